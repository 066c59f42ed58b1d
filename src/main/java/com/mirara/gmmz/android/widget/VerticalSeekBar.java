/*
 * Turns a stock seek bar on its side. Measuring and size changes swap width and height, and
 * drawing rotates the canvas. Touches are mapped by hand from y to progress, and the listener is
 * kept here too so the start, change and stop calls can be sent directly.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖向的 SeekBar(播放页的音量条): 底部为 0, 顶部为最大值.
 */
public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener mListener;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mListener = l;
		super.setOnSeekBarChangeListener(l);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The parent measures as if horizontal with the specs swapped, and the result is swapped
		// back for the upright view.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		// After both steps, a point (x, y) of the horizontal bar lands on screen at (y, height -
		// x), so progress 0 is drawn at the bottom.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mListener != null) {
				mListener.onStartTrackingTouch(this);
			}
			setProgressFromY(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			setProgressFromY(event.getY());
			break;
		case MotionEvent.ACTION_UP:
			setProgressFromY(event.getY());
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		// A cancelled gesture ends tracking without taking its last position.
		case MotionEvent.ACTION_CANCEL:
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void setProgressFromY(float y) {
		int height = getHeight();
		// A zero height, as before layout, gives no scale to map from, so the touch is ignored.
		if (height <= 0) {
			return;
		}
		// Inverts y. With max 100 and height 200, a touch at y 50 gives 100 - 25 = 75. Touches
		// above or below the bar fall outside 0..max and are clamped on the next line.
		int progress = getMax() - (int) (getMax() * y / height);
		progress = Math.max(0, Math.min(getMax(), progress));
		setProgress(progress);
		if (mListener != null) {
			mListener.onProgressChanged(this, progress, true);
		}
	}
}
