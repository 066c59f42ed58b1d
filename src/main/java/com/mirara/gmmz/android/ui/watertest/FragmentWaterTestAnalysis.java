/*
 * Shows a skin moisture test analysis as a list with three stacked header views above post and
 * product rows. onCreate reads the arguments: the test area, the score and the summary text.
 * onCreateView adds the three headers, each built by a nested holder class. The list request's
 * post body, URL and parser come from the overrides below. setListViewData spreads one parsed
 * result across all three headers, installs the row adapter and posts an Event on the bus.
 * startLoadData lets a caller change the parameters and reload. A tap on a row opens a post or a
 * product screen, chosen by the type of the item.
 */
package com.mirara.gmmz.android.ui.watertest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListView;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.VolleyUtils;
import com.fendanor.widget.AutoLineLayout;
import com.mirara.gmmz.android.AppContext;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class FragmentWaterTestAnalysis extends AbsFragmentListView implements
		AdapterView.OnItemClickListener {

	ListView mListView;

	private WaterTestAnalysisAdapter mAdapter;
	private APIHelper.WaterTestType mBuwei;

	/**
	 * Made unique per instance by appending the current time. It is handed to the adapter and
	 * returned from getImageLoadTag, so this fragment's image loads share one tag.
	 */
	private String mLoadImageTag;

	/**
	 * Set from the arguments or from startLoadData, and sent together with mBuwei in the list
	 * request body.
	 */
	private int mTestScroe;

	/**
	 * Package-private because SkinAnalysisHeader.setData reads it directly when it builds the
	 * summary line.
	 */
	String mZonghe;

	private SkinIssueHeader mSkinIssueHeader;

	private SkinAnalysisHeader mSkinAnalysisHeader;

	private SkinTieShiHeader mSkinTieShi;

	/**
	 * Built in initData and applied only to the avatar image in SkinAnalysisHeader.setData.
	 */
	Transformation transformation;

	public FragmentWaterTestAnalysis() {

		mLoadImageTag = "FragmentWaterTestAnalysis"
				+ System.currentTimeMillis();
	}

	private View createSkinAnalysisHeader() {
		// The analysis header is created lazily and reused if onCreateView runs again. The issue
		// and tip headers below are rebuilt on every call.
		if (mSkinAnalysisHeader == null) {
			mSkinAnalysisHeader = new SkinAnalysisHeader(this);
		}
		return mSkinAnalysisHeader.getView();
	}

	private View createSkinIssueHeader() {

		mSkinIssueHeader = new SkinIssueHeader(this);

		return mSkinIssueHeader.getView();
	}

	@SuppressLint("CutPasteId")
	private View createSkinTieShiHeader() {

		mSkinTieShi = new SkinTieShiHeader(this);

		return mSkinTieShi.getView();
	}

	private void initData() {
		// Built before the arguments are checked, so it exists even when the fragment was made
		// with no Bundle.
		transformation = UIHelper.getPicassoRoundedTrans(3, 90, -1);
		Bundle bundle = getArguments();
		// With the no-argument newInstance there is no Bundle, so mBuwei stays null and mTestScroe
		// stays 0 until startLoadData sets them.
		if (bundle != null) {
			mBuwei = (APIHelper.WaterTestType) bundle.getSerializable("buwei");
			mTestScroe = bundle.getInt("score");
			mZonghe = bundle.getString("zonghe");
		}
	}

	private void initView(View root_view) {
		// The headers are added here, well before setListViewData calls setAdapter, as ListView
		// requires on older platform versions. Their screen order follows the order of the
		// addHeaderView calls: analysis, then issue, then tips.
		mListView = getListView();

		mListView.setDivider(null);

		mListView.setDividerHeight(0);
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

	/**
	 * The keys "buwei", "score" and "zonghe" must match the ones initData reads.
	 */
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
		// The same fixed endpoint is used by FragmentWaterTestHistory.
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

		// mAdapter is null until the first setListViewData, so taps that come before the data
		// arrives are ignored.
		if (mAdapter == null) {
			return;
		}

		// The list's own adapter wraps the three headers, so positions count them. Position 3 is
		// the first data row. Header positions return null here and fall through untouched.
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
		// getActivity is null once the fragment is detached; in that case the result is dropped
		// and no Event is posted.
		if (getActivity() != null) {

			// The cast relies on createListViewDataResultFactory having supplied the
			// SkinTestAnalysisResult_Parse parser.
			SkinTestAnalysisResult analysis = (SkinTestAnalysisResult) result;

			mSkinAnalysisHeader.setData(analysis);

			mSkinIssueHeader.setData(analysis);

			mSkinTieShi.setData(analysis);

			// A new adapter is created on every load and replaces the previous one.
			mAdapter = new WaterTestAnalysisAdapter(getActivity(),
					analysis.getThreads_products(), mLoadImageTag);
			mListView.setAdapter(mAdapter);
			// The flag is the host activity's hashCode as a string, so subscribers can tell which
			// activity's load has finished.
			Event event = new Event("" + getActivity().hashCode());
			event.isNetWorkDone = true;
			BusProvider.getInstance().post(event);
		}

	}


	/**
	 * When isDone is true, any request under net_tag is cancelled, progress is hidden, and the
	 * load always restarts. When isDone is false, the call returns early if progress is showing or
	 * data is already loaded (mAdapter is non-null). Only past those checks are the parameters
	 * replaced.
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

		mBuwei = buwei;
		mTestScroe = score;
		mZonghe = zonghe;
		startLoadListData_noCache(true);
	}

	public void updateZonghe(APIHelper.WaterTestType buwei, int score, String zonghe) {
	}

	static class SkinAnalysisHeader {
		final FragmentWaterTestAnalysis fragment;

		private View selfView;

		public ImageView buwei_image;

		public TextView buwei_text;

		public TextView buwei_value;

		public TextView buwei_yuan;

		public TextView labelText;

		public TextView skinYear;

		public TextView skinYearText;

		public ImageView userIcon;

		public TextView zonghe_text;

		public TextView zonghe_yuan;

		private int yearFontSize;
		private int commFontSize;

		/**
		 * Must run after initView has set mListView, which serves as the inflation parent for
		 * layout params, and while getActivity is non-null for the dimension conversions.
		 */
		public SkinAnalysisHeader(FragmentWaterTestAnalysis fragment) {
			this.fragment = fragment;
			// yearFontSize is put into the HTML size attribute of the summary line in setData.
			yearFontSize = (int) UIHelper.converDimenToPx(fragment.getActivity(), 16);
			commFontSize = (int) UIHelper.converDimenToPx(fragment.getActivity(), 12);
			View root_view = fragment.getLayoutInflater(null).inflate(
					R.layout.watertest_analysis_skin_header, fragment.mListView, false);

			buwei_text = (TextView) root_view
					.findViewById(R.id.watertest_analysis_buwei_text);
			buwei_image = (ImageView) root_view
					.findViewById(R.id.watertest_analysis_buwei_image);
			buwei_value = (TextView) root_view
					.findViewById(R.id.watertest_analysis_buwei_value);
			buwei_yuan = (TextView) root_view
					.findViewById(R.id.watertest_analysis_buwei_yuan);
			labelText = (TextView) root_view.findViewById(R.id.name_text);
			skinYear = (TextView) root_view
					.findViewById(R.id.watertest_analysis_skin_year);
			skinYearText = (TextView) root_view
					.findViewById(R.id.watertest_analysis_skin_year_text);
			userIcon = (ImageView) root_view.findViewById(R.id.userIcon);
			zonghe_text = (TextView) root_view
					.findViewById(R.id.watertest_analysis_zonghe_text);
			zonghe_yuan = (TextView) root_view
					.findViewById(R.id.watertest_analysis_zonghe_yuan);
			selfView = root_view;
		}

		public View getView() {
			return selfView;
		}

		public void setData(SkinTestAnalysisResult ret) {
			// 设置头像
			Picasso.with(fragment.getActivity()).load(ret.getAvater()).transform(fragment.transformation)
					.centerCrop()
					.resize((int) UIHelper.converDimenToPx(fragment.getActivity(), 61),
							(int) UIHelper.converDimenToPx(fragment.getActivity(), 61))
					.placeholder(AppContext.getHeaderPlaceDrawable(fragment.getActivity()))
					.error(AppContext.getHeaderPlaceDrawable(fragment.getActivity()))
					.into(userIcon);
			// 设置肌肤模式

			Picasso.with(fragment.getActivity()).load(ret.getImageBgURL()).centerInside()
					.resize((int) UIHelper.converDimenToPx(fragment.getActivity(), 128),
							(int) UIHelper.converDimenToPx(fragment.getActivity(), 69))
					.into(buwei_image);
			// 设置年龄
			skinYear.setText(ret.getTestAge());
			// Both this label and buwei_yuan embed the area name returned by getBuweiStr.
			skinYearText.setText("你的" + ret.getBuweiStr() + "肌肤真实年龄为");

			buwei_yuan.setText(ret.getBuweiStr() + "\n水份");
			// 水份变化
			String variableQuantity;
			// Increase wins over decrease: an increase is shown only when prevIncr is non-empty
			// and not the exact string "0.0". For example, prevIncr "0.0" with prevDecr "2.5"
			// gives the decrease text with 2.5%. When both are empty or "0.0", the text says the
			// value is unchanged.
			if (!StringUtils.isEmpty(ret.getPrevIncr())
					&& !ret.getPrevIncr().equals("0.0")) {
				variableQuantity = "同龄人群平均值" + ret.getAvgScore() + "%\n比上一次增加"
						+ ret.getPrevIncr() + "%";

			} else if (!StringUtils.isEmpty(ret.getPrevDecr())
					&& !ret.getPrevDecr().equals("0.0")) {
				variableQuantity = "同龄人群平均值" + ret.getAvgScore() + "%\n比上一次降低"
						+ ret.getPrevDecr() + "%";
			} else {
				variableQuantity = "同龄人群平均值" + ret.getAvgScore() + "%\n与上次持平";
			}

			buwei_text.setText(variableQuantity);

			// 水份综合
			float score_value = Float.parseFloat(ret.getScore());
			// getScore must be a numeric string or Float.parseFloat throws. The value is divided
			// by ten, so "456" becomes 45.6 before being passed to baoliuwei with 1.
			score_value = score_value / 10;

			buwei_value.setText(StringUtils.baoliuwei(score_value, 1));

			// Two font spans are built: a white label, then the area name plus the fragment's
			// mZonghe in the accent colour at yearFontSize pixels.
			String zonghe_text_string = "<font color = '#ffffff'>"
					+ ret.getBuweiStr() + "水份综合分析   </font><font  color='"
					+ "#ffd75e" + "' size='" + yearFontSize + "px'>"
					+ ret.getBuweiStr() + "皮肤" + fragment.mZonghe + "</font>";

			zonghe_text.setText(Html.fromHtml(zonghe_text_string));
		}
	}

	static class SkinIssueHeader {
		final FragmentWaterTestAnalysis fragment;

		private View selfView;

		public AutoLineLayout autoLayout;

		public TextView labelText;

		public TextView text;

		public SkinIssueHeader(FragmentWaterTestAnalysis fragment) {
			this.fragment = fragment;
			View root_view = fragment.getLayoutInflater(null).inflate(
					R.layout.watertest_analysis_skin_issue_header, fragment.mListView, false);

			autoLayout = (AutoLineLayout) root_view
					.findViewById(R.id.watertest_analysis_skin_issue_header_autoLayout);
			labelText = (TextView) root_view
					.findViewById(R.id.watertest_analysis_skin_issue_header_name_Text);
			text = (TextView) root_view
					.findViewById(R.id.watertest_analysis_skin_issue_header_desc_text);

			selfView = root_view;
		}

		public View getView() {
			return selfView;
		}

		public void setData(SkinTestAnalysisResult ret) {
			// getSumAnalysis must be non-null, since toString is called on it directly.
			text.setText(ret.getSumAnalysis().toString());
		}

	}

	static class SkinTieShiHeader  {
		final FragmentWaterTestAnalysis fragment;

		private View selfView;
		TextView labelText;

		TextView text;

		public SkinTieShiHeader(FragmentWaterTestAnalysis fragment) {
			this.fragment = fragment;
			View root_view = fragment.getLayoutInflater(null).inflate(
					R.layout.watertest_analysis_skin_tieshi_header, fragment.mListView,
					false);

			labelText = (TextView) root_view
					.findViewById(R.id.watertest_analysis_skin_tieshi_header_name_text);
			text = (TextView) root_view
					.findViewById(R.id.watertest_analysis_skin_tieshi_header_desc_text);
			ImageView image = (ImageView) root_view
					.findViewById(R.id.watertest_analysis_skin_tieshi_image);

			TextView name_Text = (TextView) root_view
					.findViewById(R.id.watertest_analysis_skin_tieshi_header_name_text);
			// The label text is fixed at construction; only the body text changes in setData.
			// labelText and name_Text are looked up by the same id.
			name_Text.setText("美容小贴士");
			selfView = root_view;
		}

		public View getView() {
			return selfView;
		}

		public void setData(SkinTestAnalysisResult ret) {
			text.setText(ret.getTips());

		}

	}

	/**
	 * A bus message posted by setListViewData. flag carries the activity hash, and isNetWorkDone
	 * is false until the list data has been applied.
	 */
	public static class Event {
		public final String flag;

		public boolean isNetWorkDone = false;

		public Event(String flag) {
			this.flag = flag;
		}
	}
}
