/*
 * Singleton stack of the activities that have registered themselves: callers push on creation and
 * pop on destruction, and the top of the stack is the current screen.
 */
package com.fendanor.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用的 Activity 栈：界面创建时入栈，销毁时出栈
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Duplicates are not checked, so adding the same activity twice needs two pops.
		activityStack.add(activity);
	}

	/** 从栈中移除（不结束该界面） */
	public void popActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}

	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** 栈中最靠上的指定类的界面，没有则为 null */
	public Activity getPointActivityByClass(Class<?> cls) {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity activity = activityStack.get(i);
			// Matches the exact class only, so subclasses of cls are not found.
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	public void finishAllActivity() {
		// Iterates over a copy so the stack can change while activities finish; the stack is
		// emptied afterwards in any case.
		for (Activity activity : new java.util.ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
