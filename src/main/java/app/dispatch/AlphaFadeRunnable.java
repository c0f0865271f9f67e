/*
 * Steps the owner activity's window alpha from a background thread. About every 4 ms it sends a
 * what=1 message carrying the next alpha to activity.alphaHandler. With fadeIn true the alpha
 * falls from 1.0 toward 0.5; with false it rises from 0.5 toward 1.0, in steps of 0.01 either way.
 * The run has to happen off the main thread, because it sleeps between steps.
 */
package app.dispatch;

import android.os.Message;

import androidx.annotation.NonNull;

import com.welrovan.theme.store.NewThemeTabActivity;

public final class AlphaFadeRunnable implements Runnable {

    public final NewThemeTabActivity activity;

    public final boolean fadeIn;

    public AlphaFadeRunnable(@NonNull NewThemeTabActivity owner, boolean fadeIn) {
        this.activity = owner;
        this.fadeIn = fadeIn;
    }

    @Override
    public final void run() {
        if (this.fadeIn) {
            float alpha = 1.0F;
            // Each pass sleeps, subtracts 0.01 and then sends, so the first value sent is 0.99.
            // About 50 messages go out before the alpha reaches 0.5.
            while (alpha > 0.5F) {
                try {
                    Thread.sleep(4L);
                } catch (InterruptedException e) {
                e.printStackTrace();
                }
                Message m = this.activity.alphaHandler.obtainMessage();
                m.what = 1;
                alpha -= 0.01F;
                m.obj = alpha;
                this.activity.alphaHandler.sendMessage(m);
            }
        } else {
            float alpha = 0.5F;
            // Rises from 0.5 by 0.01 per message until the value sent is at least 0.99.
            while (alpha < 0.99F) {
                try {
                    Thread.sleep(4L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message m = this.activity.alphaHandler.obtainMessage();
                m.what = 1;
                alpha += 0.01F;
                m.obj = alpha;
                this.activity.alphaHandler.sendMessage(m);
            }
        }
    }
}
