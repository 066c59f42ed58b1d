/*
 * Delivers app-wide events (product list item clicks and successful topic posts) to registered
 * AppObserver instances, always on the main thread. A notify method called on the main thread
 * dispatches at once. From any other thread it wraps its argument in a Message for mUIHandler,
 * which is bound to the main looper and routes by msg.what back to the same dispatch method.
 * Dispatch walks the shared mObservers list while holding its lock.
 */
package com.mirara.gmmz.android.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fendanor.event.Observable;
import com.fendanor.event.UserStateObservable;
import com.mirara.gmmz.android.bean.SearchResult;

public class AppObservable extends Observable<AppObserver> {

	private static AppObservable singleton;

	private AppObservable() {
	}

	/**
	 * Lazily creates the single shared instance with double-checked locking; later calls return
	 * the same object.
	 */
	public static AppObservable instance() {
		if (singleton == null) {
			synchronized (UserStateObservable.class) {
				if (singleton == null) {
					singleton = new AppObservable();
				}
			}
		}
		return singleton;
	}

	private final Handler mUIHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MESSAGE_productListItemClick:
				productListItemClick((SearchResult) msg.obj);
				break;

			case MESSAGE_PostTopicSucceed:
				// A cast rather than toString(), so a null posted from a background thread is
				// passed through just as a main-thread call passes it.
				onPostTopicSucceed((String) msg.obj);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Message codes that handleMessage switches on; each notify method posts only its own code.
	 */
	private static final int MESSAGE_productListItemClick = 1;
	private static final int MESSAGE_PostTopicSucceed = 2;

	static void checkMain() {
		if (!isMain()) {
			throw new IllegalStateException(
					"Method call should happen from the main thread.");
		}
	}

	final void productListItemClick(SearchResult trendyItem) {

		synchronized (mObservers) {
			int size = mObservers.size();
			System.out.println("有多少个订阅者："+size);
			// Walks from the last entry down to index 0 and skips entries whose get() returns
			// null, so three entries are visited at 2, 1, 0.
			for (int i = size - 1; i >= 0; i--) {
				AppObserver observer = mObservers.get(i).get();
				if (observer != null) {
					System.out.println("不为null的订阅者："+observer.getClass().getName());
					observer.productListItemClick(trendyItem);
				}
			}
		}
	}
	
	final void onPostTopicSucceed(String isMine){
		synchronized (mObservers) {
			int i = mObservers.size() - 1;

			for (; i >= 0; --i) {
				final AppObserver observer = mObservers.get(i).get();
				if (observer != null) {
					observer.onPostTopicSucceed(isMine);
				}
			}
		}
	}

	public void notifyProductListItemClick(final SearchResult trendyItem) {
		if (isMain()) {
			productListItemClick(trendyItem);
		} else {
			Message message = Message.obtain(mUIHandler,
					MESSAGE_productListItemClick);
			message.obj = trendyItem;
			message.sendToTarget();
		}
	}
	public void notifyPostTopicSucceed(final String isMine) {
		if (isMain()) {
			onPostTopicSucceed(isMine);
		} else {
			Message message = Message.obtain(mUIHandler,
					MESSAGE_PostTopicSucceed);
			message.obj = isMine;
			message.sendToTarget();
		}
	}
	
	/**
	 * True only when the calling thread is the thread the main looper runs on.
	 */
	static boolean isMain() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

}
