/*
 * Keeps its observers through weak references, so registering does not keep an observer alive, and
 * an entry whose observer was collected is dropped the next time indexOf scans past it. Register
 * and unregister lock the list itself, and subclasses take the same lock while notifying.
 * Observers are matched by identity, so two equal but distinct objects can both register.
 */
package com.fendanor.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 被观察者：以弱引用保存观察者，观察者被回收后自动失效
 *
 * @param <T> 观察者类型
 */
public abstract class Observable<T> {

	protected final List<WeakReference<T>> mObservers = new ArrayList<WeakReference<T>>();

	/**
	 * @throws IllegalArgumentException 观察者为 null 或已注册
	 */
	public void registerObserver(T observer) {
		if (observer == null) {
			throw new IllegalArgumentException("The observer is null.");
		}
		synchronized (mObservers) {
			if (indexOf(observer) != -1) {
				throw new IllegalArgumentException("Observer " + observer + " is already registered.");
			}
			mObservers.add(new WeakReference<T>(observer));
		}
	}

	/**
	 * @throws IllegalArgumentException 观察者为 null 或未注册
	 */
	public void unRegisterObserver(T observer) {
		if (observer == null) {
			throw new IllegalArgumentException("The observer is null.");
		}
		synchronized (mObservers) {
			int index = indexOf(observer);
			if (index == -1) {
				throw new IllegalArgumentException("Observer " + observer + " was not registered.");
			}
			mObservers.remove(index);
		}
	}

	public void unregisterAll() {
		synchronized (mObservers) {
			mObservers.clear();
		}
	}

	/**
	 * Call only while holding the mObservers lock. It scans from the end, so removing a cleared
	 * entry does not shift the indices still to be visited.
	 */
	private int indexOf(T observer) {
		for (int i = mObservers.size() - 1; i >= 0; i--) {
			T o = mObservers.get(i).get();
			if (o == null) {
				mObservers.remove(i);
			} else if (o == observer) {
				return i;
			}
		}
		return -1;
	}
}
