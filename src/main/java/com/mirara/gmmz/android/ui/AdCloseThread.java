/*
 * Counts seconds while the ad fragment's view is live and waits on the fragment's lock while it is
 * paused. After LIVE_TIME seconds it queues an AdCloseRunnable on the image view so the close
 * event is posted from the UI thread.
 */
package com.mirara.gmmz.android.ui;

class AdCloseThread extends Thread {
	public boolean isRun = true ;
	int count = 0 ;
	final Fragment_AD fragment ;
	
	AdCloseThread(Fragment_AD fragment)
	{
		this.fragment = fragment ;
	}
	@Override
	public void run() {
		try
		{
			while(isRun)
			{
				synchronized (fragment.lock) {
					if(!fragment.isViewInit)
					{
						fragment.lock.wait();
						continue;
					}
				}
				sleep(1000);
				count ++ ;
				if(count >= Fragment_AD.LIVE_TIME)
				{
					isRun = false ;
					fragment.iv.post(new AdCloseRunnable(this));
					return ;
				}
			}
		}catch(InterruptedException e)
		{
			return ;
		}
	}
}
