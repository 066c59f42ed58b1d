/*
 * Shows the latest moisture score for each of three test areas and opens that area's history on
 * tap. onCreateView inflates the layout, binds the rows and their score texts, then sends a
 * no-cache request at once. The callback hides the progress indicator and shows either a no-data
 * view or whichever area rows returned a score. onDestroyView cancels the request by this
 * instance's tag.
 */
package com.mirara.gmmz.android.ui.watertest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelper.WaterTestType;
import com.mirara.gmmz.android.bean.jsonparse.watertest.SkinTestHistoryResult_Parse;
import com.mirara.gmmz.android.bean.watertest.SkinTestHistoryResult;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

public class FragmentWaterTestHistory extends FragmentBase implements
		View.OnClickListener {

	View mYanzhou;

	TextView mYanZhouText;

	TextView mLianjiaText;

	TextView mShoubuText;
	View mLianjia;
	View mShoubu;
	View mNoDataView;

	/**
	 * Made unique per instance with the current time, so cancelling in onDestroyView affects only
	 * this fragment's request.
	 */
	private String mNetWorkTag;

	public FragmentWaterTestHistory() {
		mNetWorkTag = "FragmentWaterTestHistory" + System.currentTimeMillis();

	}

	private void doNetWork() {
		// Progress is shown before the request and hidden in both callbacks.
		showAppProgress(true);
		String postString = APIHelper.waterTestHistory();

		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.beauty.example/common/mapi/v200/", postString, mNetWorkTag,
				new SkinTestHistoryResult_Parse());
		request.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult failedResult) {
				// Skipped when the fragment is detached, since hiding progress and toasting need a
				// live activity.
				if (getActivity() != null) {
					hideAppProgress();
					failedResult.toastFailStr(getActivity());
				}

			}

			@Override
			public void onSucceed(NetResult result) {
				if (getActivity() != null) {
					hideAppProgress();
					SkinTestHistoryResult historyResult = (SkinTestHistoryResult) result;

					// Empty only when all three scores are empty; then the no-data view replaces
					// all three rows.
					if (StringUtils.isEmpty(historyResult.getEyeScore())
							&& StringUtils.isEmpty(historyResult.getFaceScore())
							&& StringUtils.isEmpty(historyResult.getHandScore())) {
						mNoDataView.setVisibility(View.VISIBLE);
						mShoubu.setVisibility(View.GONE);
						mLianjia.setVisibility(View.GONE);
						mYanzhou.setVisibility(View.GONE);
					} else {
						mNoDataView.setVisibility(View.GONE);
						// Rows are only made visible here and never hidden, so a row with no score
						// keeps the visibility set in the layout. For example, if only
						// getFaceScore returns "52", the mLianjia row shows with "水份：52%".
						if (!StringUtils.isEmpty(historyResult.getEyeScore())) {
							mYanzhou.setVisibility(View.VISIBLE);
							mYanZhouText.setText("水份："
									+ historyResult.getEyeScore() + "%");
						}
						if (!StringUtils.isEmpty(historyResult.getHandScore())) {
							mShoubu.setVisibility(View.VISIBLE);
							mShoubuText.setText("水份："
									+ historyResult.getHandScore() + "%");
						}
						if (!StringUtils.isEmpty(historyResult.getFaceScore())) {
							mLianjia.setVisibility(View.VISIBLE);
							mLianjiaText.setText("水份："
									+ historyResult.getFaceScore() + "%");
						}

					}

				}
			}

		});
		request.doRequest();
	}

	private void initData() {


	}

	public static FragmentWaterTestHistory instance() {
		FragmentWaterTestHistory fragment = new FragmentWaterTestHistory();
		return fragment;

	}

	@Override
	public void onClick(View v) {

		// The tapped view is matched by identity against the three rows. Each match logs its own
		// click event and opens history for the matching WaterTestType.
		if (v == mLianjia) {
			UmengAnalysisUtils.ClickEvent(getActivity(), "测试记录-脸颊");
			ActivityWaterTestHistoryContent.open(getActivity(),
					APIHelper.WaterTestType.LIANJIA);

		} else if (v == mYanzhou) {
			UmengAnalysisUtils.ClickEvent(getActivity(), "测试记录-眼周");
			ActivityWaterTestHistoryContent.open(getActivity(),
					APIHelper.WaterTestType.YANZHOU);

		} else if (v == mShoubu) {
			UmengAnalysisUtils.ClickEvent(getActivity(), "测试记录-手部");
			ActivityWaterTestHistoryContent.open(getActivity(),
					APIHelper.WaterTestType.SHOUBU);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root_view = inflater.inflate(
				R.layout.fragment_watertest_history_info, container, false);
		initAppProgress(root_view);

		mNoDataView = root_view
				.findViewById(R.id.fragment_watertest_historyinfo_no_data_view);
		mLianjia = root_view
				.findViewById(R.id.fragment_watertest_historyinfo_lianjia);
		mYanzhou = root_view
				.findViewById(R.id.fragment_watertest_historyinfo_yanzhou);
		mShoubu = root_view
				.findViewById(R.id.fragment_watertest_historyinfo_shoubu);

		mLianjiaText = (TextView) root_view
				.findViewById(R.id.fragment_watertest_historyinfo_lianjia_score_text);
		mYanZhouText = (TextView) root_view
				.findViewById(R.id.fragment_watertest_historyinfo_yanzhou_score_text);
		mShoubuText = (TextView) root_view
				.findViewById(R.id.fragment_watertest_historyinfo_shoubu_score_text);
		mLianjiaText.setTypeface(AppContext.getInstance().getTypeface());
		mShoubuText.setTypeface(AppContext.getInstance().getTypeface());
		mYanZhouText.setTypeface(AppContext.getInstance().getTypeface());
		mLianjia.setOnClickListener(this);
		mYanzhou.setOnClickListener(this);
		mShoubu.setOnClickListener(this);
		// Called only after every view is bound, because the callback writes to them.
		doNetWork();

		return root_view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Cancels the in-flight request so its callback does not run against views that are gone.
		VolleyUtils.getInstance().cancelRequest(mNetWorkTag);
	}

}
