/*
 * Runs one deferred action on `target`, picked by the integer `type` given at construction, so an
 * instance can be posted to a handler or view and run later. Each branch casts `target` to the
 * class that type expects, so a mismatched pair throws ClassCastException when run. Types 3, 4, 5,
 * 7, 8 and any value above 16 have no branch of their own and fall to the final one, which
 * finishes a BringToFrontActivity.
 */
package app.tasks

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast


import com.a13.ad.billing.PrimeActivityNew
import com.a13.launcher.welcomeguide.ThemeSelectFragment
import com.a13.launcher.welcomeguide.WallpaperSelectFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.welrovan.android13.R
import com.welrovan.auto.wallpaper.ArtDetailFragment
import com.welrovan.auto.wallpaper.MuzeiWallpaperService
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService
import com.welrovan.auto.wallpaper.render.DemoRenderController
import com.welrovan.sidebar.SidebarContainerView
import com.welrovan.theme.store.MineThemeView
import com.liblauncher.launcherguide.BringToFrontActivity
import com.weather.widget.LiuDigtalClock

import adapter.PrimeAdapter

import device.DeviceUtil
import app.clock.TimeChangeListener

import utils.DisplayUtils

class MiscActionRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val f = target as ThemeSelectFragment
                // The gradient wallpaper is applied only on phones; on a tablet this type does
                // nothing.
                if (!DeviceUtil.isTablet()) {
                    DisplayUtils.applyWallpaper(
                        f.getActivity(),
                        f.getResources(),
                        R.drawable.ic_wallpaper_gradient_1
                    )
                }
            }
            1 -> WallpaperSelectFragment.applySelection(target as WallpaperSelectFragment)
            2 -> (target as MineThemeView).reloadThemes()
            6 -> (target as WorkInitializer).ensureContextsScheduled()
            9 -> {
                val f = target as ArtDetailFragment
                f.loadingView.visibility = View.GONE
            }
            // Forces the controller's renderer into the blurred state, whatever it was before.
            10 -> (target as DemoRenderController).renderer.setIsBlurred(true, false)
            11 -> {
                val v = target as ViewGroup
                // GONE also frees the group's layout space, unlike INVISIBLE.
                v.visibility = View.GONE
            }
            12 -> {
                val sc = target as SidebarContainerView
                sc.hideContent()
                // The indicator is detached from its parent, which must be a ViewGroup, and the
                // field is cleared, so a second run only hides the content.
                if (sc.indicatorView != null) {
                    (sc.indicatorView!!.parent as ViewGroup).removeView(sc.indicatorView)
                    sc.indicatorView = null
                }
            }
            13 -> {
                val clock = target as LiuDigtalClock
                LiuDigtalClock.updateTime(clock)
            }
            14 -> {
                val activity = target as PrimeActivityNew
                // Each run installs a new PrimeAdapter built on the activity, replacing whatever
                // adapter the list had.
                activity.getBinding().recyclerView.adapter = PrimeAdapter(activity)
            }
            15 -> { // asks to set this live wallpaper, falling back to the live wallpaper chooser
                val s = target as NextArtworkTileService
                try {
                    // The first intent names MuzeiWallpaperService, so the system's live wallpaper
                    // preview can open on it directly. NEW_TASK is added because the call starts
                    // from a tile service rather than an activity, and startActivityAndCollapse
                    // also closes the quick settings panel.
                    s.startActivityAndCollapse(
                        Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                            .putExtra(
                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                ComponentName(s, MuzeiWallpaperService::class.java)
                            )
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e1: ActivityNotFoundException) {
                    // Reached only when no activity handles the direct request; the generic
                    // chooser still lets the user pick this wallpaper by hand.
                    try {
                        s.startActivityAndCollapse(
                            Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e2: ActivityNotFoundException) {
                        // When neither screen exists on the device, the user gets a long toast
                        // instead of an exception.
                        Toast.makeText(s, R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show()
                    }
                }
            }
            // Notifies the listener of a date change, not of a time tick.
            16 -> (target as TimeChangeListener).onDateChange()
            else -> (target as BringToFrontActivity).finish()
        }
    }
}
