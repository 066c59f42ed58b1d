// Stand-in for the old (1.x) MPAndroidChart com.github.mikephil.charting.utils.LimitLine: a horizontal
// line at a y value.
package com.github.mikephil.charting.utils;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine {
	public enum LimitLabelPosition { LEFT, RIGHT }

	private final float mLimit;
	private float mLineWidth = 2f;
	private int mLineColor = Color.rgb(237, 91, 91);
	private boolean mDrawValue = true;
	private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT;
	private DashPathEffect mDash;

	public LimitLine(float limit) {
		mLimit = limit;
	}

	public float getLimit() {
		return mLimit;
	}

	/**
	 * Stores the width as given, unlike MPAndroidChart's LimitLine, which clamps it to 0.2–12 dp
	 * and converts it to pixels.
	 */
	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineColor(int color) {
		mLineColor = color;
	}

	public int getLineColor() {
		return mLineColor;
	}

	public void setDrawValue(boolean draw) {
		mDrawValue = draw;
	}

	public boolean isDrawValueEnabled() {
		return mDrawValue;
	}

	public void setLabelPosition(LimitLabelPosition pos) {
		mLabelPosition = pos;
	}

	public LimitLabelPosition getLabelPosition() {
		return mLabelPosition;
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		mDash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
	}

	public DashPathEffect getDashPathEffect() {
		return mDash;
	}
}
