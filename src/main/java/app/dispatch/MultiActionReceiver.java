/*
 * Handles broadcasts for one of six targets, chosen by the kind given at construction. Most
 * branches check the intent's action in code before acting. Kind 0 refreshes a wallpaper category
 * screen when a theme is installed or uninstalled. Kind 1 sets a clock's color mode. Kind 2 shows
 * a purchase-failure dialog. Kind 3 syncs the corner switch with its preference. Kind 5 creates a
 * free-style widget. Kind 4 reacts to configuration changes.
 */
package app.dispatch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.a13.ad.billing.PrimeActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.android13.R;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.weather.widget.LiuDigtalClock;

import billing.BillingHelper;
import app.util.AppUtils;
import config.ConfigHolder;
import rounded.corners.roundcorner.MainActivity;
import freestylewidget.FreeStyleWidget;

public final class MultiActionReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public MultiActionReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                String action = intent.getAction();
                if (TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")
                        || TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")
                ) {
                    WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) target;
                    // A loading dialog is shown only when none exists and nothing has loaded yet.
                    // Without a network, a toast is shown instead.
                    if (activity.loadingDialog == null && activity.loadedData == null && activity.wallpaperList.size() == 0) {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            ProgressDialog progressDialog = new ProgressDialog(activity);
                            activity.loadingDialog = progressDialog;
                            progressDialog.setMessage("Loading...");
                            activity.loadingDialog.show();
                            // Posts DelayedRefreshTask with kind 1 to run ten seconds later on the
                            // activity's handler.
                            activity.handler.postDelayed(new app.dispatch.DelayedRefreshTask(activity, 1), 10000L);
                        } else {
                            AppUtils.makeToast(activity, Toast.LENGTH_SHORT, "Network is not available, please check").show();
                        }
                    }
                    // Loads the data and refreshes the adapter whether or not the dialog was
                    // shown.
                    activity.loadData();
                    BaseAdapter baseAdapter = activity.adapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    Dialog dialog = activity.loadingDialog;
                    // Dismisses the dialog only once data has loaded; otherwise it stays showing.
                    if (dialog != null && dialog.isShowing() && activity.loadedData != null) {
                        Dialog dialog2 = activity.loadingDialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }
                }
                return;
            }
            case 1: {
                String effect = intent.getStringExtra("extra_color");
                // Matching is exact and case-sensitive. For a recognized value, the three setters
                // get complementary flags, so exactly one mode is on. An unrecognized value leaves
                // the modes unchanged, but the clock is still refreshed.
                boolean isAuto = TextUtils.equals("Auto", effect);
                boolean isDark = TextUtils.equals("Dark", effect);
                boolean isLight = TextUtils.equals("Light", effect);
                LiuDigtalClock clock = ((LiuDigtalClock) target);
                if (isAuto || isDark || isLight) {
                    LiuDigtalClock.setAutoMode(clock, isAuto);
                    LiuDigtalClock.setDarkMode(clock, isDark);
                    LiuDigtalClock.setLightMode(clock, isLight);
                }
                clock.onWallpaperChange();
                return;
            }
            case 2 : {
                PrimeActivity primeActivity = (PrimeActivity) target;
                // Shows nothing when there is no billing helper. Otherwise the loading indicator
                // is hidden before the failure dialog appears.
                if (primeActivity.billingHelper != null) {
                    primeActivity.hideLoading();
                    BillingHelper helper = primeActivity.billingHelper;
                    MaterialAlertDialogBuilder mDialogBuilder = new MaterialAlertDialogBuilder(primeActivity, AppUtils.getDialogTheme(primeActivity));
                    mDialogBuilder
                            .setTitle(R.string.prime_fail)
                            .setMessage(R.string.prime_fail_msg)
                            .setNegativeButton(R.string.cancel, null);
                    mDialogBuilder.show();
                }
                return;
            }
            case 3 : {
                if (intent.getAction() != null) {
                    String action = intent.getAction();
                    // Accepts only the action made from this app's package name plus the suffix.
                    // The switch follows the stored preference, which defaults to off.
                    if (action.equals(((MainActivity) target).getPackageName() + ".action_enable_corner")) {
                        ((MainActivity) target).cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_corner", false));
                    }
                }
                return;
            }
            case 4 : {
                if ("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
                    ((ConfigHolder) target).callback.getClass();
                }
                return;
            }
            // Handles kind 5 and any other value outside 0–4.
            default:{ // 5
                if (TextUtils.equals(intent.getAction(), "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                    FreeStyleWidget freeStyleWidget = (FreeStyleWidget) target;
                    // An intent without an id falls back to the widget's own id, so every
                    // listening widget reacts. An intent with an id reaches only the matching
                    // widget.
                    int widgetId = intent.getIntExtra("appWidgetId", freeStyleWidget.appWidgetId);
                    if (widgetId == freeStyleWidget.appWidgetId) {
                        freeStyleWidget.onWidgetCreate(freeStyleWidget.appWidgetId);
                    }
                }
                return;
            }
        }
    }
}
