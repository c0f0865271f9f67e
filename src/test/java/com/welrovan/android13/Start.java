/*
 * Starts app screens under Robolectric, one per class named in the "start" property. Each is
 * launched as an Activity, created as a Service, or placed as a View in a host activity. For the
 * screens that have a view, it prints the visible texts and saves a PNG, and it can repeat this
 * after tapping the touchable text view whose text matches the "tap" property. The stub server and
 * the manifest's content providers are set up before any screen starts.
 */
package com.welrovan.android13;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StubServer;

/**
 * Starts screens by class name, as Android would: mvn -q test -Dtest=Start -Dstart=<class>[,<class>...].
 * An Activity is started, a Service created (a wallpaper service also makes its engine), a View is placed in a
 * host activity. Prints the texts shown and writes target/start/<name>.png; with -Dtap=<text> it then taps the
 * view showing that text and shows the screen again (<name>-tapped.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    @Test
    public void start() throws Exception {
        // Providers are created after the server is up and before the first screen, which may
        // query them while starting.
        StubServer.start();
        Screens.startProviders();
        // Names are split on commas and trimmed; a missing "start" property makes getProperty
        // return null, and the split then throws.
        for (String name : System.getProperty("start").split(",")) {
            System.out.println("== " + name);
            try {
                start(Class.forName(name.trim()));
            } catch (Throwable e) { // the next screen still starts
                e.printStackTrace(System.out);
            }
        }
    }

    /**
     * Picks the start path by type, Activity before Service, and leaves root null for services, so
     * only screens with a view are printed and drawn.
     */
    private static void start(Class<?> cls) throws Exception {
        View root = null;
        if (Activity.class.isAssignableFrom(cls)) {
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
            Screens.settle();
            root = activity.getWindow().getDecorView();
        } else if (Service.class.isAssignableFrom(cls)) {
            // Only create() runs, not a start command; a wallpaper service also builds its engine,
            // and only its toString is printed.
            Service service = Robolectric.buildService(cls.asSubclass(Service.class)).create().get();
            if (service instanceof WallpaperService) {
                System.out.println("engine: " + ((WallpaperService) service).onCreateEngine());
            }
            Screens.settle();
            System.out.println("service started: " + service);
        } else {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            View view;
            try {
                // The one-argument Context constructor is tried first; the (Context, AttributeSet)
                // form with a null set is the fallback.
                view = (View) cls.getConstructor(Context.class).newInstance(host);
            } catch (NoSuchMethodException e) { // views inflated from layouts only
                view = (View) cls.getConstructor(Context.class, AttributeSet.class).newInstance(host, null);
            }
            host.setContentView(view);
            Screens.settle();
            root = host.getWindow().getDecorView();
        }
        if (root != null) {
            show(root, cls.getSimpleName());
            String tap = System.getProperty("tap"); // a user's tap on the view showing this text
            // With no "tap" property the loop runs over an empty list, so nothing is tapped.
            for (View view : tap == null ? new ArrayList<View>() : root.getTouchables()) {
                // Only touchable TextViews whose whole text matches exactly are tapped.
                if (view instanceof TextView && tap.equals(((TextView) view).getText().toString())) {
                    view.performClick();
                    // One second of looper time lets click animations and posted work run before
                    // the settle.
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    Screens.settle();
                    show(root, cls.getSimpleName() + "-tapped");
                    // Stops at the first match, so at most one tap and one extra picture.
                    break;
                }
            }
        }
    }

    private static void show(View root, String name) throws Exception {
        for (String text : Screens.texts(root)) System.out.println("text: " + text);
        // The size comes from the laid-out decor view, which the w360dp-h640dp qualifier fixes; a
        // zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // Creates target/start if it is missing; an existing file of the same name is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
