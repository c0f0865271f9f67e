/*
 * Runs one deferred UI or background action on `target`, picked by the integer `type`, and casts
 * `target` to the class that type expects, so a mismatched pair throws ClassCastException. Most
 * branches make a single call on the target. Type 15 loads the wallpaper for a WallpaperLoader
 * under a lock on the loader, fits it to the screen, blurs it, then saves it and posts the
 * loader's updateRunnable. Every type without its own branch is treated as a progress report for a
 * DownloadTask, delivered on the UI thread of the registered target's activity.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast


import dispatch.ProgressTarget
import dispatch.ProgressUpdateRunnable

import com.a13.launcher.BubbleTextView
import com.a13.launcher.Launcher
import com.a13.launcher.welcomeguide.LauncherLoadingTermsView
import com.welrovan.android13.R
import com.welrovan.auto.wallpaper.ArtDetailFragment
import com.welrovan.auto.wallpaper.IntroFragment
import com.welrovan.auto.wallpaper.MuzeiWallpaperService
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer
import com.welrovan.auto.wallpaper.settings.AboutActivity
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment

import device.DeviceUtil
import wallpaper.WallpaperLoader
import download.DownloadRegistry
import download.DownloadTask

class UiActionRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> LauncherLoadingTermsView.refresh(target as LauncherLoadingTermsView)
            4 -> BubbleTextView.runPendingUpdate(target as BubbleTextView)
            5 -> Launcher.runPendingTask(target as Launcher)
            6 -> {
                val fragment = target as ArtDetailFragment
                // The flag is cleared before refreshing, so while refreshUi runs the fragment no
                // longer sees an update as pending.
                fragment.updatePending = false
                fragment.refreshUi()
            }
            7 -> {
                val f = target as IntroFragment
                // Fades the intro view to full opacity over 500 ms; ViewPropertyAnimator starts on
                // its own, without a start() call.
                f.introView.animate().alpha(1f).setDuration(500)
            }
            8 -> {
                val eng = target as MuzeiWallpaperService.MuzeiWallpaperEngine
                val renderer = eng.blurRenderer
                // Toggles the blur on each run.
                renderer.setIsBlurred(!renderer.blurred, false)
                // Only when the engine is running and has just been unblurred is the hide runnable
                // rescheduled 3000 ms out. Removing it first keeps at most one pending post.
                if (!eng.paused && !eng.blurRenderer.blurred) {
                    eng.handler.removeCallbacks(eng.hideRunnable)
                    eng.handler.postDelayed(eng.hideRunnable, 3000)
                }
            }
            9 -> {
                val v = target as View
                // The view keeps its layout space, unlike GONE.
                v.visibility = View.INVISIBLE
            }
            10 -> (target as MuzeiBlurRenderer).applyPendingChanges()
            11 -> {
                val activity = target as AboutActivity
                val logo =
                    activity.supportFragmentManager.findFragmentById(R.id.animated_logo_fragment) as AnimatedMuzeiLogoFragment?
                if (logo != null) {
                    val logoView = logo.logoView
                    // The animation clock restarts from now, and state 1 is set before the redraw
                    // is scheduled for the next frame.
                    logoView.startTime = System.currentTimeMillis()
                    logoView.setState(1)
                    logoView.postInvalidateOnAnimation()
                }
            }
            12 -> {
                val s = target as FeaturedArtSource
                // The source itself serves as the toast's context.
                Toast.makeText(s, R.string.featuredart_source_error_no_artwork_to_share, Toast.LENGTH_SHORT).show()
            }
            15 -> { // loads the current wallpaper, blurs it and hands it to the UI
                val loader = target as WallpaperLoader
                // Stays true only while the bundled default image is in use; the save step below
                // skips that image.
                var usedDefault = true
                try {
                    val context = loader.context
                    // When the loader's context is not an Activity, updates go through the
                    // loader's handler instead.
                    val activity = context as? Activity
                    // The lock on the loader keeps concurrent runs from interleaving their writes
                    // to its bitmaps, metrics and mask objects. The block yields the blurred
                    // bitmap, or null.
                    val result = synchronized(loader) {
                        // A pending wallpaper takes priority, and the system wallpaper is not read
                        // at all.
                        var wallpaper = loader.pendingWallpaper
                        if (wallpaper == null) {
                            val manager = loader.wallpaperManager
                            // && binds before ||, so this branch also runs when
                            // skipSystemWallpaper is set, even if the manager is null.
                            if (manager != null && manager.wallpaperInfo != null || DeviceUtil.skipSystemWallpaper) {
                                // A saved wallpaper is used as is. Only the bundled default is
                                // fitted to the screen, and no blur is applied on this path.
                                var bitmap = WallpaperLoader.loadSavedWallpaper(loader.context)
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(
                                        loader.context.resources,
                                        R.drawable.wallpaper_default
                                    )
                                    val display = (loader.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                                        .defaultDisplay
                                    // Real metrics include the area of the system bars, so the
                                    // fitted bitmap spans the whole display.
                                    if (DeviceUtil.hasRealMetrics) {
                                        display.getRealMetrics(loader.displayMetrics)
                                    } else {
                                        display.getMetrics(loader.displayMetrics)
                                    }
                                    val metrics = loader.displayMetrics
                                    val widthPixels = metrics.widthPixels
                                    val heightPixels = metrics.heightPixels
                                    val scaleX =
                                        if (widthPixels > bitmap.width) widthPixels.toFloat() / bitmap.width else 0f
                                    val scaleY =
                                        if (heightPixels > bitmap.height) heightPixels.toFloat() / bitmap.height else 0f
                                    val scale = Math.max(scaleX, scaleY)
                                    // When the bitmap is at least screen-sized in both dimensions,
                                    // both factors are 0 and the bitmap is kept unscaled.
                                    if (scale > 0f) {
                                        val scaledWidth = (bitmap.width * scale).toInt()
                                        val scaledHeight = (bitmap.height * scale).toInt()
                                        val scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
                                        val output = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
                                        val canvas = Canvas()
                                        canvas.setBitmap(output)
                                        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                                        if (scaleX > scaleY) {
                                            canvas.drawBitmap(scaled, 0f, (heightPixels - scaledHeight) * 0.5f, paint)
                                        } else {
                                            canvas.drawBitmap(scaled, (widthPixels - scaledWidth) * 0.5f, 0f, paint)
                                        }
                                        bitmap = output
                                    }
                                }
                                // On this path the unblurred bitmap goes straight to the UI.
                                loader.wallpaperBitmap = bitmap
                                try {
                                    if (activity != null) {
                                        activity.runOnUiThread(loader.updateRunnable)
                                    } else {
                                        loader.handler?.post(loader.updateRunnable)
                                    }
                                } catch (e: Throwable) {
                                }
                                // Because synchronized is inline, this returns from run() itself.
                                // The blur, the save and the final update post below are all
                                // skipped.
                                return
                            }
                            // Clamps the radius to 3..25; for example, 40 becomes 25 and 1 becomes
                            // 3.
                            loader.blurRadius = Math.max(3, Math.min(loader.blurRadius, 25))
                            try {
                                // If the drawable is not a BitmapDrawable, the cast throws and the
                                // bundled default is decoded, with usedDefault still true.
                                wallpaper = (loader.wallpaperManager.drawable as BitmapDrawable).bitmap
                                usedDefault = false
                            } catch (e: Exception) {
                                wallpaper = BitmapFactory.decodeResource(
                                    loader.context.resources,
                                    R.drawable.wallpaper_default
                                )
                            }
                        } else {
                            usedDefault = false
                        }
                        val display = (loader.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .defaultDisplay
                        if (DeviceUtil.hasRealMetrics) {
                            display.getRealMetrics(loader.displayMetrics)
                        } else {
                            display.getMetrics(loader.displayMetrics)
                        }
                        val metrics = loader.displayMetrics
                        val widthPixels = metrics.widthPixels
                        val heightPixels = metrics.heightPixels
                        // Fits the image to cover the screen. For example, 720x1280 on 1080x2400
                        // gives scaleX 1.5 and scaleY 1.875, so it scales to 1350x2400 and is
                        // drawn at x = -135, centred with its sides cropped.
                        val scaleX =
                            if (widthPixels > wallpaper.width) widthPixels.toFloat() / wallpaper.width else 0f
                        val scaleY =
                            if (heightPixels > wallpaper.height) heightPixels.toFloat() / wallpaper.height else 0f
                        val scale = Math.max(scaleX, scaleY)
                        if (scale > 0f) {
                            val scaledWidth = (wallpaper.width * scale).toInt()
                            val scaledHeight = (wallpaper.height * scale).toInt()
                            val scaled = Bitmap.createScaledBitmap(wallpaper, scaledWidth, scaledHeight, false)
                            // The screen-sized canvas replaces the source, so the blur works on
                            // screen dimensions.
                            wallpaper = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas()
                            canvas.setBitmap(wallpaper)
                            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                            if (scaleX > scaleY) {
                                canvas.drawBitmap(scaled, 0f, (heightPixels - scaledHeight) * 0.5f, paint)
                            } else {
                                canvas.drawBitmap(scaled, (widthPixels - scaledWidth) * 0.5f, 0f, paint)
                            }
                        }
                        // The UI gets one update with no wallpaper bitmap before the blur starts.
                        loader.wallpaperBitmap = null
                        if (activity != null) {
                            activity.runOnUiThread(loader.updateRunnable)
                        } else {
                            loader.handler?.post(loader.updateRunnable)
                        }
                        loader.wallpaperBitmap = loader.createBlurredBitmap(wallpaper)
                        if (loader.wallpaperBitmap == null) {
                            // blurring failed: fall back to a translucent white overlay
                            val width = wallpaper.width
                            val height = wallpaper.height
                            // The overlay has the wallpaper's size, and the path traced below
                            // covers the whole of it.
                            val overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
                            loader.maskCanvas.setBitmap(overlay)
                            loader.maskPath.moveTo(0f, 0f)
                            loader.maskPath.lineTo(0f, height.toFloat())
                            loader.maskPath.lineTo(width.toFloat(), height.toFloat())
                            loader.maskPath.lineTo(width.toFloat(), 0f)
                            loader.maskPaint.xfermode = null
                            loader.maskPaint.color = 0x45FFFFFF
                            loader.maskCanvas.drawPath(loader.maskPath, loader.maskPaint)
                            // In this case wallpaperBitmap stays null, so the block returns null
                            // and nothing is saved.
                            loader.overlayBitmap = overlay
                        }
                        loader.wallpaperBitmap
                    }
                    // Only a blurred result from the system wallpaper or a pending wallpaper is
                    // saved; the bundled default never is.
                    if (result != null && !usedDefault) {
                        try {
                            val saveTask = WallpaperSaveRunnable(10, loader.context, result)
                            if (Thread.currentThread() !== Looper.getMainLooper().thread) {
                                Thread(saveTask).start()
                            } else {
                                saveTask.run()
                            }
                            // pendingWallpaper is cleared only when the save was started without
                            // throwing; otherwise the next run uses it again.
                            loader.pendingWallpaper = null
                        } catch (e: Throwable) {
                        }
                    }
                    // This final update lets the UI pick up the blurred bitmap or the overlay.
                    if (activity != null) {
                        activity.runOnUiThread(loader.updateRunnable)
                    } else {
                        loader.handler?.post(loader.updateRunnable)
                    }
                } catch (e: Throwable) {
                    // A failed decode, scale or blur is reported; the UI still gets its update.
                    e.printStackTrace()
                    // On failure the update goes only through the handler, even when an activity
                    // is available.
                    loader.handler?.post(loader.updateRunnable)
                }
            }
            else -> { // reports download progress to its listener and drops the listener once complete
                val task = target as DownloadTask
                val request = task.request
                val bytesRead = task.bytesRead
                // contentLength is the body's declared size; -1 means the size is unknown, which
                // the percent step below handles.
                val contentLength = request.body.contentLength()
                val key = request.key
                val targets = DownloadRegistry.progressTargets
                var progressTarget: ProgressTarget? = null
                // An empty key or an empty registry means the download has no listener, and
                // nothing is reported.
                if (!TextUtils.isEmpty(key) && targets != null && targets.size != 0) {
                    progressTarget = targets[key]
                }
                if (progressTarget != null) {
                    // Example: 512 of 2048 bytes gives 25. A contentLength of 0 gives 0 when
                    // nothing is read, or Int.MAX_VALUE otherwise, which counts as complete. An
                    // unknown length (-1) gives 0 until the body ends (type 17), then 100.
                    val percent = if (contentLength < 0) (if (type == 17) 100 else 0)
                        else (bytesRead * 1.0f / contentLength * 100.0f).toInt()
                    // The percent is delivered on the UI thread of the target's own activity.
                    progressTarget.activity.runOnUiThread(ProgressUpdateRunnable(progressTarget, percent))
                    // Once a report reaches 100 or more, the key is dropped, so later reports for
                    // it find no target.
                    if (percent >= 100) {
                        if (!TextUtils.isEmpty(key)) {
                            DownloadRegistry.progressTargets.remove(key)
                        }
                    }
                }
            }
        }
    }
}
