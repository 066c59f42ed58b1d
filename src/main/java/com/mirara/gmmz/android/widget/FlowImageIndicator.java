/*
 * Draws a horizontally centered row of mCount dots: the one at mSelection in the selected color,
 * the rest in the normal color. The radius is 3dp and the spacing 8dp. onMeasure and onDraw use
 * the same total-width formula, so a wrap_content width fits the dots plus padding exactly.
 * setCount requests a new layout because the width depends on the count.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器: setCount 设圆点个数, setSeletion 高亮当前页.
 */
public class FlowImageIndicator extends View {

	private int mCount;
	private int mSelection;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mSpacing;
	private int mNormalColor = 0x80ffffff;
	private int mSelectedColor = 0xffff5a8c;

	public FlowImageIndicator(Context context) {
		this(context, null);
	}

	public FlowImageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mSpacing = 8 * density;
	}

	public void setCount(int count) {
		mCount = count;
		// Keeps the selection in range when the count shrinks: selection 4 with a new count of 3
		// becomes 0.
		if (mSelection >= count) {
			mSelection = 0;
		}
		requestLayout();
		invalidate();
	}

	public int getCount() {
		return mCount;
	}

	public void setSeletion(int position) {
		if (mCount > 0) {
			// Wraps any position, including a negative one, into 0..count-1. Position -1 with
			// count 4 gives ((-1 % 4) + 4) % 4 = 3, and position 9 gives 1.
			mSelection = ((position % mCount) + mCount) % mCount;
		} else {
			mSelection = 0;
		}
		invalidate();
	}

	public int getSeletion() {
		return mSelection;
	}

	public void setColors(int normal, int selected) {
		mNormalColor = normal;
		mSelectedColor = selected;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 2, four dots are 4*12 + 3*16 = 96 px wide before padding. The max stops a
		// count of zero from producing negative spacing.
		int w = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
		int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCount <= 0) {
			return;
		}
		float total = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
		// The left edge of the centered row, plus one radius to reach the first dot's center.
		float x = (getWidth() - total) / 2 + mRadius;
		float y = getHeight() / 2f;
		for (int i = 0; i < mCount; i++) {
			mPaint.setColor(i == mSelection ? mSelectedColor : mNormalColor);
			canvas.drawCircle(x, y, mRadius, mPaint);
			x += 2 * mRadius + mSpacing;
		}
	}
}
