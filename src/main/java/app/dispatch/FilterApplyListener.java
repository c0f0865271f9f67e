package app.dispatch;

import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.util.FlowLayout;

/**
 * The filter popup's confirm button: the selected tag of each group becomes the activity's
 * selection, the filter handler (MessageHandler2) is told to filter (what 6), the popup closes.
 */
public final class FilterApplyListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;
    public final FlowLayout[] groups;
    public final PopupWindow popup;

    public FilterApplyListener(NewThemeTabActivity activity, FlowLayout style, FlowLayout shape,
            FlowLayout color, FlowLayout life, PopupWindow popup) {
        this.activity = activity;
        this.groups = new FlowLayout[]{style, shape, color, life};
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        activity.selectedTags.clear();
        for (FlowLayout group : groups) {
            if (group.selectedChild != null) {
                activity.selectedTags.add((String) group.selectedChild.getTag());
            }
        }
        activity.filterHandler.sendEmptyMessage(6);
        popup.dismiss();
    }
}
