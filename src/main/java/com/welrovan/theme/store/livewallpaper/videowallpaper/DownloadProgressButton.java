/*
 * Draws a pill-shaped button: a dark background, a lighter bar from the left covering progress
 * percent of the width, and white text centred on top. Callers set currentText and progress
 * directly.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded button that fills with progress (0..100) and draws currentText centred. */
public class DownloadProgressButton extends View {
    public String currentText = "";
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFF3F51B5);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The bar shows only strictly between 0 and 100. For example, progress 40 on a 300 px wide
        // button ends the bar at 120 px.
        if (progress > 0 && progress < 100) {
            rect.right = getWidth() * progress / 100f;
            paint.setColor(0xFF7986CB);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(0xFFFFFFFF);
        // Ascent is negative, so (height − ascent − descent) / 2 puts the baseline where the text
        // sits centred vertically.
        canvas.drawText(currentText, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
