/*
 * Draws the theme's list divider between RecyclerView items and reserves the same space for it.
 * The constructor reads the divider drawable once. size() turns it into a thickness in pixels, and
 * both getItemOffsets and onDraw use that value, so the gap left after each item matches the line
 * painted into it. The orientation decides whether the line runs across below each item or down
 * beside it.
 */
package com.mirara.gmmz.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的分隔线, 用系统 listDivider; orientation 0 为横向列表(竖线), 1 为纵向(横线).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	public static final int HORIZONTAL_LIST = 0;
	public static final int VERTICAL_LIST = 1;

	private final Drawable mDivider;
	private int mOrientation;

	public DividerItemDecoration(Context context, int orientation) {
		// The theme may define no listDivider, which leaves mDivider null; then size() is 0, so no
		// space is reserved and nothing is drawn.
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	private int size() {
		if (mDivider == null) {
			return 0;
		}
		int s = mOrientation == VERTICAL_LIST ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
		// A negative intrinsic size means the drawable has no size of its own, as with a plain
		// color, so a 1 px line is used instead.
		return s < 0 ? 1 : s;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			return;
		}
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (mOrientation == VERTICAL_LIST) {
				// The line starts just past the child's bottom margin and spans the parent's width
				// between its left and right padding.
				int top = child.getBottom() + params.bottomMargin;
				mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
			} else {
				int left = child.getRight() + params.rightMargin;
				mDivider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
			}
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == VERTICAL_LIST) {
			outRect.set(0, 0, 0, size());
		} else {
			outRect.set(0, 0, size(), 0);
		}
	}
}
