/*
 * Lays out children in rows: each child goes to the right of the previous one until it would pass
 * the content width, then a new row starts below the tallest child of the previous row. onMeasure
 * and onLayout apply the same wrapping rule, so they must change together. select keeps
 * selectedChild and each child's selected state in step.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tag views laid left to right, wrapping to a new line when a row is full. One child at most is
 * selected (a filter group picks one tag).
 */
public class FlowLayout extends ViewGroup {
    public View selectedChild;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects the child, or clears the selection when it was the selected one. */
    public void select(View child) {
        if (selectedChild != null) {
            selectedChild.setSelected(false);
        }
        // Selecting the already selected child clears the selection; passing null also clears it.
        selectedChild = child == selectedChild ? null : child;
        if (selectedChild != null) {
            selectedChild.setSelected(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a child wider than the row on its own row instead of leaving an
            // empty row before it. With a width of 300 and three children of 120, the third wraps
            // because 240 + 120 > 300.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width is always the full spec size; the height is the sum of the rows plus padding,
        // resolved against the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here x starts at the left padding, so this bound is the content's right edge in the same
        // coordinates as x.
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
