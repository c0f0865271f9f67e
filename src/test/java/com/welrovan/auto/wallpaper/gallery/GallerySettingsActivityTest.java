/*
 * Robolectric tests for the gallery settings screen's add-folder button. In the first test a
 * folder picker is launched, a tree URI is returned to it, and the folder then appears on screen.
 * In the second, activity checking is turned on so no picker resolves, and an error text is shown
 * instead of the storage toast. Both tests go through addFolder, which builds the screen, clicks
 * the button and advances the main looper.
 */
package com.welrovan.auto.wallpaper.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GallerySettingsActivityTest {
    /**
     * Builds the screen through setup (create, start, resume), clicks add-folder, then advances
     * the main looper clock by one second so that tasks posted with delays up to that long have
     * run before any assertion.
     */
    GallerySettingsActivity addFolder() {
        GallerySettingsActivity a = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        a.findViewById(R.id.gallery_add_folder).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void addFolderPicksAndListsIt() {
        GallerySettingsActivity a = addFolder();
        // The shadow records the picker launch instead of running it, so the test can read the
        // intent and request code that the screen passed.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, r.intent.getAction());
        assertEquals(2, r.requestCode);
        assertEquals(a.getString(R.string.gallery_internal_storage_message), ShadowToast.getTextOfLatestToast());
        // In the tree document id "primary%3APictures", %3A is the URL encoding of ':'. The list
        // is expected to show the decoded id "primary:Pictures".
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures");
        // Returns the picked tree to the screen's result handler, matched to the original request
        // intent.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertTrue(texts(a).contains("primary:Pictures"));
    }

    @Test
    public void noPickerShowsError() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the document-tree picker cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GallerySettingsActivity a = addFolder();
        assertTrue(texts(a).contains(a.getString(R.string.gallery_add_folder_error)));
        // No toast at all in this path, so the storage message is shown only when the picker
        // actually starts.
        assertNull(ShadowToast.getLatestToast());
    }
}
