/*
 * Event carrying an id code and a time value kept as a string.
 */
package com.mirara.gmmz.android.event;

/**
 * 分享相关的事件
 */
public class ShareSumbitSuccessEvent {
	/**eventId==1  表示，分享到微信、微博 成功了*/
	public int eventId;
	public String longTime;
	
	public ShareSumbitSuccessEvent(int eventId,String longTime){
		this.eventId=eventId;
		this.longTime=longTime;
	}
}
