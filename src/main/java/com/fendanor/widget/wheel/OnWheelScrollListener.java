/*
 * Callbacks marking the start and the end of one wheel drag, fling or animated move.
 */
package com.fendanor.widget.wheel;

/**
 * 滚轮开始、结束滚动的监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
