package com.mirara.gmmz.android.ui.watertest;

/**
 * Bus event. flag holds the posting activity's hash code.
 */
public class FragmentWaterTestAnalysis$Event {
	public final String flag;

	public boolean isNetWorkDone = false;

	public FragmentWaterTestAnalysis$Event(String flag) {
		this.flag = flag;
	}
}
