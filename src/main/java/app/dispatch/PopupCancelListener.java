/*
 * A click listener whose kind selects the action. Only kind 1 is handled; with any other kind a
 * click does nothing.
 */
package app.dispatch;

import android.view.View;
import android.widget.PopupWindow;

/** Kind 1: the filter popup's cancel button closes the popup. */
public final class PopupCancelListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PopupCancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                ((PopupWindow) target).dismiss();
                break;
        }
    }
}
