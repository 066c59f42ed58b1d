/*
 * A single callback through which a view hands its clicks to a listener.
 */
package com.mirara.gmmz.android.utils;

import android.view.View;

/**
 * 图片、广告等点击的回调(FragmentOneImage 把自己的点击交给它).
 */
public interface ClickEvent {
	void onClick(View v);
}
