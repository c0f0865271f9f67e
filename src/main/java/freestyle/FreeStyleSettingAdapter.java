package freestyle;

import android.content.Context;

import java.util.List;

/** The settings screen's cells: the widget's apps in edit mode (a tap opens the chooser). */
public class FreeStyleSettingAdapter extends FreeStyleAppAdapter {
    public FreeStyleSettingAdapter(Context context, int appWidgetId) {
        super(context, appWidgetId, 0);
    }

    public List getApps() {
        return apps;
    }
}
