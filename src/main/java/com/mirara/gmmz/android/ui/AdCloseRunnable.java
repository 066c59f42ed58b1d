/*
 * Posts an auto-close event (isAutoClose true) carrying the ad's id to the bus; AdCloseThread
 * queues it on the image view.
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.utils.BusProvider;

class AdCloseRunnable implements Runnable {
	final AdCloseThread thread ;
	AdCloseRunnable(AdCloseThread thread)
	{
		this.thread = thread ;
	}
	@Override
	public void run() {
		BusProvider
				.getInstance()
				.post(thread.fragment
						.createEvent(true, thread.fragment.mAd.getAdid()));

	}
}
