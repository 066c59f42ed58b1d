/*
 * Holds one post row's child views, so the adapter looks them up once when it inflates the row and
 * then reads them back from the row's tag on reuse.
 */
package com.mirara.gmmz.android.adapter.watertest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolderPost {
	public View titleView;
	public ImageView userHead;
	public ImageView userSkinType;
	public ImageView isExport;
	public TextView name;
	public TextView old;
	public TextView postTitle;
	final WaterTestAnalysisAdapter adapter;

	ViewHolderPost(WaterTestAnalysisAdapter adapter) {
		this.adapter = adapter;
	}
}
