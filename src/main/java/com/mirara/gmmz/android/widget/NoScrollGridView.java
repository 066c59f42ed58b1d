/*
 * A GridView that measures itself at the full height of all its rows, so it never scrolls
 * internally.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让高度完全展开，不在内部滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		// The top two bits of a MeasureSpec hold the mode, so the largest size it can carry is
		// Integer.MAX_VALUE >> 2. With AT_MOST, the grid measures every row and takes the total
		// height.
		super.onMeasure(widthMeasureSpec, expandSpec);  
	}

}
