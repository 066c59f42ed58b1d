/*
 * A ListView whose onMeasure ignores the parent's height limit, so the list grows to fit every
 * row.
 */
package com.dorvano.skintest.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 完全展开的ListView
 */
public class FitListView extends ListView {

	public FitListView(Context context) {
		super(context);
	}

	public FitListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a large bound makes ListView add up the heights of all its rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(2097151,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
