/*
 * Bundles several small callbacks into one class: a Glide byte-array converter that hands data out
 * as an InputStream, a console logger, a window-insets listener for display cutouts, and empty
 * widget and cache-key hooks. The kind field only changes what toString returns.
 */
package app.launcher.adapters;

import android.view.View;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.model.ByteArrayLoader.Converter;
import org.greenrobot.eventbus.Logger;
import com.bumptech.glide.load.Option.CacheKeyUpdater;
import support.WidgetProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.util.logging.Level;

public final class PlatformAdapter implements WidgetProvider, OnApplyWindowInsetsListener, Logger, Converter, CacheKeyUpdater {
    public final int kind;

    public PlatformAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Wraps the array without copying it, matching the InputStream type reported by getDataClass.
     */
    @Override
    public Object convert(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void back(String text) {
    }

    /**
     * Adds nothing to the digest, so the option's value never changes the cache key.
     */
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    @Override
    public void log(Level level, String msg) {
        PrintStream printStream = System.out;
        printStream.println("[" + level + "] " + msg);
    }

    /**
     * Same format as the two-argument form, followed by the throwable's stack trace on the same
     * stream.
     */
    @Override
    public void log(Level level, String msg, Throwable exc) {
        PrintStream printStream = System.out;
        printStream.println("[" + level + "] " + msg);
        exc.printStackTrace(printStream);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Without a cutout the padding is left as it was; with one, the top is padded by the safe
        // inset and the left, right and bottom padding are reset to zero.
        DisplayCutoutCompat displayCutout = insets.getDisplayCutout();
        if (displayCutout != null) {
            view.setPadding(0, displayCutout.getSafeInsetTop(), 0, 0);
        }
        // The insets are returned unchanged and not consumed.
        return insets;
    }

    @Override
    public String toString() {
        // Kind 3 yields a fixed string in which every field is null; any other kind uses Object's
        // default form.
        switch (this.kind) {
            case 3:
                return "|speed:null|pressure:null|distance:null|temperature:null";
            default:
                return super.toString();
        }
    }
}
