/*
 * Draws a horizontal slider whose knob image moves across a background image under the user's
 * finger. The constructor loads both bitmaps and derives the knob's travel range and centered
 * start position from their widths. onMeasure sizes the view to the background, and onDraw paints
 * the background and then the knob at slideX. Each drag event updates slideX, clamps it to the
 * track, and passes the knob's position as a fraction of the travel range to the image view of the
 * activity held as listener.
 */
package com.welrovan.theme.store;

import app.dispatch.SlideListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.android13.R;

/**
 * 滑动按钮
 */
public class SlideButton extends View {
    
    public final Bitmap backgroundBitmap; // 背景图片
    public final Bitmap slideBitmap;       // 滑动图片
    public final int backgroundWidth;      // 背景图宽度
    public final int maxSlideX;                // 滑动距离
    public int slideX = 0;                       // 滑动图片初始位置
    public float touchDownX = 0;           // 手指一按下的X坐标
    public float startSlideX = 0;          // 开始滑动前slideX的值
    
    public SlideListener listener;//回调函数
    
    public SlideButton(Context context,AttributeSet attrs){
        
        super(context,attrs);
        
        Log.e("SlideButton","构造方法--AttributeSet");

        // 获取一张背景图片并引用它
        backgroundBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(
                        R.drawable.icon_bg)).getBitmap();
        slideBitmap = ((BitmapDrawable) getContext().getResources().getDrawable(
                        R.drawable.icon_slide)).getBitmap();
        backgroundWidth = backgroundBitmap.getWidth();
        int slideWidth = slideBitmap.getWidth();
        // The knob's left edge can go from 0 to the width difference; with a 200-pixel background
        // and a 50-pixel knob, maxSlideX is 150 and the knob starts centered at 100 - 25 = 75.
        maxSlideX = backgroundWidth - slideWidth;
        
        // 让滑动的图片适应背景
        slideX = (backgroundWidth / 2) - (slideWidth / 2);
        
    }
    
    
    /**
     * Only logs; this view has no children to place.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right,
                    int bottom) {
        
        Log.e("SlideButton","onLayout");
        
    }

    /**
     * The parent's measure specs are ignored, so the view always takes exactly the background
     * bitmap's size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        Log.e("SlideButton","onMeasure");
        
        // 完成View大小的设置！
        setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        
    }

    @Override
    public final void onDraw(Canvas canvas) {
        
        Log.e("SlideButton","onDraw");
        
        // 绘制背景
                canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        
        // 绘制滑动位图
                canvas.drawBitmap(slideBitmap, slideX, 0, null);
        
    }
        
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
    
        // DOWN saves the finger and knob positions so MOVE works from the offset since the drag
        // began rather than from the absolute finger position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("SlideButton","ACTION_DOWN");
                touchDownX = event.getX();
                startSlideX = slideX;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("SlideButton","ACTION_MOVE");
                float touchSlideX = event.getX() - touchDownX;  // 手指移动的距离
                // Example: the knob at 75 on DOWN and the finger moving from 100 to 180 gives 75 +
                // 80 = 155, which the clamp below cuts to 150.
                slideX = (int) (startSlideX + touchSlideX);         // 滑块的新的横坐标位置
                if (slideX < 0) {
                        slideX = 0;
                }else if(slideX > maxSlideX){
                        slideX = maxSlideX;
                }
                // The listener is cast to WallpaperSetActivity, and its image view gets slideX
                // divided by maxSlideX, from 0 at the left end to 1 at the right end, so 150 / 150
                // gives 1.0.
                if (listener != null) {// 安全性验证
                    // 按滑块位置占滑动距离的比例更新图片
                        WallpaperSetActivity activity = (WallpaperSetActivity) listener;
                        TransformSetImageView imageView = activity.transformSetImageView;
                        if (imageView != null) {
                                imageView.setSlideRatio(slideX * 1.0F / activity.slideButton.maxSlideX);
                        }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("SlideButton","ACTION_UP");
                break;
        }

        // Every event redraws the knob, and returning true consumes the DOWN so Android keeps
        // sending the MOVE and UP events of the gesture here.
        invalidate();
        return true;
       
    }
    

   
}
