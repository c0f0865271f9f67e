/*
 * Draws a grey full circle with a teal arc on top that grows from zero to the set progress.
 * setProgress clamps the target, resets the drawn fraction and sends message 16 to a
 * MessageHandler2 built with this view; each onDraw raises the drawn fraction by 0.02 and sends
 * message 16 again 16 ms later until the target is reached.
 */
package com.example.application.usetime.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.dispatch.MessageHandler2;

/** Usage ring: the arc grows to progress (0..1) in steps, each a what-16 redraw. */
public class AnnularView extends View {
    private final Handler handler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress, shown;

    public AnnularView(Context context) {
        this(context, null);
    }

    public AnnularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler2(this);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        // Clamping keeps the arc within one turn: 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        shown = 0f;
        handler.sendEmptyMessage(16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is a square on the smaller side, inset by half the stroke width so the thick
        // stroke is not clipped at the view's edges.
        float inset = paint.getStrokeWidth() / 2f, side = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, side - inset, side - inset);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0f, 360f, false, paint);
        paint.setColor(0xFF009688);
        // Starting at -90 degrees puts the arc's start at twelve o'clock, and it sweeps clockwise.
        canvas.drawArc(oval, -90f, 360f * shown, false, paint);
        if (shown < progress) {
            // Steps of 0.02 reach a full ring in 50 frames, about 0.8 s at 16 ms apart; min stops
            // the last step from overshooting, so a target of 0.146 ends exactly there on the 8th
            // step.
            shown = Math.min(progress, shown + 0.02f);
            handler.sendEmptyMessageDelayed(16, 16L);
        }
    }
}
