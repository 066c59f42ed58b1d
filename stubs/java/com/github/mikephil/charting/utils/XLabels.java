// Stand-in for the old (1.x) MPAndroidChart com.github.mikephil.charting.utils.XLabels.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class XLabels {
	private int mTextColor = Color.BLACK;
	private int mSpaceBetweenLabels = 4;

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setSpaceBetweenLabels(int characters) {
		mSpaceBetweenLabels = characters;
	}

	public int getSpaceBetweenLabels() {
		return mSpaceBetweenLabels;
	}
}
