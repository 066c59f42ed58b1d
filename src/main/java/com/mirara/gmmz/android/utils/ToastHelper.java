/*
 * Shows a short text message in its own window with a configurable animation, and falls back to a
 * system Toast when that window cannot be added. One shared instance holds the text, the duration
 * and the view currently shown. makeTextTwo fills in the text and duration, show() adds the view
 * and schedules mHide, and hide() removes the view and clears the window state. While a view is
 * showing, show() does nothing, so only one message is visible at a time.
 */
package com.mirara.gmmz.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 自带窗口动画的提示条. 同一时间只显示一条: isView() 为 true 时调用方不再弹新的.
 */
public class ToastHelper {

	private static ToastHelper sInstance;

	/**
	 * Bound to the main looper, so the delayed hide runs on the UI thread whichever thread called
	 * show().
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Context mContext;
	private View mView;
	private WindowManager mWindowManager;
	private String mText;
	private int mDuration;
	private int mAnimation = android.R.style.Animation_Toast;

	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private ToastHelper(Context context) {
		mContext = context;
	}

	public static synchronized ToastHelper getToastHelper(Context context) {
		if (sInstance == null) {
			sInstance = new ToastHelper(context);
		}
		return sInstance;
	}

	/** 系统 Toast. */
	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	/** 带动画的提示, duration 以毫秒计. */
	public static ToastHelper makeTextTwo(Context context, String text, int duration) {
		ToastHelper helper = getToastHelper(context);
		// The context is swapped only when nothing is showing; text and duration are always
		// replaced, but a view already on screen keeps its old text.
		if (!helper.isView()) {
			helper.mContext = context;
		}
		helper.mText = text;
		helper.mDuration = duration;
		return helper;
	}

	/** 窗口进出动画的 style. */
	public ToastHelper setAnimation(int animationStyle) {
		mAnimation = animationStyle;
		return this;
	}

	/** 是否正在显示. */
	public boolean isView() {
		return mView != null;
	}

	public void show() {
		if (mView != null) {
			return;
		}
		TextView tv = new TextView(mContext);
		tv.setText(mText);
		tv.setTextColor(0xffffffff);
		tv.setTextSize(14);
		int pad = CommonUtil.dip2px(mContext, 12);
		tv.setPadding(pad, pad / 2, pad, pad / 2);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xcc000000);
		bg.setCornerRadius(pad / 2f);
		tv.setBackgroundDrawable(bg);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		params.windowAnimations = mAnimation;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		// An Activity context can host an ordinary application window; any other context gets the
		// toast window type.
		if (mContext instanceof Activity) {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_TOAST;
		}
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		try {
			mWindowManager.addView(tv, params);
			mView = tv;
			// mDuration is in milliseconds, so 1500 removes the view 1.5 s after it is added.
			mHandler.postDelayed(mHide, mDuration);
		} catch (RuntimeException e) {
			// 窗口不可用(页面已关闭等)时退回系统 Toast
			Toast.makeText(mContext, mText, mDuration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			mContext = null;
		}
	}

	public void hide() {
		// Cancels the pending timed hide first, so an early manual hide leaves no callback to fire
		// later.
		mHandler.removeCallbacks(mHide);
		if (mView != null) {
			try {
				mWindowManager.removeView(mView);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mView = null;
			mWindowManager = null;
			mContext = null;
		}
	}
}
