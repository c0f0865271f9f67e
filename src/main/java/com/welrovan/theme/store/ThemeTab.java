/*
 * Horizontal tab strip that draws a rounded indicator bar under the current tab of a ViewPager.
 * addTab inflates each tab item and wires its ripple listener, and selectTab recolours the tab
 * titles. The ViewPager callbacks slide the indicator between tabs while scrolling and snap it to
 * currentPosition once scrolling goes idle. The bar is drawn only after showIndicator is set, and
 * onMeasure fixes its vertical position.
 */
package com.welrovan.theme.store;

import app.dispatch.RippleClickListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.android13.R;

public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {

    public final Context context;

    /**
     * Read from the most recently added tab's text view. The same inset is then applied to both
     * edges of every tab's indicator.
     */
    public int paddingLeft;
    public int paddingRight;
    public int selectedColor = Color.BLACK;
    public int textColor = Color.BLACK;
    public int unselectedColor = Color.GRAY;

    public int contentWidth;
    public final RectF indicatorRect;
    public final Paint indicatorPaint;
    public boolean showIndicator = false;
    /**
     * Thickness and corner radius are raw pixel values, used directly in the rect math and
     * drawRoundRect.
     */
    public final int indicatorHeight = 6;
    public final int indicatorRadius = 3;

    /**
     * Changed only by onPageSelected. addTab and the idle scroll state move the indicator to the
     * child at this index.
     */
    public int currentPosition = 0;

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setOrientation(HORIZONTAL);
        // Forces left-to-right layout, so child i sits left of child i+1 as the offset math in
        // onPageScrolled expects.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // LinearLayout skips onDraw by default, and the indicator is drawn there, so drawing must
        // be enabled.
        setWillNotDraw(false);

        int selectedColor = getResources().getColor(R.color.theme_text_color);
        if ("com.winner.launcher".equals(getContext().getPackageName())) {
            selectedColor = getResources().getColor(R.color.winner_theme_primary_color);
        }
        int unselectedColor = getResources().getColor(R.color.theme_text_unselected_color);

        this.selectedColor = selectedColor;
        // textColor and selectedColor start out equal; selectTab paints the chosen title with
        // textColor.
        this.textColor = selectedColor;
        this.unselectedColor = unselectedColor;

        indicatorRect = new RectF();
        indicatorPaint = new Paint();
        indicatorPaint.setColor(this.selectedColor);
    }

    public final void addTab(final int position, final String title, final RippleClickListener rippleClickListener) {
        final ThemeTabItem tab = new ThemeTabItem(context);
        tab.context = context;
        tab.position = position;
        tab.title = title;
        tab.setupViews();
        RippleView itemRoot = tab.findViewById(R.id.theme_tab_rv);

        TextView textView = tab.findViewById(R.id.textview);
        paddingLeft = textView.getPaddingLeft();
        paddingRight = textView.getPaddingRight();

        itemRoot.onRippleCompleteListener = rippleClickListener;

        addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Right after addView the children may not be laid out yet, so their edges can still read
        // 0. The host and the idle scroll callback place the indicator again later.
        moveIndicatorTo(getChildAt(currentPosition));
    }

    public final void moveIndicatorTo(View view) {
        if (view == null) {
            return;
        }
        indicatorRect.left = view.getLeft() + paddingLeft;
        indicatorRect.right = view.getRight() - paddingRight;
        invalidate();
    }

    public final void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            TextView textView = tab.findViewById(R.id.textview);

            if (textView != null) {
                if (i == position) {
                    textView.setTextColor(textColor);
                } else {
                    textView.setTextColor(unselectedColor);
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showIndicator) {
            canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // Top and bottom are updated only once both measured sizes are positive. The bar rests on
        // the bottom padding edge: a height of 120 with bottom padding 10 gives bottom 110 and top
        // 104.
        if (contentWidth > 0 && viewHeight > 0) {
            indicatorRect.bottom = viewHeight - getPaddingBottom();
            indicatorRect.top = indicatorRect.bottom - indicatorHeight;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            moveIndicatorTo(getChildAt(currentPosition));
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View currentTab = getChildAt(position);
        View nextTab = getChildAt(position + 1);

        // The last tab has no next tab, so scrolling there leaves the indicator where it is.
        if (nextTab == null) {
            return;
        }
        float offsetLeft = nextTab.getLeft() - currentTab.getLeft();
        float offsetRight = nextTab.getRight() - currentTab.getRight();
        // Each edge moves linearly toward the next tab. With the current tab's left at 0, the next
        // tab's left at 200, paddingLeft 20 and positionOffset 0.5, left becomes 0 + 20 + 0.5 ×
        // 200 = 120.
        float newLeft = currentTab.getLeft() + paddingLeft + positionOffset * offsetLeft;
        float newRight = currentTab.getRight() - paddingRight + positionOffset * offsetRight;
        indicatorRect.left = newLeft;
        indicatorRect.right = newRight;
        invalidate();
    }

    @Override
    public final void onPageSelected(int position) {
        // Only records the position; the indicator snaps to it when the scroll state returns to
        // idle.
        currentPosition = position;
    }
}
