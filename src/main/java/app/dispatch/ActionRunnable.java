/*
 * Runs one deferred action chosen by an integer: the constructor stores a target and a kind, and
 * run() switches on the kind, casts the target to the type that case expects and calls one method
 * or updates fields on it. The kind and target must match, or the cast in run() throws
 * ClassCastException. Kinds not listed, such as 2, fall to the default branch, which treats the
 * target as an AdMobBean.
 */
package app.dispatch;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.a13.launcher.IconCache;
import com.a13.launcher.flip.FlipWidgetConfigBottomSheet;
import com.da.config.AdMobBean;
import com.welrovan.auto.wallpaper.ArtDetailFragment;
import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.render.BitmapRegionLoader;
import com.welrovan.auto.wallpaper.render.DemoRenderController;
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;
import com.welrovan.auto.wallpaper.render.RenderController;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLoadingSpinnerView;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoView;
import com.welrovan.theme.store.MineThemeView;
import com.weather.widget.WidgetWeatherActivity;

import app.tasks.MiscActionRunnable;
import common.WallpaperChangeListener;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(); it cannot change after construction.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MineThemeView.loadThemes((MineThemeView) obj);
                return;
            case 1:
                ((Toolbar) obj).collapseActionView();
                return;
            case 3:
                IconCache.flushPendingUpdates((IconCache) obj);
                return;
            case 4:
                FlipWidgetConfigBottomSheet.updatePreview((FlipWidgetConfigBottomSheet) obj);
                return;
            case 5:
                ArtDetailFragment artDetailFragment = (ArtDetailFragment) obj;
                // Gone rather than invisible, so the container gives up its layout space.
                artDetailFragment.loadingContainer.setVisibility(View.GONE);
                AnimatedMuzeiLoadingSpinnerView animatedMuzeiLoadingSpinnerView = artDetailFragment.loadingSpinner;
                // Sets the spinner's start time to -1 and asks for a redraw on the next animation
                // frame, so the view draws again with that reset time.
                animatedMuzeiLoadingSpinnerView.startTime = -1L;
                animatedMuzeiLoadingSpinnerView.postInvalidateOnAnimation();
                return;
            case 6:
                AnimatedMuzeiLogoFragment animatedMuzeiLogoFragment = (AnimatedMuzeiLogoFragment) obj;
                // Skips the animation when the fragment is not attached, so a fragment removed
                // before this ran is left alone.
                if (animatedMuzeiLogoFragment.isAdded()) {
                    AnimatedMuzeiLogoView animatedMuzeiLogoView = animatedMuzeiLogoFragment.logoView;
                    // The logo view gets the current wall-clock time as its start time before
                    // entering state 1 and redrawing.
                    animatedMuzeiLogoView.startTime = System.currentTimeMillis();
                    animatedMuzeiLogoView.setState(1);
                    animatedMuzeiLogoView.postInvalidateOnAnimation();
                    return;
                }
                return;
            case 7:
                MuzeiBlurRenderer muzeiBlurRenderer = ((MuzeiWallpaperService.MuzeiWallpaperEngine) obj).blurRenderer;
                // The engine's blur renderer may be null; then nothing happens.
                if (muzeiBlurRenderer != null) {
                    muzeiBlurRenderer.refreshBlur();
                    return;
                }
                return;
            case 8:
                DemoRenderController demoRenderController = (DemoRenderController) obj;
                demoRenderController.renderer.setIsBlurred(false, false);
                // Schedules a MiscActionRunnable of kind 10 for the same controller on its
                // handler, 6000 ms after the blur is turned off here.
                demoRenderController.handler.postDelayed(new MiscActionRunnable(demoRenderController, 10), 6000L);
                return;
            case 9:
                RenderController renderController = (RenderController) obj;
                BitmapRegionLoader bitmapRegionLoader = renderController.queuedLoader;
                // Hands the queued loader to the renderer and clears the queue so the same loader
                // is not applied twice; with nothing queued the call does nothing.
                if (bitmapRegionLoader != null) {
                    renderController.renderer.setBitmapRegionLoader(bitmapRegionLoader);
                    renderController.queuedLoader = null;
                    return;
                }
                return;
            case 10:
                ((WidgetWeatherActivity) obj).refreshButton.performClick();
                return;
            case 11:
                ((WallpaperChangeListener) obj).onWallpaperChange();
                return;
            default:
                AdMobBean adMobBean = (AdMobBean) obj;
                // Adds the AdMobBean as an observer of the whole app process's lifecycle rather
                // than one activity's.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(adMobBean);
                return;
        }
    }
}
