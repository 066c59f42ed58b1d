// Stand-in for the old (1.x) MPAndroidChart com.github.mikephil.charting.utils.YLabels.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class YLabels {
	private int mTextColor = Color.BLACK;
	private int mLabelCount = 6;

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setLabelCount(int count) {
		mLabelCount = Math.max(2, count);
	}

	public int getLabelCount() {
		return mLabelCount;
	}
}
