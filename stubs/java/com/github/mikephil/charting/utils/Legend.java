// Stand-in for the old (1.x) MPAndroidChart com.github.mikephil.charting.utils.Legend: the legend's
// form and spacing settings.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stores the sizes and spacings exactly as passed, unlike MPAndroidChart's Legend, whose setters
 * convert them from dp to pixels.
 */
public class Legend {
	public enum LegendForm { SQUARE, CIRCLE, LINE }

	private LegendForm mForm = LegendForm.SQUARE;
	private int mTextColor = Color.BLACK;
	private float mTextSize = 9f;
	private float mFormSize = 8f;
	private float mFormToTextSpace = 6f;
	private float mXEntrySpace = 6f;
	private float mYEntrySpace = 5f;

	public void setForm(LegendForm form) {
		mForm = form;
	}

	public LegendForm getForm() {
		return mForm;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public float getFormSize() {
		return mFormSize;
	}

	public void setFormToTextSpace(float space) {
		mFormToTextSpace = space;
	}

	public float getFormToTextSpace() {
		return mFormToTextSpace;
	}

	public void setXEntrySpace(float space) {
		mXEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		mYEntrySpace = space;
	}
}
