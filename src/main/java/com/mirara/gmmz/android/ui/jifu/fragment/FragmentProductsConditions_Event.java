/*
 * Bus message for the filter pickers: the action taken, which picker, and the chosen code and
 * name.
 */
package com.mirara.gmmz.android.ui.jifu.fragment;

public class FragmentProductsConditions_Event {

	public int selectPosition = -1;
//  判断筛选条件类型的，
	public String flag;
	public String condition_code;
	public String condition_name;
	public Options mCurrentOption = null;

	public enum Options {
		OPEN, CLOSE, BTN_CANCEL, BTN_OK;
	}
}
