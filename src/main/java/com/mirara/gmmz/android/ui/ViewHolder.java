/*
 * Holds one brand row's two views so recycled rows skip the view lookups.
 */
package com.mirara.gmmz.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	/** 品牌名 */
	TextView tv_namebrand;
	/** 打钩的ImageView */
	ImageView iv_tag;
}
