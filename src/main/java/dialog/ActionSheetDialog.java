package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.ActionClickListener;

/** A sheet of items at the bottom; a tap hands the item view to clickListener and closes the sheet. */
public class ActionSheetDialog extends Dialog {
    public View.OnClickListener clickListener;

    public ActionSheetDialog(Context context, CharSequence... items) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTag(i);
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(new ActionClickListener(this, 4));
            list.addView(item);
        }
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
