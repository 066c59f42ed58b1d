/*
 * Callback for a tap on an in-range wheel item, given that item's index.
 */
package com.fendanor.widget.wheel;

/**
 * 滚轮上某一项被点击的监听
 */
public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
