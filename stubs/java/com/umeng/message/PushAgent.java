// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent (not served by any registry): keeps the
// app's handlers and hands them the messages delivered through deliver(...); no push service is reached.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
	private static PushAgent sInstance;
	private final Context mContext;
	private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();
	private boolean mDebugMode;
	private int mAppStarts;

	private PushAgent(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent(context);
		}
		return sInstance;
	}

	/** Counts app starts for the push statistics. */
	public void onAppStart() {
		mAppStarts++;
	}

	public int getAppStartCount() {
		return mAppStarts;
	}

	public void setDebugMode(boolean debug) {
		mDebugMode = debug;
	}

	public boolean isDebugMode() {
		return mDebugMode;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		mMessageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return mMessageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mClickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return mClickHandler;
	}

	/** A message arriving from the push service. */
	public void deliver(UMessage msg) {
		mMessageHandler.handleMessage(mContext, msg);
	}

	/** The user tapping the message's notification. */
	public void click(UMessage msg) {
		mClickHandler.handleMessage(mContext, msg);
	}
}
