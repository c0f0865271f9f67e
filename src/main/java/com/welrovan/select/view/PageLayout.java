/*
 * Places children on a grid whose cell size is each child's own width and height, and measures
 * every child exactly at those sizes. The page itself takes the size its parent offers.
 * generateDefaultLayoutParams gives children added without params this class's LayoutParams, which
 * onLayout casts to.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** One page of the app picker: each child sits at its cell (cellX, cellY) with its own width and height. */
public class PageLayout extends ViewGroup {
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public final int cellX, cellY;

        public LayoutParams(int cellX, int cellY) {
            // Width and height start at 0, so a child whose caller never sets them is measured and
            // placed with zero size.
            super(0, 0);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    public PageLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Positions are relative to the page, not l and t, and margins are ignored: cell (3,
            // 1) at 270 px spans (810, 270) to (1080, 540).
            int x = lp.cellX * lp.width, y = lp.cellY * lp.height;
            child.layout(x, y, x + lp.width, y + lp.height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }
}
