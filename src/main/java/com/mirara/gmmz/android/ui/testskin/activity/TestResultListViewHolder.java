/*
 * Holds the three image views and the title view that TestResultListAdapter fills for one result
 * row.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.ui.testskin.widget.BaseListAdapter.BaseViewHolder;

class TestResultListViewHolder extends BaseViewHolder {
	ImageView mIvProcess,mIvOrigin,mImageLeft;
	TextView mTvTitle;
}
