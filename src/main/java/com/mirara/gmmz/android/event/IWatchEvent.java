package com.mirara.gmmz.android.event;

public class IWatchEvent {
	public int eventId;
	public boolean watch;
	
	/**
	 * watch carries the new state, and receivers match on eventId.
	 */
	public IWatchEvent(int eventId,boolean watch){
		this.eventId=eventId;
		this.watch=watch;
	}
}
