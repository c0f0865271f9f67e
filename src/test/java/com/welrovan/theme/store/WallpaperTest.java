/*
 * Exercises the wallpaper screens under Robolectric. These are the tab activity's online, local
 * and mine pages, downloading an online wallpaper, the set screen's slide and set, the cropper's
 * lock-screen choice, deleting saved files, and the per-category list. The helpers build
 * activities through setup, run one second of the main looper, and write real 64x16 PNGs into the
 * saved folder that the local and mine pages list. They also wrap a file in a file-Uri intent and
 * reach the WallpaperManager shadow, which records the bitmap set for each flag. Tests that stop
 * the stub server start it again before asserting.
 */
package com.welrovan.theme.store;

import static android.app.WallpaperManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import download.DownloadRegistry;
import java.io.*;
import java.time.Duration;
import model.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import server.StubServer;
import util.WallpaperEffects;

/** The wallpaper store, set, cropper and category screens. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; tests that stop it restart it themselves.
        StubServer.start();
    }

    /**
     * setup() runs create, start and resume. A null intent is passed where a screen needs no
     * extras.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static WallpaperTabActivity tabs() {
        return start(WallpaperTabActivity.class, null);
    }

    static void idle() {
        // Advances the main looper clock by one second, so delayed posts run as well as immediate
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A saved wallpaper: a 64x16 PNG in the saved folder. */
    static File png(String name) throws IOException {
        // The bytes are real PNG data, so screens can decode the file. Being four times wider than
        // tall gives the set screen horizontal room, which the slide test checks through a
        // negative minTranslateX.
        File f = new File(WallpaperEffects.savedDir(), name);
        f.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    static Intent data(File f) {
        return new Intent().setData(Uri.fromFile(f));
    }

    static ShadowWallpaperManager wm() {
        // Shadow of the application's WallpaperManager; getBitmap(flag) on it returns what a
        // screen set for the system or lock flag.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void tabTapsShowTheirPage() {
        WallpaperTabActivity a = tabs();
        // Goes from tab 2 down to 0, so tab 0 is checked after switching away from it rather than
        // as the starting page.
        for (int n = 2; n >= 0; n--) {
            View tab = a.tabLayout.getChildAt(n);
            tab.findViewById(R.id.theme_tab_rv).performClick();
            idle();
            assertEquals(n, a.viewPager.getCurrentItem());
            // A selected tab's title must take the colour held in tabLayout.textColor.
            assertEquals(a.tabLayout.textColor, ((TextView) tab.findViewById(R.id.textview)).getCurrentTextColor());
        }
    }

    @Test
    public void onlineBroadcastReloadsTheList() throws Exception {
        WallpaperTabActivity a = tabs();
        Screens.settle();
        // With the items cleared, a count of 4 afterwards can only come from a reload triggered by
        // ACTION_ONLINE.
        a.wallpaperView.items.clear();
        a.sendBroadcast(new Intent(WallpaperTabActivity.ACTION_ONLINE).setPackage(a.getPackageName()));
        Screens.settle();
        assertEquals(4, a.wallpaperView.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void button3dBroadcastOpensLiveWallpaperChooser() {
        WallpaperTabActivity a = tabs();
        a.findViewById(R.id.wallpaper_3d).performClick();
        // The click must send open_wallpaper3d scoped to the app's own package. Only after idling
        // does its receiver start the live wallpaper chooser.
        assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream().anyMatch(
                i -> "open_wallpaper3d".equals(i.getAction()) && a.getPackageName().equals(i.getPackage())));
        idle();
        assertEquals(ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void onlineGridShowsServerListSpaced() throws Exception {
        RecyclerView rv = tabs().wallpaperView.recyclerView;
        Screens.settle();
        View first = rv.getChildAt(0);
        assertEquals("Sea", ((WallpaperItem) first.getTag()).title);
        assertNotNull(((ImageView) first.findViewById(R.id.wallpaperitem)).getDrawable());
        // The first item gets 12 px of left decoration and the second only 6, so the outer edge
        // gets more spacing than the gap between items.
        assertEquals(12, rv.getLayoutManager().getLeftDecorationWidth(first));
        assertEquals(6, rv.getLayoutManager().getLeftDecorationWidth(rv.getChildAt(1)));
    }

    @Test
    public void tapDownloadsWithPercentThenOpensSetScreen() throws Exception {
        WallpaperTabActivity a = tabs();
        Screens.settle();
        // Tapping the first online tile (Sea) downloads it into the saved folder as sea.png.
        a.wallpaperView.recyclerView.getChildAt(0).performClick();
        Screens.settle();
        File f = new File(WallpaperEffects.savedDir(), "sea.png");
        TextView label = a.wallpaperView.progressLabel;
        // After a finished download the label reads "100%" but is hidden, and no progress target
        // stays registered. The set screen is then opened with the saved file's Uri.
        assertEquals("100%", label.getText().toString());
        assertEquals(View.GONE, label.getVisibility());
        assertTrue(DownloadRegistry.progressTargets.isEmpty());
        assertEquals(Uri.fromFile(f), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void failedDownloadToastsAndOpensNothing() throws Exception {
        WallpaperTabActivity a = tabs();
        Screens.settle();
        // Stopped only after the list has loaded, so just the download of tile 1 fails. It is
        // restarted before the assertions.
        StubServer.stop();
        a.wallpaperView.recyclerView.getChildAt(1).performClick();
        Screens.settle();
        StubServer.start();
        assertEquals(a.getString(R.string.wallpaper_download_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void localTilesOpenPickerOrSetScreen() throws Exception {
        // Written before the tabs start so the local page lists it in its first load.
        File f = png("a.png");
        WallpaperTabActivity a = tabs();
        GridView g = a.localView.grid;
        // Position 1 is the saved file and position 0 the picker tile. Either one opens its screen
        // through startActivityForResult.
        g.performItemClick(null, 1, 1);
        assertEquals(Uri.fromFile(f), shadowOf(a).getNextStartedActivityForResult().intent.getData());
        g.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker uses request code 1. The content Uri fed back as its result is passed
        // unchanged to the set screen.
        assertEquals(1, pick.requestCode);
        Uri u = Uri.parse("content://media/1");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(u));
        assertEquals(u, shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void mineGalleryPickOpensSetScreen() {
        MineTabActivity m = start(MineTabActivity.class, null);
        // Tab 2 of the mine screen starts an ACTION_GET_CONTENT pick, and the returned Uri is
        // forwarded to the set screen.
        m.tabLayout.getChildAt(2).findViewById(R.id.theme_tab_rv).performClick();
        idle();
        Intent pick = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri u = Uri.parse("content://media/2");
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(u));
        assertEquals(u, shadowOf(m).getNextStartedActivity().getData());
    }

    @Test
    public void setScreenShowsSlidesAndSets() throws Exception {
        WallpaperSetActivity s = start(WallpaperSetActivity.class, data(png("s.png")));
        Screens.settle();
        assertEquals(View.GONE, s.loadingView.getVisibility());
        // A down at x 0 then a move to x 999 on the slide button goes past any width, pushing the
        // image to its left limit. Matrix value 2, the x translation, must then equal
        // minTranslateX within 1 px.
        s.slideButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        s.slideButton.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 999, 0, 0));
        TransformSetImageView v = s.transformSetImageView;
        float[] m = new float[9];
        v.matrix.getValues(m);
        assertTrue(v.minTranslateX < 0);
        assertEquals(v.minTranslateX, m[2], 1);
        // Setting stores a bitmap under FLAG_SYSTEM and toasts set_wallpaper_success.
        s.findViewById(R.id.wallpaper_set_button).performClick();
        Screens.settle();
        assertEquals(s.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(wm().getBitmap(FLAG_SYSTEM));
    }

    @Test
    public void fastRightFlingKeepsTheImage() throws Exception {
        WallpaperSetActivity s = start(WallpaperSetActivity.class, data(png("f.png")));
        Screens.settle();
        // Events at x 0, 300 and 600 with times e[1]/30, which gives 0, 10 and 20 ms, make a fast
        // rightward fling. The scale must stay positive afterwards.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 600}})
            s.transformSetImageView.dispatchTouchEvent(MotionEvent.obtain(0, e[1] / 30, e[0], e[1], 9, 0));
        idle();
        assertTrue(s.transformSetImageView.scale > 0);
    }

    @Test
    public void cropperSetsTheChosenLockScreen() throws Exception {
        WallpaperCropperActivity c = start(WallpaperCropperActivity.class, data(png("c.png")));
        c.findViewById(R.id.cropper_set).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Screens.settle();
        assertNotNull(wm().getBitmap(FLAG_LOCK));
        assertNull(wm().getBitmap(FLAG_SYSTEM));
        assertTrue(c.isFinishing());
    }

    @Test
    public void deleteRemovesJpgAndPngAndRefreshes() throws Exception {
        // Two files share the base name d. Deleting the tile at index 1 (index 0 is the picker
        // tile) must remove both, leaving an adapter count of 1.
        File p = png("d.png"), j = png("d.jpg");
        WallpaperTabActivity a = tabs();
        idle();
        a.localView.grid.getChildAt(1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(p.exists() || j.exists());
        assertEquals(1, a.localView.adapter.getCount());
    }

    @Test
    public void mineReloadsOnceInRowsOfThree() throws Exception {
        WallpaperTabActivity a = tabs();
        // Page 2 is the mine page. The four PNGs are written after it started, so only the
        // ACTION_WALLPAPER_CHANGED reload can list them.
        MineWallpaperView m = (MineWallpaperView) a.pages.get(2);
        for (String n : "a.png b.png c.png d.png".split(" ")) png(n);
        a.sendBroadcast(new Intent(WallpaperEffects.ACTION_WALLPAPER_CHANGED).setPackage(a.getPackageName()));
        idle();
        // Four files in rows of three make 2 rows, with 1 file in the second. A null receiver
        // shows the page stopped listening after that one reload.
        assertEquals(2, m.adapter.getCount());
        assertEquals(1, m.groupedWallpapers.get(1).size());
        assertNull(m.receiver);
    }

    @Test
    public void categoryBroadcastShowsLoadingThenFilteredList() throws Exception {
        StubServer.stop(); // the first load fails: nothing loaded when the broadcast comes
        WallpaperEachCategoryActivity e = start(WallpaperEachCategoryActivity.class, new Intent().putExtra("category", "Sky"));
        Screens.settle();
        StubServer.start();
        // Sent once the server is back. idle() without advancing the clock runs only work due now,
        // so loadingDialog is checked before the reload finishes.
        e.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(e.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(e.loadingDialog);
        Screens.settle();
        assertFalse(e.loadingDialog.isShowing());
        // After settling, the dialog is hidden and the list holds the 2 wallpapers of category
        // Sky, the second titled "Night".
        assertEquals(2, e.adapter.getCount());
        assertEquals("Night", ((WallpaperItem) e.wallpaperList.get(1)).title);
    }
}
