/*
 * Wraps MediaController so that one optional listener hears each show and hide, letting callers
 * react when the controller's visibility changes.
 */
package com.dorvano.skintest.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * MediaController监听显示与隐藏事件
 */
public class HackMediaController extends MediaController {

	/**
	 * Only one listener is kept: setListener replaces it, and null turns the callbacks off.
	 */
	private MediaControllerShowListener mListener;

	public HackMediaController(Context context) {
		super(context);
	}

	public HackMediaController(Context context, boolean useFastForward) {
		super(context, useFastForward);
	}

	public HackMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void hide() {
		// The parent hides first, so the listener runs after the change has taken effect. show
		// works the same way.
		super.hide();
		if (mListener != null) {
			mListener.onHide();
		}
	}

	@Override
	public void show(int timeout) {
		super.show(timeout);
		if (mListener != null) {
			mListener.onShow();
		}
	}

	public void setListener(MediaControllerShowListener listener) {
		mListener = listener;
	}

	public interface MediaControllerShowListener {

		/**
		 * 显示回调
		 */
		public void onShow();

		/**
		 * 隐藏回调
		 */
		public void onHide();
	}
}
