/*
 * Checks that tapping a row of an ActionSheetDialog hands the tapped view to clickListener and
 * dismisses the sheet.
 */
package dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {
    @Test
    public void itemGoesToOwnerAndSheetCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Items are laid out in the given order, so "Delete" is at position 1.
        ActionSheetDialog sheet = new ActionSheetDialog(host, "Share", "Delete");
        View[] got = new View[1];
        sheet.clickListener = v -> got[0] = v;
        sheet.show();
        // The first child of the content frame is the item list; its child 1 must be the "Delete"
        // row.
        ViewGroup list = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(1).performClick();
        assertEquals("Delete", ((TextView) got[0]).getText().toString());
        assertFalse(sheet.isShowing());
    }
}
