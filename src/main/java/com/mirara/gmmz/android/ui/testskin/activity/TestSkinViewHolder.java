/*
 * Holds the views TestSkinAdapter looks up for one grid cell: the add-test layout, the check icon,
 * the photo and the title.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.ui.testskin.widget.BaseListAdapter.BaseViewHolder;

class TestSkinViewHolder extends BaseViewHolder {
	RelativeLayout mLayoutAddTest;
	ImageView mIvCheckStatus,mImageView;
	TextView mTvTitle;
}
