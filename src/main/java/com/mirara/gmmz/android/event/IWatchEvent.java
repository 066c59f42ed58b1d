package com.mirara.gmmz.android.event;

public class IWatchEvent {
	public int eventId;
	public boolean watch;
	/** the user followed or unfollowed */
	public String ud;
	
	/**
	 * watch carries the new state of ud, and receivers match on eventId.
	 */
	public IWatchEvent(int eventId,boolean watch,String ud){
		this.eventId=eventId;
		this.watch=watch;
		this.ud=ud;
	}
}
