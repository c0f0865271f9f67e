/*
 * Runs one of several unrelated UI or background steps, chosen by taskId, against a target object,
 * so one Runnable class can be posted for many jobs. The constructor stores the pair, and run
 * switches on the id, casting target to the type that id expects; a mismatched pair throws
 * ClassCastException. The animation cases re-post their own frame runnable about every 16 ms until
 * progress reaches 1. The weather case hands its result back through a Handler message, and ids
 * without their own case fall to the setup-guide branch.
 */
package com.facebook.ads;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.example.search.view.RippleView;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.material.widget.Switch;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherLocation;

import utils.FileUtils;
import suggest.SuggestionAdapter;
import topsites.TopSitesTask;
import app.ads.EventType;
import app.ads.FacebookInterstitialAd;
import drawable.AnimatedDrawable;
import select.AppClickListener;
import appselect.AppItem;

import java.io.File;
import java.util.regex.Pattern;

public final class DispatchRunnable implements Runnable {
	/**
	 * Selects the branch in run; ids 1 to 6, 8, 11 and 12 have their own case, and every other
	 * value takes the default branch.
	 */
	public final int taskId;
	/**
	 * Object the chosen branch acts on; its runtime type must match what that branch casts it to.
	 */
	public final Object target;

	public DispatchRunnable(Object target, int taskId) {
		this.taskId = taskId;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.taskId) {
			case 1: {
				Switch switchView = (Switch) this.target;
				// Fraction of the animation elapsed, capped at 1; for example, 125 ms after start
				// with a 250 ms duration gives 0.5.
				float fraction = Math.min(1.0F,
						(float) (SystemClock.uptimeMillis() - switchView.animStartTime) / switchView.animDuration);
				float interpolation = switchView.interpolator.getInterpolation(fraction);
				// Blends from startPosition toward 1 when turning on and toward 0 when turning
				// off; with start 0.2 and interpolation 0.5 the thumb sits at 0.6 or 0.1.
				switchView.thumbPosition = switchView.animateToOn
						? (1.0F - interpolation) * switchView.startPosition + interpolation
						: (1.0F - interpolation) * switchView.startPosition;
				// At the final fraction stopAnimation is called before the running check below.
				if (fraction == 1.0F) {
					switchView.stopAnimation();
				}
				if (switchView.running) {
					if (switchView.getHandler() != null) {
						Handler handler = switchView.getHandler();
						// next frame in about 16 ms
						long nextFrame = SystemClock.uptimeMillis() + 16L;
						handler.postAtTime(switchView.animationRunnable, nextFrame);
					} else {
						// Without a handler the view is not attached and no frame can be
						// scheduled, so the animation is stopped instead.
						switchView.stopAnimation();
					}
				}
				// Redraws on every call, including the last frame.
				switchView.invalidate();
				return;
			}

			case 2: {
				WidgetWeatherActivity weatherActivity = (WidgetWeatherActivity) this.target;
				try {
					// A null parse result is still sent; the saved location replaces the parsed
					// name and key only when its name is non-empty.
					WeatherData weatherData = FileUtils.parseWeather(WidgetWeatherActivity.readCache(weatherActivity.appContext));
					if (weatherData != null && !TextUtils.isEmpty(weatherActivity.weatherLocation.name)) {
						WeatherLocation location = weatherActivity.weatherLocation;
						weatherData.locationName = location.name;
						weatherData.locationKey = location.key;
					}
					// The result goes back as message 105, so the handler's thread applies it
					// rather than the thread running this.
					Message message = Message.obtain();
					message.what = 105;
					message.obj = weatherData;
					weatherActivity.handler.sendMessage(message);
				} catch (Exception exception) {
					// Any read or parse failure is only printed, and no message is sent.
					exception.printStackTrace();
				}
				return;
			}

			case 3:
				((RippleView) this.target).invalidate();
				return;

			case 4:
				SharedPreferences.Editor editor = (SharedPreferences.Editor) this.target;
				try {
					// commit writes synchronously; its result and any exception are ignored.
					editor.commit();
					return;
				} catch (Exception ignored) {
					return;
				}

			case 5:
				((FacebookInterstitialAd) this.target).handleEvent(EventType.POSTED);
				return;

			case 6: {
				AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
				// Progress is stored and tested in one expression; at 1 the drawable stops
				// running, so no next frame is scheduled.
				if ((animatedDrawable.progress = Math.min(1.0F,
						(float) (SystemClock.uptimeMillis() - animatedDrawable.startTime) / animatedDrawable.duration)) == 1.0F) {
					animatedDrawable.running = false;
				}
				if (animatedDrawable.running) {
					long nextFrame = SystemClock.uptimeMillis() + 16L;
					// scheduleSelf goes through the drawable's callback, so frames continue only
					// while one is attached.
					animatedDrawable.scheduleSelf(animatedDrawable.frameRunnable, nextFrame);
				}
				animatedDrawable.invalidateSelf();
				return;
			}

			case 8: {
				SelectAppsActivity selectActivity = (SelectAppsActivity) this.target;
				// Skipped once the activity is finishing, so no views are inflated into a closing
				// screen.
				if (!selectActivity.isFinishing()) {
					// the first page is already filled, continue with the following apps
					int appIndex = selectActivity.rows * selectActivity.columns;
					DisplayMetrics displayMetrics = selectActivity.getResources().getDisplayMetrics();
					int minSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
					for (int page = 1; page < selectActivity.pageContainer.getChildCount(); page++) {
						ViewGroup pageLayout = (PageLayout) selectActivity.pageContainer.getChildAt(page);
						if (pageLayout != null) {
							int slot = 0;
							// Each page takes at most rows times columns items, and appIndex
							// carries across pages, so filling stops once the app list is used up
							// and later pages stay empty.
							for (; slot < selectActivity.rows * selectActivity.columns
									&& appIndex < SelectAppsActivity.apps.size(); appIndex++, slot++) {
								AppItem item = SelectAppsActivity.apps.get(appIndex);
								View itemView = LayoutInflater.from(selectActivity)
										.inflate(com.welrovan.android13.R.layout.app_select_apps_item, pageLayout, false);
								ImageView checkView = itemView.findViewById(com.welrovan.android13.R.id.app_select_item_check);
								ImageView iconView = itemView.findViewById(com.welrovan.android13.R.id.app_select_item_iv);
								TextView titleView = itemView.findViewById(com.welrovan.android13.R.id.app_select_item_tv);
								// Each cell is a quarter of the shorter screen side, for example
								// 270 px on a 1080 by 1920 display.
								int size = minSide / 4;
								int columns;
								// Slots map row-major to cells: with 4 columns, slot 5 is column
								// 1, row 1.
								ViewGroup.MarginLayoutParams params = new PageLayout.LayoutParams(slot % (columns = selectActivity.columns),
										slot / columns);
								params.height = size;
								params.width = size;
								itemView.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
										View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
								// The item travels as the view's tag, and the check icon shows its
								// current selected state.
								itemView.setTag(item);
								checkView.setImageResource(item.selected ? com.welrovan.android13.R.drawable.app_check
										: com.welrovan.android13.R.drawable.app_uncheck);
								iconView.setImageBitmap(item.icon);
								titleView.setText(item.title);
								itemView.setOnClickListener(new AppClickListener(selectActivity, item, checkView, 0));
								pageLayout.addView(itemView, params);
							}
						}
					}
				}
				return;
			}

			case 11:
				((SearchActivity) this.target).updateViews();
				return;

			case 12:
				TopSitesTask topSitesTask = (TopSitesTask) this.target;

				// A null file or empty content hides the top-sites panel; otherwise the file is
				// parsed and the adapter is pointed at the new list.
				File topSitesFile = FileUtils.getFile((SearchActivity) topSitesTask.activity, "TopSites.txt");

				String result = null;
				if (topSitesFile != null) {
					result = FileUtils.readFile(topSitesFile);
				}
				if (!TextUtils.isEmpty(result)) {
					((SearchActivity) topSitesTask.activity).topSitesPanel.container.setVisibility(View.VISIBLE);

					SearchActivity searchActivity = (SearchActivity) topSitesTask.activity;
					searchActivity.topSites = FileUtils.parseTopSites(result);

					SuggestionAdapter adapter = ((SearchActivity) topSitesTask.activity).topSitesAdapter;
					// The adapter shares the activity's topSites list, then notifyDataSetChanged
					// redraws it.
					adapter.items = ((SearchActivity) topSitesTask.activity).topSites;
					adapter.notifyDataSetChanged();
				} else {
					((SearchActivity) topSitesTask.activity).topSitesPanel.container.setVisibility(View.GONE);
				}
				return;

			default:
				GuideSetDefaultActivity guideActivity = (GuideSetDefaultActivity) this.target;
				// The content is made fully visible before the slide and button fade animators
				// start.
				guideActivity.contentView.setAlpha(1.0F);

				guideActivity.guideSlideAnimator.start();
				guideActivity.buttonFadeAnimator.start();

				GuideSetDefaultView guide = guideActivity.guideView;
				// remainingRepeats drops by one each time this branch runs; the guide's animator
				// set starts only if it exists, and at 0 the guide is left alone.
				if (guide != null && guide.remainingRepeats != 0) {
					if (guide.animatorSet != null) {
						guide.animatorSet.start();
					}

					guide.remainingRepeats--;
				}
				return;
		}
	}
}
