package com.mirara.gmmz.android.ui;

public class ActivitySearchTalkListResult$NoSearchResultFragment$Event{
	public static final int CLOSE=1;
	/**
	 * Hash code of the owning activity, used to match the receiver.
	 */
	final int flag;
	final int type;
	public ActivitySearchTalkListResult$NoSearchResultFragment$Event(int flag,int type){
		this.flag=flag;
		this.type=type;
	}
}
