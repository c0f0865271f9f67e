/*
 * Shows a store theme's name, preview and like count, then downloads its zip on a background
 * thread into ActivityUtil.themePath + name. The apply button is enabled only once that file is in
 * place. download writes to a ".part" sibling first and renames it on success, so the real name
 * appears only after the whole body is copied. applyTheme is shared with ThemeApplyActivity: it
 * extracts the zip's wallpaper.png and starts BackgroundTask on it. It then either posts
 * ThemeApplyRunnable or broadcasts the apply intent, depending on which screen called it.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ActivityUtil;
import app.dispatch.BackgroundTask;
import app.dispatch.ClickListener;
import app.dispatch.ThemeApplyRunnable;
import app.dispatch.ViewClickDispatcher;

import com.bumptech.glide.Glide;
import com.welrovan.android13.R;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import model.ThemeItem;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A store theme with no zip on this device: the zip is downloaded into the themes folder
 * (ActivityUtil.themePath + name), then the apply button (ClickListener 2) applies it.
 * Extra: "theme_data" (ThemeItem).
 */
public class ThemeDownloadActivity extends AppCompatActivity {
    public ThemeItem themeItem;
    public boolean isApplying, isCanceled, isLiked;
    public int likeNum;
    public TextView likeNumText;
    public ImageView likeIcon;
    public TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_detail_activity);
        themeItem = (ThemeItem) getIntent().getSerializableExtra("theme_data");
        likeNumText = findViewById(R.id.like_num);
        likeIcon = findViewById(R.id.like_icon);
        statusText = findViewById(R.id.theme_status);
        ((TextView) findViewById(R.id.theme_name)).setText(themeItem.name);
        // Keyed by the theme name, the same key ThemeApplyActivity uses for themes that have a
        // downloadUrl.
        likeNum = ThemeUtils.getThemeLikeNum(this, themeItem.likeNum, themeItem.name);
        isLiked = ThemeUtils.getThemeIsLike(this, themeItem.name);
        likeNumText.setText(String.valueOf(likeNum));
        likeIcon.setImageResource(isLiked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        findViewById(R.id.like_layout).setOnClickListener(new ViewClickDispatcher(this, 1));
        findViewById(R.id.apply_button).setOnClickListener(new ClickListener(this, 2));
        if (themeItem.preview != null) {
            Glide.with(this).load(ThemeConfigService.url(this, themeItem.preview))
                    .into((ImageView) findViewById(R.id.theme_preview));
        }
        // Disabled until onDownloaded(true), so the button can't be pressed before the zip exists.
        findViewById(R.id.apply_button).setEnabled(false);
        statusText.setText(R.string.theme_downloading);
        String url = ThemeConfigService.url(this, themeItem.downloadUrl);
        File zip = new File(ActivityUtil.themePath + themeItem.name);
        // Network and file I/O run off the main thread; the result is passed back through
        // runOnUiThread because onDownloaded touches views.
        new Thread(() -> {
            boolean done = download(url, zip);
            runOnUiThread(() -> onDownloaded(done));
        }).start();
    }

    static boolean download(String url, File zip) {
        // For example, themes/Foo is written as themes/Foo.part and renamed only after the full
        // copy, so an interrupted download never sits under the final name.
        File part = new File(zip.getPath() + ".part");
        // Creates the themes folder on the first download; when it already exists mkdirs just
        // returns false, which is ignored.
        zip.getParentFile().mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // On a non-2xx status nothing is written and the method reports failure;
            // try-with-resources closes the response either way.
            if (!response.isSuccessful()) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            }
            return part.renameTo(zip);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception (dropped connection, full disk) the partial file is removed, so a
            // later attempt starts from empty.
            part.delete();
            return false;
        }
    }

    static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream, which ends the loop; each pass writes exactly the n
        // bytes read, so a 20000-byte body might arrive as 8192 + 8192 + 3616.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    void onDownloaded(boolean done) {
        // The download can finish after the user has left the screen; returning here avoids
        // updating views of a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        statusText.setText(done ? R.string.theme_downloaded : R.string.theme_download_failed);
        if (done) {
            findViewById(R.id.apply_button).setEnabled(true);
            // The store pages and the filter screen reload on these (receivers are not exported).
            sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(getPackageName()));
            sendBroadcast(new Intent(".action_theme_download_label").setPackage(getPackageName()));
        }
    }

    /**
     * An installed theme is applied by package (name ""), a zip theme by name (package ""). On both
     * screens a downloaded zip's wallpaper.png becomes the wallpaper (BackgroundTask 0); then the
     * apply screen posts ThemeApplyRunnable, and this screen sends the apply broadcast itself.
     */
    public static void applyTheme(Activity activity, String pkg, String themeName) {
        // Both screens keep the theme in themeItem; any other Activity type throws
        // ClassCastException on this cast.
        ThemeItem theme = activity instanceof ThemeApplyActivity ? ((ThemeApplyActivity) activity).themeItem
                : ((ThemeDownloadActivity) activity).themeItem;
        // Always the same file in private storage, so each apply overwrites the previous theme's
        // wallpaper.
        File wallpaper = new File(activity.getFilesDir(), "theme_wallpaper.png");
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(ActivityUtil.themePath + theme.name))) {
            // Entries are scanned in order up to the first one named exactly "wallpaper.png" (a
            // copy in a subfolder has a different name). While positioned on it, the stream yields
            // only that entry's bytes, so copy stops at its end.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().equals("wallpaper.png")) {
                    try (OutputStream out = new FileOutputStream(wallpaper)) {
                        copy(in, out);
                    }
                    BackgroundTask task = new BackgroundTask();
                    task.target = new WeakReference<>(activity);
                    task.execute((Object[]) new String[]{wallpaper.getPath()});
                    break;
                }
            }
        } catch (Exception e) {
            // A missing or unreadable zip is only logged; applying continues below without a
            // wallpaper.
            e.printStackTrace();
        }
        if (activity instanceof ThemeApplyActivity) {
            ThemeApplyActivity apply = (ThemeApplyActivity) activity;
            // Posted to the decor view's handler, so the runnable runs on the main thread after
            // this method returns; isApplying is cleared at once rather than when the runnable
            // finishes.
            apply.getWindow().getDecorView().getHandler().post(new ThemeApplyRunnable(apply, apply.position));
            apply.isApplying = false;
            return;
        }
        ThemeDownloadActivity download = (ThemeDownloadActivity) activity;
        // The action is the package name plus ".ACTION_APPLY_THEME"; setPackage limits delivery to
        // this app's own receivers.
        Intent intent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("EXTRA_THEME_PKG", pkg);
        intent.putExtra("EXTRA_THEME_NAME", themeName);
        intent.putExtra("theme_data", download.themeItem);
        activity.sendBroadcast(intent);
        download.themeItem.applied = true;
        download.isApplying = false;
    }
}
