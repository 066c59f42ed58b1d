/*
 * Supplies exactly two rows for one test part's page, selected by mScoreIndex. Row 0 shows part,
 * time, the score for that index with its rate text and star rating, and the original and
 * processed images. Row 1 shows a suggestion chosen by TestSkinDoc from the index and score. Two
 * view types let ListView recycle each row layout separately.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.ui.testskin.util.CommonUtils;
import com.mirara.gmmz.android.ui.testskin.util.TestSkinDoc;
import com.mirara.gmmz.android.ui.testskin.util.TestSkinDoc.SuggestItem;
import com.squareup.picasso.Picasso;

import java.io.File;

public class TestResultDetailAdapter extends BaseAdapter {
	private final Context mContext;
	private final TestResultBean mTestResultBean;
	/**
	 * Chosen by the pager position (0 to 4); it indexes getScore(), getResultFiles() and the
	 * test_part array alike.
	 */
	private final int mScoreIndex;

	public TestResultDetailAdapter(Context context, TestResultBean result,
			int index) {
		mScoreIndex = index;
		mContext = context;
		mTestResultBean = result;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 gets the detail layout and every other position the suggestion layout;
		// getCount of 2 means only position 1 falls into the default case.
		int type = 0;
		switch (position) {
		case 0:
			type = 0;
			break;
		default:
			type = 1;
		}

		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		if (type == 0) {
			DetailViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_test_result, parent, false);
				holder = new DetailViewHolder();
				holder.mTvPart = (TextView) convertView
						.findViewById(R.id.part_text);
				holder.mTvTime = (TextView) convertView
						.findViewById(R.id.time_text);
				holder.mTvScore = (TextView) convertView
						.findViewById(R.id.tv_score);
				holder.mRatingBarScore = (RatingBar) convertView
						.findViewById(R.id.un_image);
				holder.mIvOrigin = (ImageView) convertView
						.findViewById(R.id.origin_image);
				holder.mLayoutOrigin = (LinearLayout) convertView
						.findViewById(R.id.layout_origin);
				holder.mIvProcess = (ImageView) convertView
						.findViewById(R.id.process_image);
				holder.mTvScoreHint = (TextView) convertView
						.findViewById(R.id.score_hint_text);
				holder.mTvRank = (TextView) convertView
						.findViewById(R.id.tv_description);

				convertView.setTag(holder);
			} else {
				holder = (DetailViewHolder) convertView.getTag();
			}

			holder.mTvPart.setText(mTestResultBean.getPart());
			holder.mTvTime.setText(mTestResultBean.getTime());
			holder.mTvScore.setText(mContext.getString(R.string.part_score_hint,
					mTestResultBean.getPart()));
			// This second setText replaces the part hint set just above, so the view ends up
			// showing the formatted score followed by "分".
			holder.mTvScore.setText(
					CommonUtils.fmt(mTestResultBean.getScore()[mScoreIndex])
							+ "分");
			holder.mTvRank.setText(mContext.getString(R.string.current_progress,
					CommonUtils.getRate(mTestResultBean.getScore()[mScoreIndex])));

			// The star rating is half the score; for example, a score of 8 gives 4 stars.
			holder.mRatingBarScore.setRating(mTestResultBean.getScore()[mScoreIndex] / 2.0F);
			// 网络图片按地址加载，本地图片按文件加载
			if (mTestResultBean.getImageBeforeProcess().contains("http")) {
				Picasso.with(mContext).load(mTestResultBean.getImageBeforeProcess())
						.placeholder(R.drawable.default_placeholder).into(holder.mIvOrigin);
			} else {
				Picasso.with(mContext).load(new File(mTestResultBean.getImageBeforeProcess()))
						.placeholder(R.drawable.default_placeholder).into(holder.mIvOrigin);
			}
			// Uses the same "http" test as the original image: remote results load by address,
			// local ones load from a file path.
			if (mTestResultBean.getResultFiles()[mScoreIndex].contains("http")){
				Picasso.with(mContext).load(mTestResultBean.getResultFiles()[mScoreIndex])
						.placeholder(R.drawable.default_placeholder).into(holder.mIvProcess);
			}else{
				Picasso.with(mContext).load(new File(mTestResultBean.getResultFiles()[mScoreIndex]))
						.placeholder(R.drawable.default_placeholder).into(holder.mIvProcess);
			}
			
			// The hint takes the part name from the test_part resource at mScoreIndex rather than
			// from the bean's part.
			final String[] test_part = mContext.getResources()
					.getStringArray(R.array.test_part);
			holder.mTvScoreHint.setText(mContext.getString(
					R.string.part_score_hint, test_part[mScoreIndex]));
		} else if (type == 1) {
			Log.d("tttt", "=================");
			SuggestViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_test_result_suggest, parent, false);
				holder = new SuggestViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (SuggestViewHolder) convertView.getTag();
			}
			// The views are looked up again on every bind, including recycled rows, because the
			// holder is stored with no views set.
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.mTvContent = (TextView) convertView
					.findViewById(R.id.description);
			// For the part "量肤" both texts are hidden, but they are still filled below.
			if (mTestResultBean.getPart().equals("量肤")) {
				holder.mTvContent.setVisibility(View.GONE);
				holder.mTvTitle.setVisibility(View.GONE);
			} else {
				holder.mTvContent.setVisibility(View.VISIBLE);
				holder.mTvTitle.setVisibility(View.VISIBLE);
			}

			// The suggestion depends on both the part index and that part's score.
			final SuggestItem item = TestSkinDoc.getSuggest(mScoreIndex,
					mTestResultBean.getScore()[mScoreIndex]);
			holder.mTvTitle.setText(item.title);
			holder.mTvContent.setText(item.content);
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	static class DetailViewHolder {
		TextView mTvPart;
		LinearLayout mLayoutOrigin;
		ImageView mIvOrigin;
		ImageView mIvProcess;
		TextView mTvTime;
		TextView mTvScore;
		TextView mTvRank;
		RatingBar mRatingBarScore;
		TextView mTvScoreHint;
	}

	static class SuggestViewHolder {
		TextView mTvTitle;
		TextView mTvContent;
	}
}
