/*
 * Robolectric tests of the launcher's sidebar and the screens it opens. @Before fakes a data
 * partition of 1000 blocks with 250 free and an all-zero memory info, stores terms as agreed,
 * launches the Launcher and keeps its sidebar. Tests click the tool buttons and cards and then
 * check the started intent, the ringer mode, the analytics events in MobclickAgent.events, the
 * card texts, the drawable levels and the colour filters. Battery broadcasts drive those filters.
 * Other tests launch the cleaner, storage and eye protection screens directly.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.View;
import com.a13.launcher.Launcher;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.android13.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    Activity host;
    SidebarContainerView bar;

    @Before
    public void show() {
        // Registered before the Launcher starts, so the cards' first storage read already sees
        // these figures.
        stats(250); // 75% of the data partition used
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(new ActivityManager.MemoryInfo()); // no RAM free
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("terms_agreed", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        host = launcher;
        bar = launcher.sidebar;
    }

    /**
     * Arguments are total blocks, free blocks and available blocks. ShadowStatFs uses 4096-byte
     * blocks, so free=250 means 750 of 1000 used (75%) and a 4,096,000-byte partition.
     */
    static void stats(int free) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, free, free);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next activity the application started, or null when none is pending, so each call
     * consumes one intent.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Tool index 0 is music, 1 is ringer and 2 is camera, as the tests below rely on.
     */
    void tool(int i) {
        bar.tools.bar.getChildAt(i).performClick();
    }

    @Test
    public void musicToolOpensPlayer() {
        tool(0);
        // The music intent is matched through its selector's category rather than its own action.
        assertTrue(next().getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));
        assertTrue(MobclickAgent.events.contains("new_click_sidebar_tools_bar_para:music"));
    }

    @Test
    public void ringToolTogglesVibrate() {
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        tool(1);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // The second tap restores normal mode, so the ringer tool toggles between normal and
        // vibrate.
        tool(1);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void cameraToolOpensCamera() {
        tool(2);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, next().getAction());
    }

    @Test
    public void batteryCardOpensUsageOrNothing() {
        bar.batteryCard.performClick();
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", next().getAction());
        // Power usage settings no longer resolve, and the click must neither throw nor record a
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bar.batteryCard.performClick(); // no such screen: ignored
        assertNull(next());
    }

    @Test
    public void storageCardOpensStorageManagement() {
        bar.storageCard.performClick();
        assertEquals(StorageManageActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(MobclickAgent.events.containsAll(
                java.util.Arrays.asList("sidebar_click_storage", "new_click_sidebar_storage")));
    }

    @Test
    public void memoryCardShowsDiskThenRamAndOpensSettings() throws Exception {
        // Lets launch-time background work finish before the stats change, so it cannot overwrite
        // the refreshed values.
        Screens.settle();
        stats(200); // 80% used now
        bar.memoryCard.refreshStorageInfo();
        // 800 used blocks times 4096 bytes is 3,276,800 bytes, shown as 3.1 MB. Level 8000 of
        // 10000 is 80%.
        assertEquals("3.1 MB", bar.memoryCard.binding.usedText.getText().toString());
        assertEquals(8000, bar.memoryCard.usedDrawable.getLevel());
        // The second settle lets the card switch from disk figures to RAM figures.
        Screens.settle();
        String used = bar.memoryCard.binding.usedText.getText().toString();
        assertEquals("/ " + used, bar.memoryCard.binding.totalText.getText().toString());
        // 2.9 MB would be the old 75% disk value (3,072,000 bytes), so the text must have changed
        // source.
        assertNotEquals("2.9 MB", used);
        // With zero free RAM, used equals total, which gives the "/ used" total text and a full
        // 10000 level.
        assertEquals(10000, bar.memoryCard.barDrawable.getLevel());
        bar.memoryCard.binding.container.performClick();
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, next().getAction());
        // Internal storage settings now fail to resolve, so the click ends in the unsupported
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bar.memoryCard.binding.usedText.performClick();
        assertEquals("Not supported on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageManageShowsFreeOfTotal() {
        StorageManageActivity a = Robolectric.buildActivity(StorageManageActivity.class).setup().get();
        // 250 free blocks is 1,024,000 bytes (1000.0 KB), and 1000 blocks is 4,096,000 bytes (3.9
        // MB).
        assertEquals("1000.0 KB free of 3.9 MB", a.storageView.availedStorageText.getText().toString());
    }

    /**
     * Returns color only when the used bar's filter equals a SRC_IN filter of that color,
     * otherwise 0. The equality compares both color and mode.
     */
    int barColor(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                .equals(bar.memoryCard.usedDrawable.getColorFilter()) ? color : 0;
    }

    /**
     * Registers new disk stats, then sends a sticky battery broadcast carrying only a level.
     * Idling delivers it, so the cards refresh both figures.
     */
    void battery(int level, int free) {
        stats(free);
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        idle();
    }

    @Test
    public void batteryBroadcastRefreshesCardsAndBarColours() {
        assertEquals(0xFF00BA67, barColor(0xFF00BA67)); // 75% green
        // 150 free gives 850 of 1000 used (85%), and 50 free gives 95%.
        battery(57, 150);
        assertEquals("Battery 57%", bar.batteryCard.getText().toString());
        assertEquals(0xFFF4C083, barColor(0xFFF4C083)); // 85% amber
        battery(58, 50);
        assertEquals(0xFFFF0000, barColor(0xFFFF0000)); // 95% red
        // 50 free blocks times 4096 is 204,800 bytes, shown as 200.0 KB.
        assertTrue(bar.storageCard.availedStorageText.getText().toString().startsWith("200.0 KB free"));
    }

    @Test
    public void tapOutsideClosesSidebar() {
        // A click on the container itself, outside its content, closes the sidebar.
        bar.performClick();
        idle();
        assertEquals(View.GONE, bar.content.getVisibility());
        assertNull(bar.indicatorView);
        // Only one child remains once the indicator view is removed.
        assertEquals(1, bar.getChildCount());
    }

    @Test
    public void cleanerListsAppsWithIconAndLabel() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.mail";
        ri.activityInfo.name = "com.mail.Main";
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.nonLocalizedLabel = new SpannableString("Mail"); // a styled label is no String
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        CleanerActivity a = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        idle();
        assertEquals("Mail", Screens.texts(a.listView).get(0)); // this app's own launcher entries follow
        assertNotNull(a.apps.get(0).icon);
    }

    @Test
    public void eyeTimeAsksPermissionElsePicksAndSaves() {
        EyeProtectionActivity a = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        // Shows 22:00 when no time has been saved.
        assertEquals("22:00", a.timeView.getText().toString());
        a.timeView.performClick();
        // Overlay permission is not granted by default, so the first click opens the permission
        // screen instead of the picker.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // The saved value "7:5" is unpadded. It must parse as hour 7, minute 5, and is shown and
        // saved back as "7:05".
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("eye_protection_time", "7:5").commit();
        a.timeView.performClick();
        idle();
        MaterialTimePicker picker = (MaterialTimePicker) a.getSupportFragmentManager().findFragmentByTag("time_set");
        assertEquals(7, picker.getHour());
        assertEquals(5, picker.getMinute());
        picker.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        assertEquals("7:05", a.timeView.getText().toString());
        assertEquals("7:05", PreferenceManager.getDefaultSharedPreferences(a).getString("eye_protection_time", ""));
    }
}
