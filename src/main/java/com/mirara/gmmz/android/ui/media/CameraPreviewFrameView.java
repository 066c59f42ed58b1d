/*
 * A SurfaceView that turns touches into two callbacks on an optional Listener: taps through a
 * GestureDetector and pinch steps through a ScaleGestureDetector. Every event goes to the scale
 * detector first. The tap detector sees events only while no scale gesture is in progress, so a
 * pinch is not also reported as a tap.
 */
package com.mirara.gmmz.android.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

/**
 * 推流时的摄像头预览：单击时通知对焦位置，双指缩放时通知缩放倍数
 */
public class CameraPreviewFrameView extends SurfaceView {

    public interface Listener {
        /**
         * 单击预览的位置
         */
        boolean onSingleTapUp(MotionEvent e);

        /**
         * 缩放倍数变化（相对上一次的比例）
         */
        boolean onZoomValueChanged(float factor);
    }

    private Listener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public CameraPreviewFrameView(Context context) {
        this(context, null);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no listener set, the tap is reported as unhandled.
                return mListener != null && mListener.onSingleTapUp(e);
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is relative to the previous scale event, so 1.1 means ten percent
                // larger than the last step. Returning false makes the detector keep accumulating
                // the span until a step is accepted.
                return mListener != null && mListener.onZoomValueChanged(detector.getScaleFactor());
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scaled = mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Claiming the event keeps the rest of the gesture coming to this view, and once a
        // listener is set every event is claimed.
        return scaled || super.onTouchEvent(event) || mListener != null;
    }
}
