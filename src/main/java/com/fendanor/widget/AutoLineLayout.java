/*
 * A flow layout that places visible children left to right and starts a new row when the next
 * child would overflow the width inside the padding. onMeasure and onLayout repeat the same
 * wrapping walk: the first computes the size and the second places the children. Both must keep
 * the same wrap rule or children will land outside the measured area. GONE children take no space.
 */
package com.fendanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局：子视图从左到右排列，一行放不下时换到下一行
 */
public class AutoLineLayout extends ViewGroup {

	private int mHorizontalSpacing;
	private int mVerticalSpacing;

	public AutoLineLayout(Context context) {
		this(context, null);
	}

	public AutoLineLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoLineLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The default spacing is 8dp in pixels, truncated. For example, density 2.75 gives 22px.
		float density = getResources().getDisplayMetrics().density;
		mHorizontalSpacing = (int) (8 * density);
		mVerticalSpacing = (int) (8 * density);
	}

	public void setSpacing(int horizontal, int vertical) {
		mHorizontalSpacing = horizontal;
		mVerticalSpacing = vertical;
		// Spacing changes the wrap points, so a full remeasure is needed.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// An UNSPECIFIED width means no limit, so all children stay on one row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 check lets a child wider than the row sit alone on its own row instead of
			// wrapping forever. For example, with maxWidth 100 and spacing 8, children of 60 and
			// 50 wrap because 68 + 50 > 100.
			if (!unbounded && x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + mVerticalSpacing;
				lineHeight = 0;
			}
			x += w + mHorizontalSpacing;
			// x already includes the spacing after this child, so it is subtracted to get the true
			// row width.
			widest = Math.max(widest, x - mHorizontalSpacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		int width = unbounded ? widest + getPaddingLeft() + getPaddingRight()
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize caps or overrides the wanted height according to the parent's height mode.
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout always wraps at the final assigned width, even if measuring was unbounded.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + mVerticalSpacing;
				lineHeight = 0;
			}
			// Positions are offset by the padding, because x and y are counted from the content
			// edge.
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + mHorizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
