package com.mirara.gmmz.android.ui.watertest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListView;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.watertest.WaterTestAnalysisAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelper.WaterTestType;
import com.mirara.gmmz.android.bean.jsonparse.watertest.SkinTestAnalysisResult_Parse;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysisResult;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysis_PostItem;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysis_ProductItem;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.squareup.picasso.Transformation;

/**
 * List fragment for one water test result. Three header views sit above a list of posts and
 * products. The request is built from mBuwei and mTestScroe, which come from the arguments or from
 * startLoadData.
 */
public class FragmentWaterTestAnalysis extends AbsFragmentListView implements
		AdapterView.OnItemClickListener {

	ListView mListView;

	private WaterTestAnalysisAdapter mAdapter;
	private APIHelper.WaterTestType mBuwei;

	private String mLoadImageTag;

	private int mTestScroe;

	String mZonghe;

	private FragmentWaterTestAnalysis$SkinIssueHeader mSkinIssueHeader;

	private FragmentWaterTestAnalysis$SkinAnalysisHeader mSkinAnalysisHeader;

	private FragmentWaterTestAnalysis$SkinTieShiHeader mSkinTieShi;

	Transformation transformation;

	public FragmentWaterTestAnalysis() {

		// The timestamp gives each instance its own tag, so image loads from two instances are not
		// mixed.
		mLoadImageTag = "FragmentWaterTestAnalysis"
				+ System.currentTimeMillis();
	}

	/**
	 * The analysis header object is reused once made. The issue and tips headers are made fresh on
	 * each call.
	 */
	private View createSkinAnalysisHeader() {
		if (mSkinAnalysisHeader == null) {
			mSkinAnalysisHeader = new FragmentWaterTestAnalysis$SkinAnalysisHeader(this);
		}
		return mSkinAnalysisHeader.getView();
	}

	private View createSkinIssueHeader() {

		mSkinIssueHeader = new FragmentWaterTestAnalysis$SkinIssueHeader(this);

		return mSkinIssueHeader.getView();
	}

	@SuppressLint("CutPasteId")
	private View createSkinTieShiHeader() {

		mSkinTieShi = new FragmentWaterTestAnalysis$SkinTieShiHeader(this);

		return mSkinTieShi.getView();
	}

	/**
	 * Runs from onCreate, before onCreateView, so transformation is set before any header's
	 * setData uses it. Without arguments the fields keep null, 0 and null.
	 */
	private void initData() {
		transformation = UIHelper.getPicassoRoundedTrans(3, 90, -1);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mBuwei = (APIHelper.WaterTestType) bundle.getSerializable("buwei");
			mTestScroe = bundle.getInt("score");
			mZonghe = bundle.getString("zonghe");
		}
	}

	private void initView(View root_view) {
		mListView = getListView();

		mListView.setDivider(null);

		mListView.setDividerHeight(0);
		// Headers are added here, before setListViewData sets an adapter. Older Android ListView
		// versions reject addHeaderView after setAdapter.
		View analysisHeader = createSkinAnalysisHeader();

		mListView.addHeaderView(analysisHeader);

		View view2 = createSkinIssueHeader();

		mListView.addHeaderView(view2);

		View tishi = createSkinTieShiHeader();
		mListView.addHeaderView(tishi);
		mListView.setOnItemClickListener(this);
	}

	public static FragmentWaterTestAnalysis newInstance() {
		FragmentWaterTestAnalysis fragment = new FragmentWaterTestAnalysis();
		return fragment;
	}

	public static FragmentWaterTestAnalysis newInstance(
			APIHelper.WaterTestType buwei, int score, String zonghe) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("buwei", buwei);
		bundle.putInt("score", score);
		bundle.putString("zonghe", zonghe);
		FragmentWaterTestAnalysis fragment = new FragmentWaterTestAnalysis();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public String createHeaderDataPostData() {
		return super.createHeaderDataPostData();
	}

	@Override
	public NetResultFactory createHeaderDataResultFactory() {
		return super.createHeaderDataResultFactory();
	}

	@Override
	public String createListViewDataPostData() {
		String postString = APIHelper.waterTestAnalysis(mBuwei, mTestScroe);

		return postString;
	}

	@Override
	public NetResultFactory createListViewDataResultFactory() {

		return new SkinTestAnalysisResult_Parse();
	}

	@Override
	public String createLoadHeaderDataURL() {
		return super.createLoadHeaderDataURL();
	}

	@Override
	public String createLoadListViewDataURL() {
		return "http://misc.beauty.example/common/mapi/v200/";
	}

	@Override
	public Object getImageLoadTag() {

		return mLoadImageTag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root_view = super.onCreateView(inflater, container,
				savedInstanceState);
		initView(root_view);
		setBackground(R.drawable.daohang_dibu);
		return root_view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// There is no adapter until data has loaded, so clicks before that are ignored.
		if (mAdapter == null) {
			return;
		}

		// position includes the three header rows. That is why the item comes from the list's own
		// wrapping adapter, not mAdapter. Header rows give null and are skipped.
		Object object = mListView.getAdapter().getItem(position);
		if (object != null) {
			if (object instanceof SkinTestAnalysis_PostItem) {
				SkinTestAnalysis_PostItem postItem = (SkinTestAnalysis_PostItem) object;

				ActivityPostContantWebView.open(getActivity(),
						postItem.getId(), postItem.getTt());
			} else if (object instanceof SkinTestAnalysis_ProductItem) {
				SkinTestAnalysis_ProductItem productItem = (SkinTestAnalysis_ProductItem) object;

				ActivityProductsInfNew.open(getActivity(),
						productItem.getPd());

			}

		}

	}

	@Override
	public void setHeaderData(NetResult result) {
		super.setHeaderData(result);
	}

	@Override
	public void setListViewData(NetResult result) {
		// A response that arrives after the fragment is detached is dropped.
		if (getActivity() != null) {

			SkinTestAnalysisResult analysis = (SkinTestAnalysisResult) result;

			mSkinAnalysisHeader.setData(analysis);

			mSkinIssueHeader.setData(analysis);

			mSkinTieShi.setData(analysis);

			mAdapter = new WaterTestAnalysisAdapter(getActivity(),
					analysis.getThreads_products(), mLoadImageTag);
			mListView.setAdapter(mAdapter);
			// The flag is the host activity's hash code, so listeners can tell which activity's
			// analysis finished.
			FragmentWaterTestAnalysis$Event event = new FragmentWaterTestAnalysis$Event("" + getActivity().hashCode());
			event.isNetWorkDone = true;
			BusProvider.getInstance().post(event);
		}

	}


	/**
	 * When isDone is true, the request under net_tag is cancelled and loading always restarts.
	 * Otherwise the call does nothing while progress is showing or once an adapter exists, so data
	 * loads only once.
	 */
	public void startLoadData(APIHelper.WaterTestType buwei, int score, String zonghe, boolean isDone) {

		if (isDone) {

			VolleyUtils.getInstance().cancelRequest(net_tag);
			hideAppProgress();
		} else {
			if (isAppProgressShow()) {
				AppDebugLog.logSystemOut("显示了app进度");
				return;
			}
			if (mAdapter != null) {
				AppDebugLog.logSystemOut("已经加载数据了");
				return;
			}

		}

		// These are stored before loading because createListViewDataPostData builds the request
		// from mBuwei and mTestScroe.
		mBuwei = buwei;
		mTestScroe = score;
		mZonghe = zonghe;
		startLoadListData_noCache(true);
	}

	public void updateZonghe(APIHelper.WaterTestType buwei, int score, String zonghe) {
	}
}
