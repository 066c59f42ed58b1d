/*
 * Callback run after the wheel's current item changes, with the old and new indexes.
 */
package com.fendanor.widget.wheel;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
