/*
 * Shows which folders the app can still read and adds new ones as the picker returns them.
 * onCreate binds the views and fills the list without animation. onActivityResult, for request 2
 * only, keeps the returned folder's read grant and then refreshes with a fade. refreshState builds
 * the list only from kept grants.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.Intent;
import android.content.UriPermission;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import app.tasks.ClickHandler;

/** The gallery's folders: lists the picked folders and adds one with the system folder picker (request 2). */
public class GallerySettingsActivity extends AppCompatActivity {
    public View contentView;
    private TextView folders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wallpaper_gallery_settings);
        contentView = findViewById(R.id.gallery_content);
        folders = findViewById(R.id.gallery_folders);
        findViewById(R.id.gallery_add_folder).setOnClickListener(new ClickHandler(this, 3));
        refreshState(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Persisting the grant has to come before the refresh, because refreshState lists only
            // persisted permissions, so an unpersisted folder would not appear.
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            refreshState(true);
        }
    }

    /** Shows the picked folders (the kept tree permissions) or the empty hint; animate fades the list in. */
    public void refreshState(boolean animate) {
        StringBuilder list = new StringBuilder();
        for (UriPermission p : getContentResolver().getPersistedUriPermissions()) {
            list.append(p.getUri().getLastPathSegment()).append('\n');
        }
        // Each folder ends with a newline, so trim drops the last one: "a\nb\n" becomes "a\nb".
        // With no grants the builder stays empty and the hint shows instead.
        folders.setText(list.length() == 0 ? getString(R.string.gallery_empty) : list.toString().trim());
        if (animate) {
            folders.setAlpha(0f);
            folders.animate().alpha(1f);
        }
    }
}
