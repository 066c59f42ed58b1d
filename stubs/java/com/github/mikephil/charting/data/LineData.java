// Stand-in for the old (1.x) MPAndroidChart com.github.mikephil.charting.data.LineData: the x labels,
// the data sets and the limit lines of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.LimitLine;

import java.util.ArrayList;
import java.util.List;

public class LineData {
	private final List<String> mXVals;
	private final List<LineDataSet> mDataSets;
	private final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();

	public LineData(List<String> xVals) {
		this(xVals, new ArrayList<LineDataSet>());
	}

	/**
	 * Unlike the library's ChartData, which throws an IllegalArgumentException when any data set
	 * holds more entries than there are x values, this stub accepts such data sets without a
	 * check.
	 */
	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		mXVals = xVals == null ? new ArrayList<String>() : xVals;
		mDataSets = dataSets == null ? new ArrayList<LineDataSet>() : new ArrayList<LineDataSet>(dataSets);
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public int getXValCount() {
		return mXVals.size();
	}

	public List<LineDataSet> getDataSets() {
		return mDataSets;
	}

	public int getDataSetCount() {
		return mDataSets.size();
	}

	public LineDataSet getDataSetByIndex(int index) {
		return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
	}

	public void addDataSet(LineDataSet set) {
		if (set != null) {
			mDataSets.add(set);
		}
	}

	public boolean removeDataSet(int index) {
		if (index < 0 || index >= mDataSets.size()) {
			return false;
		}
		mDataSets.remove(index);
		return true;
	}

	public void addEntry(Entry e, int dataSetIndex) {
		LineDataSet set = getDataSetByIndex(dataSetIndex);
		if (set != null) {
			set.addEntry(e);
		}
	}

	public void addLimitLine(LimitLine line) {
		mLimitLines.add(line);
	}

	public List<LimitLine> getLimitLines() {
		return mLimitLines;
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (LineDataSet s : mDataSets) {
			for (Entry e : s.getYVals()) {
				min = Math.min(min, e.getVal());
			}
		}
		return min == Float.MAX_VALUE ? 0 : min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (LineDataSet s : mDataSets) {
			for (Entry e : s.getYVals()) {
				max = Math.max(max, e.getVal());
			}
		}
		return max == -Float.MAX_VALUE ? 0 : max;
	}
}
