/*
 * Shows the current artwork's image, title and byline. load reads the artwork and decodes its
 * image file on a new thread, stores both in volatile fields and posts work back to the view;
 * refreshUi then puts them on screen. It loads once when the view is created and again for each
 * ACTION_ARTWORK_CHANGED received between onStart and onStop. The share button asks
 * FeaturedArtSource to share.
 */
package com.welrovan.auto.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrovan.android13.R;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLoadingSpinnerView;

import app.dispatch.ActionRunnable;
import app.tasks.MiscActionRunnable;
import app.tasks.UiActionRunnable;

/**
 * The current artwork: image, title and byline, with a share button. It loads off the main thread behind a
 * loading overlay and reloads when a new artwork is saved.
 */
public class ArtDetailFragment extends Fragment {
    public View loadingContainer;
    public AnimatedMuzeiLoadingSpinnerView loadingSpinner;
    /** The same overlay as loadingContainer; the no-artwork path hides it without stopping the spinner, which draws nothing while hidden. */
    public View loadingView;
    public boolean updatePending;
    /**
     * These are volatile because load's worker thread writes them and refreshUi reads them on the
     * main thread.
     */
    private volatile Artwork artwork;
    private volatile Bitmap image;
    private ImageView imageView;
    private TextView title;
    private TextView byline;
    private final BroadcastReceiver artworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auto_wallpaper_art_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadingContainer = loadingView = view.findViewById(R.id.loading_container);
        loadingSpinner = view.findViewById(R.id.loading_spinner);
        imageView = view.findViewById(R.id.art_image);
        title = view.findViewById(R.id.art_title);
        byline = view.findViewById(R.id.art_byline);
        view.findViewById(R.id.art_share).setOnClickListener(v -> requireContext().startService(
                new Intent(requireContext(), FeaturedArtSource.class).setAction(FeaturedArtSource.ACTION_SHARE)));
        load();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered only while the fragment is started, so changes broadcast
        // while it is stopped are not received.
        MuzeiWallpaperService.registerArtworkReceiver(requireContext(), artworkReceiver);
    }

    @Override
    public void onStop() {
        requireContext().unregisterReceiver(artworkReceiver);
        super.onStop();
    }

    private void load() {
        // The context and view are taken on the calling thread because requireContext and
        // requireView throw once the fragment is detached. The worker uses only these captured
        // values.
        Context context = requireContext().getApplicationContext();
        View view = requireView();
        new Thread(() -> {
            Artwork a = Artwork.current(context);
            // The image is decoded only when an artwork exists, so a non-null bitmap also means a
            // non-null artwork.
            Bitmap b = a == null ? null : BitmapFactory.decodeFile(Artwork.imageFile(context).getPath());
            artwork = a;
            image = b;
            // While updatePending is set, later loads do not post UiActionRunnable(this, 6) again.
            if (!updatePending) {
                updatePending = true;
                view.post(new UiActionRunnable(this, 6));
            }
            view.post(b != null ? new ActionRunnable(this, 5) : new MiscActionRunnable(this, 9));
        }).start();
    }

    /** Shows the loaded artwork, or says there is none yet. */
    public void refreshUi() {
        // Reading artwork once into a keeps the title and byline from the same object even if a
        // load finishes meanwhile; image is read separately.
        Artwork a = artwork;
        imageView.setImageBitmap(image);
        title.setText(a == null ? getString(R.string.auto_wallpaper_no_artwork) : a.title);
        byline.setText(a == null ? "" : a.byline);
    }
}
