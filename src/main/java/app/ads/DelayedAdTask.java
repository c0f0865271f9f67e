/*
 * Runnable that calls load on a given ad with a given context; mode 0 swallows any exception load
 * throws, other modes let it propagate to whoever runs the task.
 */
package app.ads;

import android.content.Context;

public final class DelayedAdTask implements Runnable {
    public final BaseAd ad;
    public final Context context;
    public final int mode;

    public DelayedAdTask(BaseAd baseAd, Context context, int i) {
        this.mode = i;
        this.ad = baseAd;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    this.ad.load(this.context);
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                this.ad.load(this.context);
                return;
        }
    }
}
