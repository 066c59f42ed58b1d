/*
 * Animates short-lived hearts inside a relative layout. Each addHeart call adds a new child pinned
 * to the bottom centre, and a linear three-second value animator drives its translation, scale and
 * alpha from one progress value t. Horizontal motion follows a quadratic Bezier with a random
 * control offset and a small random end offset, while the heart rises at constant speed. When the
 * animator ends, the child removes itself, so each heart lasts for one flight.
 */
package com.mirara.gmmz.android.ui.media.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 直播间点赞时飘出的心形：addHeart(color) 在底部中间放一颗该颜色的心，沿一条随机弯曲的路线向上飘，
 * 边飘边变大、变淡，飘到顶部后移除。
 */
public class HeartLayout extends RelativeLayout {

    /** 一颗心飘完全程的时间 */
    static final long FLOAT_DURATION = 3000;

    private final Random mRandom = new Random();
    /**
     * Heart size in pixels, from 30x27 dp; at density 2 this is 60x54.
     */
    private final int mHeartWidth, mHeartHeight;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mHeartWidth = (int) (30 * density);
        mHeartHeight = (int) (27 * density);
    }

    /**
     * 飘出一颗心
     *
     * @param color 心的颜色
     */
    public void addHeart(int color) {
        final HeartView heart = new HeartView(getContext(), color);
        LayoutParams params = new LayoutParams(mHeartWidth, mHeartHeight);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // Falls back to four heart heights when the layout is not yet measured. For example,
        // height 0 with a 54 px heart gives 216, so rise is 162 px and the heart's top edge ends
        // at the top of a layout that tall.
        final int height = Math.max(getHeight(), mHeartHeight * 4);
        final float rise = height - mHeartHeight;
        // 控制点决定弯曲方向和幅度，每颗心不同
        final float sway = (mRandom.nextFloat() - 0.5f) * Math.max(getWidth(), mHeartWidth * 2);
        // The end offset stays within half a heart width either side of centre, while sway spans
        // up to half the wider of layout width or two heart widths either side.
        final float endX = (mRandom.nextFloat() - 0.5f) * mHeartWidth;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FLOAT_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // t runs from 0 to 1 at constant speed over FLOAT_DURATION, and every property set
                // below depends only on it.
                float t = (Float) animation.getAnimatedValue();
                // 二次贝塞尔曲线：起点 0，控制点 sway，终点 endX
                float x = 2 * (1 - t) * t * sway + t * t * endX;
                heart.setTranslationX(x);
                // Negative Y moves the heart up; at t = 1 it has risen the full rise.
                heart.setTranslationY(-rise * t);
                // The heart grows from 0.4 to full size over the first 10% and then stays at 1: t
                // = 0.05 gives 0.7 and t = 0.1 gives 1.0.
                float scale = t < 0.1f ? 0.4f + 6f * t : 1f;
                heart.setScaleX(scale);
                heart.setScaleY(scale);
                // Fades linearly and is fully transparent exactly when the animation ends.
                heart.setAlpha(1f - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view on end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        animator.start();
    }

    /**
     * 一颗带白边的心
     */
    static class HeartView extends View {
        private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        final int color;

        HeartView(Context context, int color) {
            super(context);
            this.color = color;
            mFill.setColor(color);
            mFill.setStyle(Paint.Style.FILL);
            mBorder.setColor(Color.WHITE);
            mBorder.setStyle(Paint.Style.STROKE);
            // The border is 2 dp wide.
            mBorder.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path is rebuilt on each draw from the view's current size, so the heart fits its
            // layout params: two cubic curves per side run from the bottom tip up to the centre
            // dip at a quarter height.
            float w = getWidth(), h = getHeight();
            mPath.reset();
            mPath.moveTo(w / 2, h * 0.95f);
            mPath.cubicTo(w * 0.05f, h * 0.6f, w * 0.02f, h * 0.1f, w * 0.28f, h * 0.08f);
            mPath.cubicTo(w * 0.4f, h * 0.07f, w * 0.48f, h * 0.15f, w / 2, h * 0.25f);
            mPath.cubicTo(w * 0.52f, h * 0.15f, w * 0.6f, h * 0.07f, w * 0.72f, h * 0.08f);
            mPath.cubicTo(w * 0.98f, h * 0.1f, w * 0.95f, h * 0.6f, w / 2, h * 0.95f);
            mPath.close();
            // The fill is drawn first and the stroke second, so the white border sits on top.
            canvas.drawPath(mPath, mFill);
            canvas.drawPath(mPath, mBorder);
        }
    }
}
