/*
 * Process-wide notifier for login and logout. Observers register through the inherited methods,
 * and each notify method calls every live observer while holding the list lock, newest
 * registration first.
 */
package com.fendanor.event;

/**
 * 用户登录状态的被观察者（单例）：登录成功、登出时通知全部观察者，后注册的先通知
 */
public class UserStateObservable extends Observable<UserStateObserver> {

	private static UserStateObservable singleton;

	private UserStateObservable() {
	}

	public static UserStateObservable instance() {
		if (singleton == null) {
			synchronized (UserStateObservable.class) {
				if (singleton == null) {
					singleton = new UserStateObservable();
				}
			}
		}
		return singleton;
	}

	public void userLoginSucceed() {
		synchronized (mObservers) {
			// Walking from the end gives the newest-first order. Cleared references are skipped
			// here but are only removed by a later register or unregister.
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				UserStateObserver observer = mObservers.get(i).get();
				if (observer != null) {
					observer.userLoginSucceed();
				}
			}
		}
	}

	public void userLoginOut() {
		synchronized (mObservers) {
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				UserStateObserver observer = mObservers.get(i).get();
				if (observer != null) {
					observer.userLoginOut();
				}
			}
		}
	}
}
