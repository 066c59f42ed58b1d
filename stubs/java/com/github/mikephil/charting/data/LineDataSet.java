// Stand-in for the old (1.x) MPAndroidChart com.github.mikephil.charting.data.LineDataSet: a labelled
// list of entries with its line and circle styling (the line width and circle radius are given in dp,
// which the library converts to pixels).
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
	private final List<Entry> mYVals;
	private final String mLabel;
	private float mLineWidth = 1f;
	private float mCircleSize = 3f;
	private int mColor = Color.rgb(140, 234, 255);
	private int mCircleColor = Color.rgb(140, 234, 255);

	public LineDataSet(List<Entry> yVals, String label) {
		mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
		mLabel = label;
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	public String getLabel() {
		return mLabel;
	}

	public void addEntry(Entry e) {
		mYVals.add(e);
	}

	public void setLineWidth(float width) {
		mLineWidth = width * Resources.getSystem().getDisplayMetrics().density;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setCircleSize(float size) {
		mCircleSize = size * Resources.getSystem().getDisplayMetrics().density;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public int getCircleColor() {
		return mCircleColor;
	}
}
