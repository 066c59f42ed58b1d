/*
 * Event carrying an id code and a new count, kept as a string.
 */
package com.mirara.gmmz.android.event;

public class GuiFangUpdateCountEvent {
	/**eventId==1  表示，访谈的评论数量改变*/
	public int eventId;
	/**新的评论数量*/
	public String count;
	
	public GuiFangUpdateCountEvent(int eventId,String count){
		this.eventId=eventId;
		this.count=count;
	}
}
