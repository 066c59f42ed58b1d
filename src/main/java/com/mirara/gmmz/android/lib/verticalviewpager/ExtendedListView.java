package com.mirara.gmmz.android.lib.verticalviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public class ExtendedListView extends ListView {

	public ExtendedListView(Context context) {
		super(context);
	}

	public ExtendedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public ExtendedListView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	/**
	 * A negative direction means toward the top. Zero always counts as scrollable.
	 */
	public boolean canScrollVertical(int direction) {
		if (direction < 0) {
			return !isFirstItemVisible();
		} else if (direction > 0) {
			return !isLastItemVisible();
		} else {
			return true;
		}
	}

	private boolean isFirstItemVisible() {

		final Adapter adapter = getAdapter();

		// With no adapter or no items, the list counts as being at both the top and the bottom.
		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {

			/**
			 * Uses the first visible position and the top of the first child:
			 * the list is at the top when the first item is shown and not above it.
			 */
			int mostTop = (getChildCount() > 0) ? getChildAt(0).getTop() : 0;

			// A top of 0 counts as at the top, but -1 does not.
			int threshhold = 1;
			return getFirstVisiblePosition() == 0 && mostTop > -threshhold;
		}
	}

	private boolean isLastItemVisible() {
		final Adapter adapter = getAdapter();

		if (null == adapter || adapter.isEmpty()) {
			return true;
		}

		final int lastItemPosition = adapter.getCount() - 1;
		final int lastVisiblePosition = getLastVisiblePosition();

		/**
		 * Also accepts a last visible position one before the last item and
		 * then checks that the bottom of the last visible child does not go
		 * past the bottom of the list.
		 */
		if (lastVisiblePosition >= lastItemPosition - 1) {
			final int childIndex = lastVisiblePosition
					- getFirstVisiblePosition();
			final int childCount = getChildCount();
			// The index is clamped so getChildAt stays within the attached children.
			final int index = Math.min(childIndex, childCount - 1);
			final View lastVisibleChild = getChildAt(index);
			if (null != lastVisibleChild) {
				return lastVisibleChild.getBottom() <= getBottom();
			}
		}

		// The list is not at the end when the last visible position is two or more before the last
		// item.
		return false;
	}

}
