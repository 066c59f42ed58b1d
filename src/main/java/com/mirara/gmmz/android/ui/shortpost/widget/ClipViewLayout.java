/*
 * Lets the user drag and pinch a bitmap behind a fixed square frame that sits in the middle of the
 * view, then cuts out the part inside the frame. One Matrix holds the whole image transform.
 * setImageBitmap, size changes, touches and scale gestures all edit that matrix, keepFrameCovered
 * clamps it after each gesture, and it is pushed to the ImageView. clip() inverts the same matrix
 * to map the frame back into bitmap pixels. dispatchDraw dims everything outside the frame and
 * outlines it.
 */
package com.mirara.gmmz.android.ui.shortpost.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 图片裁剪布局：图片可拖动、双指缩放，中间的正方形框内的部分就是 clip() 裁出的图。
 * 图片始终铺满裁剪框（不能缩到框内留黑边）。
 */
public class ClipViewLayout extends RelativeLayout {

    /** 裁剪框左右留白（px） */
    private static final int FRAME_MARGIN = 20;

    private final ImageView imageView;
    /**
     * Maps bitmap pixels to view coordinates; it is the only record of the user's pan and zoom.
     */
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        imageView = new ImageView(context);
        // MATRIX scale type makes the ImageView draw through setImageMatrix instead of fitting the
        // image itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        // Translucent black that dims the area outside the crop frame.
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the midpoint between the fingers, then keepFrameCovered undoes any
                // shrink or shift that would expose the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** 换一张图：位置和缩放回到初始（铺满裁剪框、居中） */
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        imageView.setImageBitmap(bm);
        fitToFrame();
    }

    /** 同一张图换了像素（如加了滤镜）：尺寸不变时保留用户调整的位置，否则回到初始 */
    public void resetImageBitmap(Bitmap bm) {
        // The old bitmap must be present, not recycled and of identical dimensions. For example,
        // 1000x800 replaced by 1000x800 keeps the current pan and zoom, while 1000x800 replaced by
        // 500x400 refits.
        boolean sameSize = bitmap != null && bm != null && !bitmap.isRecycled()
                && bitmap.getWidth() == bm.getWidth() && bitmap.getHeight() == bm.getHeight();
        bitmap = bm;
        imageView.setImageBitmap(bm);
        if (sameSize) {
            imageView.setImageMatrix(matrix);
        } else {
            fitToFrame();
        }
    }

    /** 裁出裁剪框内的图片（以原图像素为单位） */
    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        RectF frame = getFrameRect();
        if (frame == null) {
            // 还没有布局：按初始状态裁，即居中的最大正方形
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // With a 2000x1000 bitmap, side is 1000 and the square starts at (500, 0), which
            // matches where fitToFrame would centre the frame.
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
        }
        // The inverse matrix carries the frame rectangle from view coordinates back into bitmap
        // pixels, so the crop keeps full source resolution whatever the zoom.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        // Clamping keeps the rectangle inside the bitmap and at least one pixel wide and high, so
        // createBitmap gets valid bounds even after rounding.
        int left = clamp(Math.round(src.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(src.top), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round(src.right), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round(src.bottom), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** 裁剪框：视图中间的正方形；未布局时为 null */
    private RectF getFrameRect() {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The frame is a square limited by the width minus the side margins and by the height. For
        // example, on a 1080x1920 view the side is 1040 at (20, 440).
        float side = Math.min(w - 2 * FRAME_MARGIN, h);
        float left = (w - side) / 2f, top = (h - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    private void fitToFrame() {
        matrix.reset();
        RectF frame = getFrameRect();
        if (bitmap != null && frame != null) {
            // The larger of the two ratios makes the image cover the frame. For example, a
            // 2000x1000 bitmap in a 1040 frame gets 1.04, becomes 2080x1040, and is shifted to
            // (-500, 440) to centre it on (540, 960).
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2f,
                    frame.centerY() - bitmap.getHeight() * scale / 2f);
        }
        imageView.setImageMatrix(matrix);
    }

    /** 拖动/缩放之后，保证图片仍盖住整个裁剪框 */
    private void keepFrameCovered() {
        RectF frame = getFrameRect();
        if (bitmap == null || frame == null) {
            return;
        }
        RectF img = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(img);
        // If a pinch left the image narrower or shorter than the frame, it is scaled back up about
        // the frame centre and its bounds are remapped before the shift check.
        if (img.width() < frame.width() || img.height() < frame.height()) {
            float s = Math.max(frame.width() / img.width(), frame.height() / img.height());
            matrix.postScale(s, s, frame.centerX(), frame.centerY());
            img.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(img);
        }
        // The image is moved only by the amount needed to pull an exposed edge back onto the
        // frame's edge.
        float dx = 0, dy = 0;
        if (img.left > frame.left) dx = frame.left - img.left;
        if (img.right < frame.right) dx = frame.right - img.right;
        if (img.top > frame.top) dy = frame.top - img.top;
        if (img.bottom < frame.bottom) dy = frame.bottom - img.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame depends on the view size, so every resize drops the user's adjustments and
        // refits.
        fitToFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture while the image is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch and with more than one finger. lastX and lastY
                // are still updated so the next drag step starts from the current position.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the remembered position moves to a finger that stays, so
                // the next move does not jump. Lifting pointer 0 picks pointer 1; otherwise it
                // picks pointer 0.
                int remain = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remain);
                lastY = event.getY(remain);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF frame = getFrameRect();
        if (frame == null) {
            return;
        }
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Adding the inner rectangle in the opposite direction makes it a hole under the default
        // winding fill, so only the outside is dimmed.
        mask.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
