/*
 * Both methods return a new 500 ms vertical TranslateAnimation measured in multiples of the view's
 * own height; the caller starts it.
 */
package com.mirara.gmmz.android.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 视图动画.
 */
public class AnimationUtil {

	/** 启动广告图的进入动画: 从下方移到自身位置, 500ms. */
	public static Animation moveToViewLocation() {
		// Y goes from 1.0, which is one full view height below, to 0; X stays put.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		return animation;
	}

	/** 移出到下方. */
	public static Animation moveToViewBottom() {
		// The reverse movement: Y goes from 0 to one view height down.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(500);
		return animation;
	}
}
