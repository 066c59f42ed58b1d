/*
 * Draws a vertical strip of index labels and reports the label under the finger when the finger
 * goes down or slides. The view's height is split evenly among the labels. onTouchEvent turns the
 * touch Y into a slot index, stores it in mChoose and calls the listener only when the index
 * changes. onDraw reads mChoose to pick the highlight color, and lifting or cancelling the touch
 * resets it to -1.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直的字母索引条：按下或滑过某个字母时通知监听者
 */
public class BladeView extends View {

	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	/**
	 * Never null, because setCharIndex replaces null with an empty array, so onDraw and
	 * onTouchEvent only need to check the length.
	 */
	private String[] mCharIndex = new String[0];
	private OnItemClickListener mListener;
	/**
	 * Index of the highlighted label, or -1 when none is highlighted.
	 */
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context) {
		this(context, null);
	}

	public BladeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
				getResources().getDisplayMetrics()));
	}

	public void setCharIndex(String[] chars) {
		mCharIndex = chars == null ? new String[0] : chars;
		invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCharIndex.length == 0) {
			return;
		}
		float itemHeight = (float) getHeight() / mCharIndex.length;
		for (int i = 0; i < mCharIndex.length; i++) {
			mPaint.setColor(i == mChoose ? 0xFFEF7B8F : 0xFF666666);
			// Centers the text vertically in its slot: ascent is negative, so subtracting half of
			// ascent plus descent moves the baseline down. For example, height 260 with 26 labels
			// gives 10 px slots, and slot 3 is centered at 35.
			float y = itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
			canvas.drawText(mCharIndex[i], getWidth() / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mCharIndex.length == 0) {
			return super.onTouchEvent(event);
		}
		// Scales the touch Y to a slot: Y 95 on height 260 with 26 labels gives index 9.
		int index = (int) (event.getY() / getHeight() * mCharIndex.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Comparing with mChoose stops repeated MOVE events inside one slot from calling the
			// listener again.
			if (index >= 0 && index < mCharIndex.length && index != mChoose) {
				mChoose = index;
				if (mListener != null) {
					mListener.onItemClick(mCharIndex[index]);
				}
				invalidate();
			}
			// Returning true for DOWN keeps this view receiving the rest of the gesture.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mChoose = -1;
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
