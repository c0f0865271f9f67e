/*
 * Turns a strip of section letters into a touch control. setItems derives the letters and each
 * letter's first index from the titles. onDraw spreads the letters evenly across the width and
 * highlights those in the range given to updateSectionRange. onTouchEvent maps the touch x to a
 * letter index and sends it to the handler. The letter centres in sectionBar are recomputed on
 * every draw, so they follow size changes.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.dispatch.ViewMessageHandler;

/**
 * Letter bar under an app list: dragging shows the letter in sectionIndicator (1001), releasing
 * jumps pagedView to the letter's page or scrolls recyclerView to its row (1000).
 */
public class BaseRecyclerViewScrubber extends View {
    public TextView sectionIndicator;
    public final SectionAdapter sectionAdapter = new SectionAdapter();
    public final SectionBar sectionBar = new SectionBar();
    public View pagedView;
    public int pageSize;
    public final Map<String, Integer> sectionStartPositions = new HashMap<>();
    public RecyclerView recyclerView;
    public final Handler handler = new ViewMessageHandler(this, 3);
    /**
     * -1 and -1 highlight nothing, because no index i ≥ 0 satisfies i ≤ -1.
     */
    private int rangeFirst = -1, rangeLast = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The letters; a letter's position is its index. */
    public static final class SectionAdapter {
        public String[] sections = new String[0];

        public int getCount() {
            return sections.length;
        }

        public String getSectionName(int position, boolean unused) {
            return sections[position];
        }

        /**
         * Ignores the position argument. A section past the end maps to the last one, and with no
         * sections this returns -1.
         */
        public int getPositionForSection(int section, int position) {
            return Math.min(section, sections.length - 1);
        }
    }

    /** x of each letter's centre. */
    public static final class SectionBar {
        public float[] sectionPositions;
    }

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sections are the first letters of the sorted titles, each starting at its first item. */
    public void setItems(List<? extends CharSequence> titles) {
        sectionStartPositions.clear();
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i).toString();
            // An empty title files under "#". The first UTF-16 char is uppercased with
            // Locale.ROOT, so the result does not depend on the device language.
            String letter = title.isEmpty() ? "#" : title.substring(0, 1).toUpperCase(Locale.ROOT);
            // Keeps only a letter's first index: "Alpha", "apex", "Beta" give A at 0 and B at 2.
            if (!sectionStartPositions.containsKey(letter)) {
                sectionStartPositions.put(letter, i);
                letters.add(letter);
            }
        }
        sectionAdapter.sections = letters.toArray(new String[0]);
        invalidate();
    }

    /** Highlights the letters of the page shown. */
    public void updateSectionRange(int first, int last) {
        rangeFirst = first;
        rangeLast = last;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = sectionAdapter.getCount();
        sectionBar.sectionPositions = new float[n];
        for (int i = 0; i < n; i++) {
            // Letters sit at the centres of equal slots: width 260 and 26 letters put letter i at
            // 10i + 5.
            sectionBar.sectionPositions[i] = (i + 0.5f) * getWidth() / n;
            paint.setColor(i >= rangeFirst && i <= rangeLast ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(sectionAdapter.sections[i], sectionBar.sectionPositions[i], (getHeight() + paint.getTextSize()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = sectionAdapter.getCount();
        // With no letters, the touch is not consumed and nothing is sent.
        if (n == 0) {
            return false;
        }
        // Uses the same slots as onDraw, clamped to the ends. Width 260, 26 letters and x 137 give
        // 137 × 26 / 260 = 13.7, so index 13; a drag past either edge stays at 0 or 25.
        int index = Math.max(0, Math.min(n - 1, (int) (event.getX() * n / getWidth())));
        int action = event.getActionMasked();
        // A cancel counts as a release, so the indicator hides and message 1000 goes out.
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (sectionIndicator != null) {
            sectionIndicator.setVisibility(up ? INVISIBLE : VISIBLE);
        }
        handler.sendMessage(up ? handler.obtainMessage(1000, index, 0) : handler.obtainMessage(1001, index, getWidth(), index));
        return true;
    }
}
