/*
 * Event carrying one id code that tells receivers which notification was sent.
 */
package com.mirara.gmmz.android.event;

public class FirstItemVisibleEvent {
	public int eventId;
	
	/**通知发现用的第一项是否已不可见，如果你是邀请按钮的观察者，你看到eventId==1，说明你被通知了，而且发送事件的类告诉外界：他第一项item已经不可见*/
	public FirstItemVisibleEvent(int eventId){
		this.eventId=eventId;
	}
}
