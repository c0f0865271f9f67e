/*
 * Handles clicks for many unrelated screens from one listener class. The kind passed to the
 * constructor selects the action, and target must be the matching screen or holder type, or the
 * cast throws. Kinds 0 through 12 each have their own case; any other value runs the sidebar music
 * action. The actions include opening the theme filter popup, applying a theme, refreshing
 * weather, expanding or collapsing the wallpaper list, opening the store page for a recommended
 * app, returning app selections and saving the corner style. Every branch ends by returning, so no
 * case runs into the next.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a13.ad.billing.PrimeActivity;
import com.a13.ad.billing.UpgradePrimeDialogActivity;
import com.a13.launcher.util.OsUtil;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.activity.AppRecommendActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.welrovan.android13.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.StorageManageActivity;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.util.FlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import java.util.HashSet;
import java.util.Set;

import colordialog.ColorPickerDialog;
import colordialog.ColorPickerListener;
import app.util.AppUtils;
import device.DeviceUtil;
import picker.ViewBuilder;
import prefstore.PrefStore;
import rounded.corners.roundcorner.CornerStyleActivity;
import sidebartools.SidebarToolsHolder;

public final class ClickListener implements View.OnClickListener {

    /**
     * The runtime type depends on kind: for example, NewThemeTabActivity for 0, Context for 3 and
     * CornerStyleActivity for 12.
     */
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View input) {
        switch (this.kind) {
            default: {
                // Reached for any kind outside 0–12; target must be a SidebarToolsHolder.
                SidebarToolsHolder sidebarToolsHolder = ((SidebarToolsHolder) target);
                // This click event is logged before the launch, so it is counted even when the
                // launch fails. The usage event below is logged only after a successful launch.
                MobclickAgent.onEvent(sidebarToolsHolder.context, "sidebar_click_tools");
                try {
                    BubbleTextView.launchMusic(sidebarToolsHolder.context);
                    AppUtils.logEvent(sidebarToolsHolder.context, "new_click_sidebar_tools_bar_para", "music");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Needed because default is written before case 0; without this return, control would
            // fall into the filter popup code.
            return;
            case 0: {
                final NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity) target;
                // The popup is 90% of the display width and 1.4 times as tall as it is wide. For
                // example, a 1080 px display gives 972 × 1360.
                int popWindowWidth = (int) (newThemeTabActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
                int popWindowHeight = (int) (popWindowWidth * 1.4f);
                View popupView = LayoutInflater.from(newThemeTabActivity).inflate(R.layout.new_theme_filter_popup, newThemeTabActivity.rootView, false);
                LinearLayout bottomBar = popupView.findViewById(R.id.pop_filter_bottom);
                TextView cancel = popupView.findViewById(R.id.pop_filter_bottom_cancel);
                TextView confirm = popupView.findViewById(R.id.pop_filter_bottom_confirm);
                FlowLayout styleFl = popupView.findViewById(R.id.pop_filter_style_fl);
                FlowLayout shapeFl = popupView.findViewById(R.id.pop_filter_shape_fl);
                FlowLayout colorFl = popupView.findViewById(R.id.pop_filter_color_fl);
                FlowLayout lifeFl = popupView.findViewById(R.id.pop_filter_life_fl);
                // Clears the four selections and rebuilds them from selectedTags, so the popup
                // reflects the current filter.
                newThemeTabActivity.selectedStyle = null;
                newThemeTabActivity.selectedShape = null;
                newThemeTabActivity.selectedColor = null;
                newThemeTabActivity.selectedLife = null;
                // each selected tag belongs to the first group that contains it
                for (int tagIndex = 0; tagIndex < newThemeTabActivity.selectedTags.size(); tagIndex++) {
                    String tag = newThemeTabActivity.selectedTags.get(tagIndex);
                    boolean found = false;
                    int index = 0;
                    while (true) {
                        if (index >= newThemeTabActivity.styleTags.size()) {
                            break;
                        }
                        String styletag = newThemeTabActivity.styleTags.get(index);
                        if (tag.equals(styletag)) {
                            newThemeTabActivity.selectedStyle = String.valueOf(index);
                            found = true;
                            break;
                        }
                        index++;
                    }
                    if (!found) {
                        index = 0;
                        while (true) {
                            if (index >= newThemeTabActivity.shapeTags.size()) {
                                break;
                            }
                            String shapetag = newThemeTabActivity.shapeTags.get(index);
                            if (tag.equals(shapetag)) {
                                newThemeTabActivity.selectedShape = String.valueOf(index);
                                found = true;
                                break;
                            }
                            index++;
                        }
                    }
                    // Needed because the color search does not set found; the life search is
                    // skipped when either flag is true.
                    boolean colorFound = false;
                    if (!found) {
                        index = 0;
                        while (true) {
                            if (index >= newThemeTabActivity.colorTags.size()) {
                                break;
                            }
                            String coltag = newThemeTabActivity.colorTags.get(index);
                            if (tag.equals(coltag)) {
                                newThemeTabActivity.selectedColor = String.valueOf(index);
                                colorFound = true;
                                break;
                            }
                            index++;
                        }
                    }
                    if (!found && !colorFound) {
                        index = 0;
                        while (true) {
                            if (index >= newThemeTabActivity.lifeTags.size()) {
                                break;
                            }
                            String lifetag = newThemeTabActivity.lifeTags.get(index);
                            if (tag.equals(lifetag)) {
                                newThemeTabActivity.selectedLife = String.valueOf(index);
                                break;
                            }
                            index++;
                        }
                    }
                }
                // Each flow layout gets its tag list and either the selected index string or null
                // for no selection.
                newThemeTabActivity.initFlowLayout(newThemeTabActivity.styleTags, styleFl, newThemeTabActivity.selectedStyle);
                newThemeTabActivity.initFlowLayout(newThemeTabActivity.shapeTags, shapeFl, newThemeTabActivity.selectedShape);
                newThemeTabActivity.initFlowLayout(newThemeTabActivity.colorTags, colorFl, newThemeTabActivity.selectedColor);
                newThemeTabActivity.initFlowLayout(newThemeTabActivity.lifeTags, lifeFl, newThemeTabActivity.selectedLife);
                // The bottom bar is one part in 9.66 of the popup height; for example, 1360 / 9.66
                // gives 140.
                bottomBar.getLayoutParams().height = (int) (popWindowHeight / 9.66f);
                // The popup is created focusable. A transparent background drawable together with
                // outside-touchable lets taps outside the popup close it.
                PopupWindow selectorPop = new PopupWindow(popupView, popWindowWidth, popWindowHeight, true);
                selectorPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                selectorPop.setAnimationStyle(R.style.animTranslate);
                selectorPop.setOutsideTouchable(true);
                selectorPop.setTouchable(true);
                selectorPop.showAtLocation(newThemeTabActivity.rootView, Gravity.CENTER, 0, 0);
                // AlphaFadeRunnable starts on its own thread as the popup appears;
                // FilterDismissListener is installed below for dismissal.
                new Thread(new AlphaFadeRunnable(newThemeTabActivity, true)).start();
                // Confirm receives all four flow layouts and the popup, so it can read the choices
                // and close the popup.
                confirm.setOnClickListener(new FilterApplyListener(newThemeTabActivity, styleFl, shapeFl, colorFl, lifeFl, selectorPop));
                cancel.setOnClickListener(new PopupCancelListener(selectorPop, 1));
                selectorPop.setOnDismissListener(new FilterDismissListener(newThemeTabActivity));
            }
            return;
            case 1: {
                ThemeApplyActivity themeApplyActivity = ((ThemeApplyActivity) target);
                // The applying and canceled flags are set before applyTheme runs.
                themeApplyActivity.isApplying = true;
                themeApplyActivity.isCanceled = false;
                // An installed theme is passed by package name with an empty second argument.
                // Otherwise the first argument is empty and the second is the theme's name.
                ThemeDownloadActivity.applyTheme(themeApplyActivity, themeApplyActivity.themeItem.installed ? themeApplyActivity.themeItem.packageName : "", themeApplyActivity.themeItem.installed ? "" : themeApplyActivity.themeItem.name);
                return;
            }
            case 2: {
                ThemeDownloadActivity themeDownloadActivity = ((ThemeDownloadActivity) target);
                themeDownloadActivity.isApplying = true;
                themeDownloadActivity.isCanceled = false;
                // Works the same as kind 1, except that an uninstalled theme's second argument is
                // its package name, not its name.
                ThemeDownloadActivity.applyTheme(themeDownloadActivity, themeDownloadActivity.themeItem.installed ? themeDownloadActivity.themeItem.packageName : "", themeDownloadActivity.themeItem.installed ? "" : themeDownloadActivity.themeItem.packageName);
                return;
            }
            case 3: {
                Context context = (Context) target;
                context.startActivity(new Intent(context, StorageManageActivity.class));
                MobclickAgent.onEvent(context, "sidebar_click_storage");
                MobclickAgent.onEvent(context, "new_click_sidebar_storage");
                return;
            }
            case 4: {
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) target;
                widgetWeatherActivity.weatherUpdater.refresh();
                return;
            }
            case 5: {
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) target;
                // Toggles between two states. Collapsing hides the extra list and its header,
                // scrolls to the top, and shows the strip and expand button. Expanding does the
                // reverse and inserts a new tile view at position 0 of moreContainer on each
                // expand.
                if (wallpaperPickerActivity.isExpanded) {
                    wallpaperPickerActivity.moreListView.setVisibility(View.GONE);
                    wallpaperPickerActivity.moreTitle.setVisibility(View.GONE);
                    wallpaperPickerActivity.moreDivider.setVisibility(View.GONE);
                    wallpaperPickerActivity.loadingView.setVisibility(View.GONE);
                    wallpaperPickerActivity.scrollView.scrollTo(0, 0);
                    wallpaperPickerActivity.wallpaperStrip.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.expandButton.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.collapseButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.isExpanded = false;
                } else {
                    wallpaperPickerActivity.wallpaperStrip.setVisibility(View.GONE);
                    wallpaperPickerActivity.expandButton.setVisibility(View.GONE);
                    wallpaperPickerActivity.emptyHint.setVisibility(View.GONE);
                    LinearLayout linearLayout = wallpaperPickerActivity.moreContainer;
                    linearLayout.addView(wallpaperPickerActivity.createTileView(linearLayout, new ViewBuilder(), false), 0);
                    wallpaperPickerActivity.moreListView.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.moreTitle.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.moreDivider.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.collapseButton.setVisibility(View.VISIBLE);
                    wallpaperPickerActivity.isExpanded = true;
                }
                return;
            }
            case 6: {
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) target;
                // The don't-show-again preference is written only when the box is ticked, before
                // the upgrade screen opens.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    PrefStore.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                PrimeActivity.start(upgradePrimeDialogActivity);
                OsUtil.onEvent(upgradePrimeDialogActivity.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                return;
            }
            case 7: {
                ((IconShapeSettingActivity) target).finish();
                return;
            }
            case 8: {
                AppRecommendActivity appRecommendActivity = (AppRecommendActivity) target;
                String pkg = appRecommendActivity.appInfo.packageName;
                // First tries a market URI restricted to the store app. If no activity resolves,
                // or starting it throws, startSuccess stays false and the web fallback below runs.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + pkg));
                intent.setPackage("com.android.vending");
                ComponentName componentName = intent.resolveActivity(appRecommendActivity.getPackageManager());
                boolean startSuccess = false;
                if (componentName != null) {
                    intent.setComponent(componentName);
                    try {
                        appRecommendActivity.startActivity(intent);
                        startSuccess = true;
                    } catch (Exception e) {
                        // fall back to the web link below
                    }
                }
                if (!startSuccess) {
                    // Clears the component and package so any app that handles the web link can
                    // open it; startActivitySafely makes the final attempt.
                    intent.setComponent(null);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
                    intent.setPackage(null);
                    DeviceUtil.startActivitySafely(appRecommendActivity, intent);
                }
                String clickedPkg = appRecommendActivity.appInfo.packageName;
                SharedPreferences sharedPreferences = appRecommendActivity.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
                // Copies the stored set, because the set that getStringSet returns must not be
                // modified. Adding a package that is already there leaves the set unchanged, and
                // commit writes it synchronously.
                Set<String> pkgSet = new HashSet<String>(sharedPreferences.getStringSet("pref_last_click_pkg", new HashSet<String>()));
                pkgSet.add(clickedPkg);
                sharedPreferences.edit().putStringSet("pref_last_click_pkg", pkgSet).commit();
                AppUtils.logEvent(appRecommendActivity, "ad_ourapp_click_p", appRecommendActivity.appInfo.packageName);
                return;
            }
            case 9: {
                // The palette's dialog supplies the host activity and the currently selected color
                // for the custom picker.
                ColorPickerDialog colorPickerDialog = ((ColorPickerPalette) this.target).pickerDialog;
                ColorPickerDialog.showCustomPicker(colorPickerDialog.getActivity(), colorPickerDialog.selectedColor, new ColorPickerListener(colorPickerDialog));
                return;
            }
            case 10: {
                ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) target;
                Intent intent = new Intent();
                // Returns the chosen apps under intent_key_apps with RESULT_OK.
                intent.putParcelableArrayListExtra("intent_key_apps", choseAppsActivity.selectedApps);
                choseAppsActivity.setResult(Activity.RESULT_OK, intent);
                choseAppsActivity.finish();
                return;
            }
            case 11: {
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) target;
                // Closes the selection with RESULT_CANCELED and no data.
                selectAppsActivity.setResult(Activity.RESULT_CANCELED);
                selectAppsActivity.finish();
                return;
            }
            case 12: {
                CornerStyleActivity cornerStyleActivity = ((CornerStyleActivity) target);
                // Saves the adapter's selected position to default preferences, applies the same
                // position to the corner view, then finishes.
                int style = cornerStyleActivity.styleAdapter.selectedPosition;
                PreferenceManager.getDefaultSharedPreferences(cornerStyleActivity).edit().putInt("pref_style_selected", style).commit();
                cornerStyleActivity.cornerView.setCornerStyle(cornerStyleActivity.styleAdapter.selectedPosition);
                cornerStyleActivity.finish();
                return;
            }
        }
    }
}
