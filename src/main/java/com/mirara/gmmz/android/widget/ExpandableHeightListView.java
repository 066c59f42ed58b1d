/*
 * A ListView that, when expanded, measures to the full height of its content, so an enclosing
 * scroll container does the scrolling. Otherwise it measures like a plain ListView. setExpanded
 * only stores the flag and does not request a layout, so the change takes effect at the next
 * measure pass.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 放在滚动容器里的 ListView: setExpanded(true) 后按全部内容的高度测量, 自己不再滚动.
 */
public class ExpandableHeightListView extends ListView {

	private boolean expanded = false;

	public ExpandableHeightListView(Context context) {
		super(context);
	}

	public ExpandableHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isExpanded()) {
			// An AT_MOST spec with a very large size lets ListView measure every item. The shift
			// keeps the size within the bits MeasureSpec leaves for size, since its top two bits
			// hold the mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null) {
				// The full height is also written into the layout params.
				params.height = getMeasuredHeight();
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
