/*
 * Caches a brand row's text, check image and root layout for row reuse.
 */
package com.mirara.gmmz.android.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MyLikeBrandDataForLocalAdapterViewHolder {
	TextView tv;
	ImageView iv;
	RelativeLayout rv;
}
