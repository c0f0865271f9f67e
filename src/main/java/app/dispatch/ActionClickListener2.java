/*
 * Routes a click to one of seven actions, chosen by the int type fixed at construction. Each
 * branch casts target to the class it expects, so a type paired with the wrong target throws
 * ClassCastException on click. The branches send a wallpaper broadcast, close an activity, open
 * the app's store page, save a free-style widget's settings, launch or pick apps from a free-style
 * app adapter, or, for any other type, log a search toolbar event. Apart from the adapter and
 * widget fields the branches write, nothing is kept between clicks.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.da.config.activity.AppRecommendActivity;
import com.example.search.SearchActivity;
import com.welrovan.android13.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import freestyle.FreeStyleAppAdapter;
import freestyle.FreeStylePrefs;
import freestyle.FreeStyleSettingAdapter;
import freestyle.OnAppsChangeListener;
import freestylewidget.FreeStyleWidget;

import java.util.ArrayList;

import rounded.corners.roundcorner.AboutActivity;

/**
 * Click listener whose behaviour is selected by {@code type}.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Values 0 to 5 have their own branch, and every other
     * value falls into the default search-event branch.
     */
    public final int type;
    /**
     * Typed as Object and cast separately in each branch. For example, type 3 needs an
     * AboutActivity and type 5 needs a FreeStyleAppAdapter.
     */
    public final Object target;

    public ActionClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Intent intent = new Intent();
                intent.setAction("open_wallpaper3d");
                Context context = (WallpaperTabActivity) target;
                // setPackage limits the broadcast to receivers in this app's own package, so the
                // open_wallpaper3d action is not delivered to other apps.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                break;
            }
            case 1:
                ((WidgetWeatherActivity) target).finish();
                break;
            case 2:
                ((AppRecommendActivity) target).finish();
                break;
            case 3: {
                AboutActivity aboutActivity = (AboutActivity) target;
                String packageName = aboutActivity.getPackageName();
                Context context = view.getContext();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                // NEW_TASK is needed because the activity is started from the view's context,
                // which need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The store URI is built from the running app's own package name, so the page
                // shown is this app's listing.
                intent.setData(Uri.parse(("market://details?id=" + packageName)));
                intent.setPackage("com.android.vending");
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Play Store missing: let any store handle the link
                    intent.setPackage(null);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e2) {
                        // Reached only when neither the store package nor any other handler
                        // accepts the market URI.
                        Toast.makeText(context, R.string.no_app_store, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            }
            case 4: {
                FreeStyleSettingActivity freeStyleSettingActivity = (FreeStyleSettingActivity) target;
                int id = view.getId();
                // Only the ok button saves. Any other view id in this branch just finishes the
                // activity and leaves the result unset.
                if (id == R.id.ok) {
                    // Every setting is keyed by appWidgetId, so each placed widget keeps its own
                    // apps, layout, count, sizes and background.
                    FreeStylePrefs.saveApps(freeStyleSettingActivity, freeStyleSettingActivity.appWidgetId,
                            ((FreeStyleSettingAdapter) freeStyleSettingActivity.adapter).getApps());
                    FreeStylePrefs.saveLayoutStyle(freeStyleSettingActivity, freeStyleSettingActivity.appWidgetId,
                            freeStyleSettingActivity.layoutStyle);
                    FreeStylePrefs.saveAppCount(freeStyleSettingActivity, freeStyleSettingActivity.appWidgetId,
                            ((FreeStyleSettingAdapter) freeStyleSettingActivity.adapter).getItemCount());
                    FreeStylePrefs.saveIconSize(freeStyleSettingActivity, freeStyleSettingActivity.appWidgetId,
                            freeStyleSettingActivity.iconSizeSeekBar.getProgress() + 80);
                    FreeStylePrefs.saveBgSize(freeStyleSettingActivity, freeStyleSettingActivity.appWidgetId,
                            freeStyleSettingActivity.bgSizeSeekBar.getProgress() + 80);
                    FreeStylePrefs.saveBgStyle(freeStyleSettingActivity, freeStyleSettingActivity.appWidgetId,
                            freeStyleSettingActivity.bgStyle);
                    // Set only after every value above has been saved.
                    freeStyleSettingActivity.setResult(Activity.RESULT_OK);
                }
                freeStyleSettingActivity.finish();
                break;
            }
            case 5: {
                int id = view.getId();
                FreeStyleAppAdapter appAdapter = (FreeStyleAppAdapter) target;
                // The clicked view id is stored on the adapter before the mode check, so it is
                // recorded even when the mode is neither 0 nor 1.
                appAdapter.clickedId = id;
                int mode = appAdapter.mode;
                FreeStyleWidget widget;
                // Mode 0 always opens the app chooser. Mode 1 launches the app tagged on the view
                // and opens the chooser when the tag is null. Any other mode does nothing further.
                if (mode != 0) {
                    if (mode != 1) {
                        break;
                    }
                    // an app icon carries its component: launch it
                    ComponentName component = (ComponentName) view.getTag();
                    if (component != null) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.MAIN");
                        intent.setComponent(component);
                        // A failed launch is swallowed, so the click has no visible effect.
                        try {
                            appAdapter.context.startActivity(intent);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    // The adapter's current components go to the chooser, along with request code
                    // 4001 and the current item count.
                    ArrayList components = new ArrayList<>();
                    for (int i = 0; i < appAdapter.apps.size(); i++) {
                        components.add(appAdapter.apps.get(i).component);
                    }
                    ChoseAppsActivity.startForResult((Activity) appAdapter.context, components, null, "Chose apps", 4001,
                            appAdapter.getItemCount());
                    OnAppsChangeListener listener = appAdapter.listener;
                    if (listener == null) {
                        break;
                    }
                    // The listener is cast to FreeStyleWidget, so a listener of any other type
                    // throws here.
                    widget = (FreeStyleWidget) listener;
                } else {
                    ArrayList components = new ArrayList<>();
                    for (int i = 0; i < appAdapter.apps.size(); i++) {
                        components.add(appAdapter.apps.get(i).component);
                    }
                    ChoseAppsActivity.startForResult((Activity) appAdapter.context, components, null, "Chose apps", 4001,
                            appAdapter.getItemCount());
                    OnAppsChangeListener listener = appAdapter.listener;
                    if (listener == null) {
                        break;
                    }
                    widget = (FreeStyleWidget) listener;
                }
                // The widget is stored in a static field shared by every instance, and a later
                // click replaces it.
                FreeStyleWidget.sPendingWidget = widget;
                break;
            }
            default:
                // The default branch covers every type above 5 and expects a SearchActivity
                // target.
                SearchActivity searchActivity = (SearchActivity) target;
                MobclickAgent.onEvent(
                        searchActivity.context,
                        "search_SE_toolbar");
                break;
        }
    }
}
