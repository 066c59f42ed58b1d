/*
 * Caches one product row's child views. The adapter fills them once when it inflates the row and
 * reads them back from the row's tag when the row is recycled.
 */
package com.mirara.gmmz.android.adapter.watertest;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ViewHolderProduct {
	View titleView;
	TextView efficacyView;
	TextView specView;
	ImageView icon;
	TextView title;
	TextView price;
	TextView commentView;
	RatingBar ratingBar;

	final WaterTestAnalysisAdapter adapter;

	ViewHolderProduct(WaterTestAnalysisAdapter adapter) {
		this.adapter = adapter;
	}
}
