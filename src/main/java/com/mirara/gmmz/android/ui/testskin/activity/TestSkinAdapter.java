/*
 * Binds one TestResultBean to a grid cell of the skin-test home screen. The cell shows the part
 * name and either the photo taken for that part or a stock drawable.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.ui.testskin.widget.BaseListAdapter.BaseViewHolder;
import com.mirara.gmmz.android.ui.testskin.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;

public class TestSkinAdapter extends SimpleBaseListAdapter<TestResultBean> {

	public TestSkinAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.testskin_gridview_item;
	}

	@Override
	protected BaseViewHolder getViewHolder() {
		return new TestSkinViewHolder();
	}

	@Override
	protected void initView(final TestResultBean bean,
			BaseViewHolder baseViewHolder,final int position,View contentView) {
		final TestSkinViewHolder viewHolder = (TestSkinViewHolder)baseViewHolder;
		viewHolder.mIvCheckStatus = (ImageView) contentView.findViewById(R.id.iv_add_TestSkin);
		viewHolder.mLayoutAddTest = (RelativeLayout) contentView.findViewById(R.id.rl_add_TestSkin);
		viewHolder.mTvTitle = (TextView) contentView.findViewById(R.id.title);
		viewHolder.mImageView = (ImageView) contentView.findViewById(R.id.iv_isalready_add_img);
		viewHolder.mTvTitle.setText(bean.getPart());
		// A tested part shows the check icon, with its selected state mirroring the bean. It loads
		// the photo file through Picasso, resized to 300 by 300 with a center crop and head_icon
		// as the placeholder.
		if (bean.isTested()) {
			viewHolder.mIvCheckStatus.setVisibility(View.VISIBLE);
			viewHolder.mIvCheckStatus.setSelected(bean.isSelected());
			Picasso.with(mContext)
					.load(new File(bean.getPhotoFile()))
					.resize(300, 300).placeholder(R.drawable.head_icon)
					.centerCrop().into(viewHolder.mImageView);
		}else{
			viewHolder.mIvCheckStatus.setVisibility(View.GONE);
			// An untested part uses the drawable at this row's position, so getDrawableResourse()
			// needs an entry for every position in the list. The check icon is hidden here, so the
			// cell does not keep it from whatever it showed before.
			viewHolder.mImageView.setImageResource(bean.getDrawableResourse()[position]);
		}
	}

}
