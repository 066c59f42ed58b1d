/*
 * Supplies the count of a wheel's items and the view for each index.
 */
package com.fendanor.widget.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
