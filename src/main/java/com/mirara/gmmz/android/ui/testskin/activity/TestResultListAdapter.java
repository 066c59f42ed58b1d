/*
 * Binds one TestResultBean to a result row: the part title, a per-part illustration, a thumbnail
 * of the photo before processing, and a thumbnail of the first result file. Picasso loads each
 * image into the row's views. The two file images get a placeholder and a 180 by 180 center crop.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.ui.testskin.widget.BaseListAdapter.BaseViewHolder;
import com.mirara.gmmz.android.ui.testskin.widget.SimpleBaseListAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;

public class TestResultListAdapter extends SimpleBaseListAdapter<TestResultBean> {

	public TestResultListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemLayoutId() {
		return  R.layout.item_testskin_result;
	}

	@Override
	protected BaseViewHolder getViewHolder() {
		return new TestResultListViewHolder();
	}

	@Override
	protected void initView(final TestResultBean bean,
			BaseViewHolder baseViewHolder,final int position,View contentView) {
		TestResultListViewHolder viewHolder = (TestResultListViewHolder) baseViewHolder;
		viewHolder.mImageLeft = (ImageView) contentView.findViewById(R.id.tv_restultienes_TestSkin);
		viewHolder.mTvTitle = (TextView) contentView.findViewById(R.id.title);
		viewHolder.mIvOrigin = (ImageView) contentView.findViewById(R.id.iv_fragment_testskin_result_original);
		viewHolder.mIvProcess = (ImageView) contentView.findViewById(R.id.iv_fragment_testskin_result_process);
		viewHolder.mTvTitle.setText(bean.getPart());
		// The part name is matched against these five labels to pick an index into
		// getDrawableResoursebig(). For example, a part of "T型区" gives index 2. If nothing
		// matches, index stays 0 and the first big drawable is used.
		String[] titles = new String[]{"额头","眼周","T型区","面颊","下巴"};
		int index = 0;
		for (int i = 0; i < titles.length; i++) {
			if (bean.getPart().equals(titles[i])) {
				index = i;
			}
		}
		Picasso.with(mContext).load(bean.getDrawableResoursebig()[index])
				.into(viewHolder.mImageLeft);
		Picasso.with(mContext).load(new File(bean.getImageBeforeProcess()))
    		.placeholder(R.drawable.album_empty).resize(180,180).centerCrop().into(viewHolder.mIvOrigin);
    	// Only the first entry of getResultFiles() is shown, so that array must hold at least one
    	// path.
    	Picasso.with(mContext).load(new File(bean.getResultFiles()[0])).
    		placeholder(R.drawable.album_empty).resize(180,180).centerCrop().into(viewHolder.mIvProcess);
	}

}
