/*
 * The auto wallpaper is tested against the stub server. Its featured-art source is started by hand
 * with the intents the app records, and the wallpaper engine is driven through its callbacks. The
 * tests cover how the engine blurs new artwork, the unblur for three seconds after a double tap
 * and what a second double tap or a paused engine does to it, the intro demo and fade, the details
 * screen following new artwork, the settings menu links, sharing with no artwork, and the
 * artwork-info shortcut.
 */
package com.welrovan.auto.wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import com.welrovan.auto.wallpaper.MuzeiWallpaperService.MuzeiWallpaperEngine;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLoadingSpinnerView;
import java.time.Duration;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperTest {
    /**
     * Shared by the helpers for permissions, started services and system services.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Moves the main looper clock forward by ms and runs what falls due; 0 runs only tasks already
     * due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The source saves the next artwork of stubs/data/featuredart/artworks.json. */
    void fetch() throws Exception {
        // Flags 0 and start id 1 deliver the intent the way one start request would.
        Robolectric.buildService(FeaturedArtSource.class, new Intent(FeaturedArtSource.ACTION_NEXT)).create().startCommand(0, 1);
        Screens.settle();
    }

    MuzeiWallpaperEngine engine() {
        // The engine's lifecycle is replayed by hand: created with its own surface holder, then
        // made visible, so it behaves like a showing wallpaper.
        MuzeiWallpaperEngine e = (MuzeiWallpaperEngine) Robolectric.buildService(MuzeiWallpaperService.class).create().get().onCreateEngine();
        e.onCreate(e.getSurfaceHolder());
        e.onVisibilityChanged(true);
        return e;
    }

    static void doubleTap(MuzeiWallpaperEngine e) {
        // Two tap commands in a row count as a double tap; the coordinates and extras play no part
        // here.
        for (int i = 0; i < 2; i++) e.onCommand(WallpaperManager.COMMAND_TAP, 0, 0, 0, null, false);
        idle(0);
    }

    /** Artwork details while the auto wallpaper is set, else the intro. */
    FragmentActivity screen(boolean set) throws Exception {
        // The permission is granted before the component is set, and the activity is built
        // afterwards so it sees the auto wallpaper as active.
        if (set) {
            shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
            WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, MuzeiWallpaperService.class));
        }
        FragmentActivity a = Robolectric.buildActivity(AutoWallpaperActivity.class).setup().get();
        Screens.settle();
        return a;
    }

    IntroFragment intro() throws Exception {
        // Without the wallpaper set, the intro fragment fills android.R.id.content.
        return (IntroFragment) screen(false).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void wallpaperShowsNewArtworkBlurred() throws Exception {
        MuzeiBlurRenderer r = engine().blurRenderer;
        Intent asked = shadowOf(app).getNextStartedService(); // the engine's ask for a first artwork
        assertEquals(FeaturedArtSource.ACTION_NEXT, asked.getAction());
        // Serving the engine's own request delivers the first artwork to the renderer.
        Robolectric.buildService(FeaturedArtSource.class, asked).create().startCommand(0, 1);
        Screens.settle();
        // The test expects a loaded bitmap 36 wide, and a blurred copy narrowed to 3.
        assertEquals(36, r.loader.bitmap.getWidth());
        assertTrue(r.blurred);
        assertEquals(3, r.blurredBitmap.getWidth());
    }

    @Test
    public void previewSettingsOpenGalleryAndAbout() throws Exception {
        ResolveInfo ri = new ResolveInfo();
        ri.serviceInfo = app.getPackageManager().getServiceInfo(new ComponentName(app, MuzeiWallpaperService.class), PackageManager.GET_META_DATA);
        // The wallpaper's manifest meta-data must name AutoWallpaperActivity as its settings
        // screen.
        assertEquals(AutoWallpaperActivity.class.getName(), new WallpaperInfo(app, ri).getSettingsActivity());
        FragmentActivity a = screen(false);
        // Menu item ids 0 and 1 are expected to open gallery settings and About, in that order.
        shadowOf(a).getOptionsMenu().performIdentifierAction(0, 0);
        assertEquals(GallerySettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).getOptionsMenu().performIdentifierAction(1, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubleTapPeeksForThreeSeconds() {
        MuzeiWallpaperEngine e = engine();
        doubleTap(e);
        // Just after the double tap the artwork is shown sharp; 3000 ms later the blur is back.
        assertFalse(e.blurRenderer.blurred);
        idle(3000);
        assertTrue(e.blurRenderer.blurred);
    }

    @Test
    public void peekEndKeepsHandBlurAndSkipsPausedEngine() {
        MuzeiWallpaperEngine e = engine();
        doubleTap(e);
        // The second double tap sets the blur again by hand; the first peek then ends with the
        // blur still on.
        doubleTap(e);
        idle(3000);
        assertTrue(e.blurRenderer.blurred);
        // Once hidden, a double tap still unblurs, but after the three seconds nothing re-blurs
        // the paused engine.
        e.onVisibilityChanged(false);
        doubleTap(e);
        idle(3000);
        assertFalse(e.blurRenderer.blurred);
    }

    @Test
    public void demoUnblursThenBlursAgain() throws Exception {
        MuzeiBlurRenderer r = intro().demo.renderer;
        // The demo starts blurred with an artwork loader already present.
        assertTrue(r.blurred && r.loader != null);
        // Unblurred by 2 s, blurred again by 8 s in all.
        idle(2000);
        assertFalse(r.blurred);
        idle(6000);
        assertTrue(r.blurred);
    }

    @Test
    public void detailsShowArtworkAndFollowChanges() throws Exception {
        fetch();
        // Artwork is fetched first, so the details screen opens with it and with loading hidden.
        FragmentActivity a = screen(true);
        assertTrue(texts(a).containsAll(List.of("Yellow Circle", "Placeholder art, 2026")));
        assertEquals(View.GONE, a.findViewById(R.id.loading_container).getVisibility());
        // The spinner's startTime is expected to read -1 once loading has finished.
        assertEquals(-1, ((AnimatedMuzeiLoadingSpinnerView) a.findViewById(R.id.loading_spinner)).startTime);
        // A second fetch saves the next artwork, and the open screen updates to show it.
        fetch();
        assertTrue(texts(a).contains("White Square"));
    }

    @Test
    public void introFadesIn() throws Exception {
        ShadowChoreographer.setPaused(true); // frames wait for the clock, so the fade can be watched
        View v = intro().introView;
        // Below 1 at first, because paused frames leave the fade at its start.
        assertTrue(v.getAlpha() < 1);
        for (int i = 0; i < 15; i++) idle(100); // animation frames need the clock to move in steps
        assertEquals(1, v.getAlpha(), 0);
    }

    @Test
    public void shareWithNoArtworkSaysSo() throws Exception {
        FragmentActivity a = screen(true);
        assertTrue(texts(a).contains(a.getString(R.string.auto_wallpaper_no_artwork)));
        assertEquals(View.GONE, a.findViewById(R.id.loading_container).getVisibility());
        // Clearing the started services lets the next read return the service started by the share
        // tap.
        shadowOf(app).clearStartedServices();
        a.findViewById(R.id.art_share).performClick();
        // Running the source on that request makes it answer with the no-artwork toast.
        Robolectric.buildService(FeaturedArtSource.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Screens.settle();
        assertEquals(a.getString(R.string.featuredart_source_error_no_artwork_to_share), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void artworkInfoShortcutOpensDetails() throws Exception {
        fetch();
        // The fetch publishes a dynamic shortcut, and the first one must point at the artwork's
        // image URL under the server base.
        ShortcutInfo s = app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        assertEquals(app.getString(R.string.action_artwork_info), s.getShortLabel());
        assertEquals(app.getString(R.string.server_base_url) + "featuredart/art1.png", s.getIntent().getDataString());
    }
}
