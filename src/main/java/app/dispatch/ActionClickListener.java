/*
 * Handles clicks for several screens with one listener class: the constructor stores a target
 * object and an int type, and onClick switches on the type, casts the target to the class that
 * branch expects and acts on it. Types 0 to 5 switch a theme page, open the theme sort dialog,
 * refresh weather, leave wallpaper preview, forward an action-sheet click and hide a native root
 * view. Any other type toggles the ringer from the sidebar tools. The type and the target's class
 * must match, or the cast fails with ClassCastException when the view is clicked.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.view.NativeRootView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.android13.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;
import app.util.AppUtils;
import dialog.ActionSheetDialog;
import sidebartools.SidebarToolsHolder;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the onClick branch. Values 0 to 5 have their own case, and every other value falls to
     * the sidebar-tools default.
     */
    public final int type;

    /**
     * Its class must be the one the branch for type casts to. It is held as Object so one listener
     * class can serve all of them.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                // The page switch happens only when the holder's activity is a ThemeTabActivity;
                // with any other activity the click does nothing.
                if (((ThemeItemHolder) this.target).activity instanceof ThemeTabActivity) {
                    ((ThemeTabActivity) ((ThemeItemHolder) this.target).activity).selectPage(1);
                }
                break;
            }

            case 1: {
                final ThemeTabActivity owner = (ThemeTabActivity)(this.target);
                MaterialAlertDialogBuilder materialBuilder =
                        new MaterialAlertDialogBuilder(owner, R.style.LibTheme_MD_Dialog);
                materialBuilder.setTitle(R.string.theme_sort);
                // These ids go to the sort dialog listener together with the owner activity.
                int[] sortIds = {0, 1, 2};
                String[] sortArray =
                        owner.getResources().getStringArray(R.array.theme_sort_array);
                SharedPreferences sharedPreferences = owner.getSharedPreferences(
                        "store_pref_file", Context.MODE_PRIVATE);
                // Starts at 0 so the first row is checked when nothing is stored. If the stored
                // value is not an int, getInt throws, the key is removed, and the selection stays
                // at 0.
                int initSelected = 0;
                try {
                    initSelected = sharedPreferences.getInt("theme_latest_sort", 0);
                } catch (Exception e) {
                    sharedPreferences.edit().remove("theme_latest_sort").apply();
                }
                materialBuilder.setSingleChoiceItems(sortArray, initSelected,
                        new ThemeSortDialogListener(owner, sortIds));

                // Corner rounding is applied only when the builder's background is a
                // MaterialShapeDrawable; any other background keeps its own corners.
                Drawable dialogBackground = materialBuilder.getBackground();
                if (dialogBackground instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable)dialogBackground;
                    materialShapeDrawable.setCornerSize(owner.getResources()
                            .getDimension(R.dimen.theme_card_round_corner));
                }
                materialBuilder.show();
                break;
            }

            case 2: {
                WidgetWeatherActivity owner = (WidgetWeatherActivity)(this.target);
                // With a known location, the weather is fetched directly as a manual refresh in
                // request mode 1. Without one, a location lookup is started instead. The refresh
                // spin runs in both cases if the button exists.
                if (owner.weatherLocation != null) {
                    owner.requestMode = 1;
                    owner.isManualRefresh = true;
                    owner.requestWeather(owner.weatherLocation, owner);
                } else {
                    owner.requestLocation();
                }
                View view = owner.refreshButton;
                if (null != view) {
                    view.startAnimation(owner.refreshAnimation);
                }
                break;
            }

            case 3: {
                WallpaperPickerActivity owner = (WallpaperPickerActivity)(this.target);
                // Runs only while previewing. It restores the list and its toolbar, scrolls back
                // to the top and removes the first child of the preview container, then clears the
                // flag so that a second click does nothing.
                if (owner.isPreviewing) {
                    owner.previewLayout.setVisibility(View.GONE);
                    owner.previewToolbar.setVisibility(View.GONE);
                    owner.scrollView.scrollTo(0, 0);
                    owner.previewContainer.removeViewAt(0);
                    owner.listLayout.setVisibility(View.VISIBLE);
                    owner.listToolbar.setVisibility(View.VISIBLE);
                    owner.previewActions.setVisibility(View.GONE);
                    owner.previewTitle.setVisibility(View.GONE);
                    owner.isPreviewing = false;
                }
                break;
            }

            case 4: {
                ActionSheetDialog owner = (ActionSheetDialog)(this.target);
                // The sheet's own listener gets the click first, if one is set. The sheet is then
                // dismissed either way.
                if (owner.clickListener != null) {
                    owner.clickListener.onClick(v);
                }
                owner.dismiss();
                break;
            }

            case 5: {
                NativeRootView owner = (NativeRootView)(this.target);
                owner.setVisibility(View.GONE);
                break;
            }

            // Reached for every type outside 0 to 5. An analytics event is sent before the ringer
            // is toggled and another after it.
            default: {
                SidebarToolsHolder owner = (SidebarToolsHolder)(this.target);
                MobclickAgent.onEvent(owner.context, "sidebar_click_tools");
                BubbleTextView.toggleRinger(owner.context);
                AppUtils.logEvent(owner.context, "new_click_sidebar_tools_bar_para", "ring");
                break;
            }
        }
    }
}
