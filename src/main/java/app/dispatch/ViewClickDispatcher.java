/*
 * Routes a click to one of thirteen actions chosen by the kind fixed at construction, casting
 * target to the class each branch expects, so kind and target must match. The branches toggle a
 * theme's like state, choose where a cropped wallpaper is set, and open the battery usage screen.
 * Others dismiss the prime upgrade dialog, toggle an icon-shape switch, or close or return from
 * several activities. The rest open weather or the camera or, by default, the free-style style
 * chooser. On each like click, activity fields such as likeNum and isLiked are reloaded from
 * stored values before the toggle.
 */
package app.dispatch;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.a13.ad.billing.UpgradePrimeDialogActivity;
import com.a13.launcher.util.OsUtil;
import com.example.application.usetime.BaseActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.android13.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.liblauncher.freestyle.FreeStyleSelectStyleActivity;
import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import java.util.ArrayList;

import model.ThemeItem;
import com.welrovan.theme.ThemeUtils;
import utils.DisplayUtils;
import app.util.AppUtils;
import prefstore.PrefStore;
import sidebartools.SidebarToolsHolder;

/**
 * Click listener whose behaviour is selected by {@code kind}.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 11 have their own branch; any other value opens the free-style style chooser.
     */
    public final int kind;
    /**
     * Cast separately in each branch to the class that branch works on.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // toggle the "like" state of the shown theme
                ThemeApplyActivity activity = (ThemeApplyActivity) target;
                // Themes with a downloadUrl are keyed by name and use likeNum; themes without one
                // are keyed by packageName and use packageLikeNum. Stored values are read first,
                // so the toggle follows the saved state rather than older fields.
                int likeNum = ThemeUtils.getThemeLikeNum(activity,
                        activity.themeItem.downloadUrl != null ? activity.themeItem.likeNum : activity.themeItem.packageLikeNum,
                        activity.themeItem.downloadUrl != null ? activity.themeItem.name : activity.themeItem.packageName);
                activity.likeNum = likeNum;
                boolean liked = ThemeUtils.getThemeIsLike(activity,
                        activity.themeItem.downloadUrl != null ? activity.themeItem.name : activity.themeItem.packageName);
                activity.isLiked = liked;
                // Liking adds one and unliking takes one away. From a stored count of 7, a like
                // shows and saves 8, while activity.likeNum itself stays 7.
                if (!liked) {
                    ThemeUtils.setLikeNumAdd(activity, activity.themeItem);
                    activity.likeNumText.setText(String.valueOf(activity.likeNum + 1));
                    ThemeItem current = activity.themeItem;
                    ThemeUtils.setThemeLikeNum(activity, activity.likeNum + 1,
                            current.downloadUrl != null ? current.name : current.packageName);
                    ThemeItem updated = activity.themeItem;
                    // Writes the new count to the same field the key choice above read it from.
                    if (updated.downloadUrl != null) {
                        updated.likeNum = activity.likeNum + 1;
                    } else {
                        updated.packageLikeNum = activity.likeNum + 1;
                    }
                    activity.likeIcon.setImageResource(R.drawable.ic_love_selected);
                    boolean isLike = true;
                    ThemeItem likedItem = activity.themeItem;
                    ThemeUtils.setThemeIsLike(activity,
                            likedItem.downloadUrl != null ? likedItem.name : likedItem.packageName, isLike);
                    // The in-memory item is updated to match the saved flag, so later reads of
                    // themeItem agree with what was stored.
                    activity.themeItem.isLiked = isLike;
                } else {
                    ThemeUtils.setLikeNumMin(activity, activity.themeItem);
                    activity.likeNumText.setText(String.valueOf(activity.likeNum - 1));
                    ThemeItem current = activity.themeItem;
                    ThemeUtils.setThemeLikeNum(activity, activity.likeNum - 1,
                            current.downloadUrl != null ? current.name : current.packageName);
                    ThemeItem updated = activity.themeItem;
                    if (updated.downloadUrl != null) {
                        updated.likeNum = activity.likeNum - 1;
                    } else {
                        updated.packageLikeNum = activity.likeNum - 1;
                    }
                    activity.likeIcon.setImageResource(R.drawable.ic_love);
                    boolean isLike = false;
                    ThemeItem likedItem = activity.themeItem;
                    ThemeUtils.setThemeIsLike(activity,
                            likedItem.downloadUrl != null ? likedItem.name : likedItem.packageName, isLike);
                    activity.themeItem.isLiked = isLike;
                }
                break;
            }
            case 1: {
                ThemeDownloadActivity activity = (ThemeDownloadActivity) target;
                // Unlike case 0, this screen always keys by name and uses likeNum.
                activity.likeNum = ThemeUtils.getThemeLikeNum(activity, activity.themeItem.likeNum, activity.themeItem.name);
                activity.isLiked = ThemeUtils.getThemeIsLike(activity, activity.themeItem.name);
                if (!activity.isLiked) {
                    ThemeUtils.setLikeNumAdd(activity, activity.themeItem);
                    activity.likeNumText.setText("" + (activity.likeNum + 1));
                    ThemeUtils.setThemeLikeNum(activity, activity.likeNum + 1, activity.themeItem.name);
                    activity.themeItem.likeNum = activity.likeNum + 1;
                    activity.likeIcon.setImageResource(R.drawable.ic_love_selected);
                    boolean isLike = true;
                    ThemeUtils.setThemeIsLike(activity, activity.themeItem.name, isLike);
                    activity.themeItem.isLiked = isLike;
                } else {
                    ThemeUtils.setLikeNumMin(activity, activity.themeItem);
                    activity.likeNumText.setText("" + (activity.likeNum - 1));
                    ThemeUtils.setThemeLikeNum(activity, activity.likeNum - 1, activity.themeItem.name);
                    activity.themeItem.likeNum = activity.likeNum - 1;
                    activity.likeIcon.setImageResource(R.drawable.ic_love);
                    boolean isLike = false;
                    ThemeUtils.setThemeIsLike(activity, activity.themeItem.name, isLike);
                    activity.themeItem.isLiked = isLike;
                }
                // The icon animation plays for both a like and an unlike.
                activity.likeIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.like_icon_anim));
                break;
            }
            case 2: {
                WallpaperCropperActivity cropperActivity = (WallpaperCropperActivity) target;
                // Without a choice of target screens, the wallpaper goes straight to the system
                // screen on a pool thread. Otherwise a dialog lists the options, and the chosen
                // row goes to DialogItemClickListener.
                if (!DisplayUtils.hasWallpaperChoice()) {
                    new SetWallpaperTask(cropperActivity, cropperActivity, WallpaperManager.FLAG_SYSTEM)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    MaterialAlertDialogBuilder builder =
                            new MaterialAlertDialogBuilder(cropperActivity, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                    builder.setTitle(R.string.wallpaper_instructions)
                            .setItems(R.array.which_wallpaper_options, new DialogItemClickListener(cropperActivity, 0))
                            .show();
                    // The corner size is applied only when the builder's background is a
                    // MaterialShapeDrawable.
                    Drawable background = builder.getBackground();
                    if (background instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) background).setCornerSize(
                                cropperActivity.getResources().getDimension(R.dimen.round_corner_28));
                    }
                }
                break;
            }
            case 3: {
                // A new task, because a view's context starts the activity. A device
                // without a battery usage screen just ignores the click.
                Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ((SidebarContainerView) target).getContext().startActivity(intent);
                } catch (Exception e) {
                }
                break;
            }
            case 4: {
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) target;
                // The no-show flag is saved only when the box is checked, so leaving it unchecked
                // never clears an earlier true.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked())
                    PrefStore.getInstance(upgradePrimeDialogActivity)
                            .putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                int popupType = UpgradePrimeDialogActivity.sPopupType;
                // Logs the "later" choice before the dialog closes, whether or not the box was
                // checked.
                OsUtil.onEvent(upgradePrimeDialogActivity.getApplicationContext(),
                        "new_prime_after_ad_other_time_pop_click_p ", "later");
                upgradePrimeDialogActivity.finish();
                break;
            }
            case 5:
                ((IconShapeSettingActivity) target).binding.shapeSwitch.toggle();
                break;
            case 6:
                ((VideoPreviewActivity) target).finish();
                break;
            case 7: {
                ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) target;
                // The caller sees no selection.
                choseAppsActivity.setResult(Activity.RESULT_CANCELED);
                choseAppsActivity.finish();
                break;
            }
            case 8: {
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) target;
                // Outside select mode the click does nothing. Selected components from the static
                // apps are returned under "extra_selected" with RESULT_OK, and an empty
                // selection still returns OK with an empty list.
                if (selectAppsActivity.isSelectMode) {
                    Intent intent = new Intent();
                    ArrayList components = new ArrayList<>();
                    // Reads the static apps list, so the result reflects whatever selection flags
                    // that list holds when the click happens.
                    for (int i = 0; i < SelectAppsActivity.apps.size(); i++) {
                        if (SelectAppsActivity.apps.get(i).selected)
                            components.add(SelectAppsActivity.apps.get(i).component);
                    }
                    intent.putExtra("extra_selected", components);
                    selectAppsActivity.setResult(Activity.RESULT_OK, intent);
                    selectAppsActivity.finish();
                }
                break;
            }
            case 9:
                ((BaseActivity) target).finish();
                break;
            case 10: {
                GalaxyWeatherWidget galaxyWeatherWidget = (GalaxyWeatherWidget) target;
                // The widget click is reported and logged before weather opens from the widget's
                // own context.
                WidgetWeatherActivity.onWidgetClicked(galaxyWeatherWidget);
                MobclickAgent.onEvent(galaxyWeatherWidget.getContext(), "new_click_weather");
                WidgetWeatherActivity.openWeather(galaxyWeatherWidget.widgetContext);
                break;
            }
            case 11: {
                SidebarToolsHolder viewHolder = (SidebarToolsHolder) target;
                MobclickAgent.onEvent(viewHolder.context, "sidebar_click_tools");
                // If the camera fails to open, the exception is printed and the tools-bar event
                // after it is not logged.
                try {
                    BubbleTextView.openCamera(viewHolder.context);
                    AppUtils.logEvent(viewHolder.context, "new_click_sidebar_tools_bar_para", "camera");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                FreeStyleSettingActivity freeStyleSettingActivity = (FreeStyleSettingActivity) target;
                // Sends the widget id and the desktop icon size to the style chooser, with
                // extra_is_drop_widget set to false, under request code 4003.
                int widgetId = freeStyleSettingActivity.appWidgetId;
                int iconSize = freeStyleSettingActivity.desktopIconSize;
                Intent intent = new Intent(freeStyleSettingActivity, FreeStyleSelectStyleActivity.class);
                intent.putExtra("appWidgetId", widgetId);
                intent.putExtra("extra_is_drop_widget", false);
                intent.putExtra("extra_desktop_icon_size", iconSize);
                freeStyleSettingActivity.startActivityForResult(intent, 4003);
                break;
            }
        }
    }
}
