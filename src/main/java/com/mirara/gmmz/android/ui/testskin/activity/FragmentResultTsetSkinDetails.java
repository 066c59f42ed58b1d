/*
 * Shows the detailed result of one skin test for one face part inside a list: a summary header
 * with average score, stars, before and after photos, a row of five metric tabs, and a five-bar
 * chart, followed by product and discussion rows for the chosen metric. onCreateView takes the
 * result bean from the host activity and the per-part product and thread maps from AppContext. It
 * then calls initListView, which builds the headers and has setDataFirstHeaderView load the first
 * metric's rows. A second copy of the tab row sits in a floating layout above the list, and
 * onListViewScroll shows it once the in-list copy scrolls away. Taps on either tab copy reach
 * onClick, which keeps both copies, the chart highlight, the analysis text and the rows in step.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.SkinDetailDownAdapter;
import com.mirara.gmmz.android.bean.jifu.SkinTestTypeDetail;
import com.mirara.gmmz.android.bean.jifu.Test_Skin_Detail_List;
import com.mirara.gmmz.android.bean.jifu.Test_Skin_Detail_one_item;
import com.mirara.gmmz.android.bean.jifu.Test_Skin_Detail_two_item;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.ui.testskin.util.CommonUtils;
import com.mirara.gmmz.android.ui.testskin.util.TestSkinDoc;
import com.mirara.gmmz.android.ui.testskin.util.TestSkinDoc.SuggestItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 皮肤测试结果详情界面
 */
public class FragmentResultTsetSkinDetails extends AbsFragmentListViewRefreshAndLoadmore implements View.OnClickListener {

	private Test_Skin_Detail_List list;//保存各部位的绑定商品的数据,及相关帖子的信息
	/**
	 * Per-metric product rows for the tested face part, keyed by "white", "water", "evenness",
	 * "pore" or "patch". They are set in setDataFirstHeaderView and read again by every tab tap in
	 * onClick, so they stay null if the part matches none of the five names there.
	 */
	private HashMap<String, ArrayList<Test_Skin_Detail_one_item>> productMap;
	/**
	 * Discussion-thread rows under the same metric keys as productMap, chosen from the same face
	 * part at the same time.
	 */
	private HashMap<String, ArrayList<Test_Skin_Detail_two_item>> threadMap;
	/**
	 * Result for one face part, taken from the host activity in onCreateView. Its score array
	 * drives the tabs, chart and suggestions, with index 0 to 4 labelled 美白度, 水分, 均匀度, 毛孔, 色斑 as
	 * built in initListView.
	 */
	private TestResultBean mTestResultBean;

	/**
	 * Tab containers of the tab row inside the list. The fields ending in f hold the same views in
	 * the floating copy, and onClick updates both sets together so they show the same selection.
	 */
	private LinearLayout whiteLayout, waterLayout, evennessLayout, poreLayout, patchLayout;
	private LinearLayout whiteLayoutf, waterLayoutf, evennessLayoutf, poreLayoutf, patchLayoutf;
	/**
	 * Tab labels in layout order; onClick gives the selected one the highlight colour and the rest
	 * the plain one. ll2 is highlighted by the evenness_layout tap and ll3 by the water_layout
	 * tap.
	 */
	private TextView ll1, ll2, ll3, ll4, ll5;
	private TextView ll1f, ll2f, ll3f, ll4f, ll5f;
	/**
	 * Underline marks under each tab. Only the selected tab's mark is VISIBLE and the others are
	 * INVISIBLE, so the row keeps its height while the selection moves.
	 */
	private View white_line, water_line, evenness_line, pore_line, patch_line;
	private View white_linef, water_linef, evenness_linef, pore_linef, patch_linef;
	/**
	 * Chart header holding the analysis title, the suggestion text, five score texts, five bars
	 * and five labels.
	 */
	private View mYearGraphHeader;
	/**
	 * oneTextView carries the part's "...测试分析" title and twoTextView the suggestion text for the
	 * selected metric.
	 */
	private TextView oneTextView, twoTextView;
	/**
	 * Bars of the chart in metric order, filled by setFuZhiHeaderData. setCharLayout resizes and
	 * recolours them on each tab change, so it needs setFuZhiHeaderData to have run first.
	 */
	private ImageView[] barchar;
	/**
	 * Label and score-text pairs built once in initListView from the score array and reused by
	 * setCharLayout.
	 */
	private ArrayList<Key_Value_Str> keyValueStr;

	/**
	 * Floating container outside the list that holds the second tab row; it stays GONE until the
	 * list scrolls past the in-list tab row.
	 */
	private ViewGroup mTopLebalTypeLayout;

	/**
	 * Per-instance tag handed to SkinDetailDownAdapter, built from the class name and this
	 * fragment's hash code.
	 */
	private String net_flag;
	private String mPd;

	/**
	 * 全局的ListView的引用
	 */
	private ListView mListView;
	private ArrayList<TestResultBean> mList;

	private SkinDetailDownAdapter adapter;

	private View rootView;

	private boolean mIsSaved = false;

	/**
	 * fuzhi的bar chart 的柱状图的最高Bar chart 的高度
	 * 
	 */
	private int maxFuZhiBarChartHeight = -1;

	/**
	 * 创建view
	 */
	private View createThreeHeaderView(LayoutInflater inflater) {
		// The header is inflated with the list as parent but not attached, so the list's layout
		// params apply once it is added as a header. The first tab, white, starts selected: its
		// underline stays visible and its label gets the highlight colour, matching the white rows
		// that setDataFirstHeaderView loads.
		View headerView = inflater.inflate(R.layout.skin_test_test_result_yuan_head, mListView, false);
		whiteLayout = (LinearLayout) headerView.findViewById(R.id.white_layout);
		whiteLayout.setOnClickListener(this);
		waterLayout = (LinearLayout) headerView.findViewById(R.id.water_layout);
		waterLayout.setOnClickListener(this);
		evennessLayout = (LinearLayout) headerView.findViewById(R.id.evenness_layout);
		evennessLayout.setOnClickListener(this);
		poreLayout = (LinearLayout) headerView.findViewById(R.id.pore_layout);
		poreLayout.setOnClickListener(this);
		patchLayout = (LinearLayout) headerView.findViewById(R.id.patch_layout);
		patchLayout.setOnClickListener(this);
		white_line = (View) headerView.findViewById(R.id.white_line);
		water_line = (View) headerView.findViewById(R.id.water_line);
		water_line.setVisibility(View.INVISIBLE);
		evenness_line = (View) headerView.findViewById(R.id.evenness_line);
		evenness_line.setVisibility(View.INVISIBLE);
		pore_line = (View) headerView.findViewById(R.id.pore_line);
		pore_line.setVisibility(View.INVISIBLE);
		patch_line = (View) headerView.findViewById(R.id.patch_line);
		patch_line.setVisibility(View.INVISIBLE);
		ll1 = (TextView) headerView.findViewById(R.id.ll1);
		ll2 = (TextView) headerView.findViewById(R.id.ll2);
		ll3 = (TextView) headerView.findViewById(R.id.ll3);
		ll4 = (TextView) headerView.findViewById(R.id.ll4);
		ll5 = (TextView) headerView.findViewById(R.id.ll5);

		// 设置字体
		ll1.setTypeface(AppContext.getInstance().getTypeface());
		ll2.setTypeface(AppContext.getInstance().getTypeface());
		ll3.setTypeface(AppContext.getInstance().getTypeface());
		ll4.setTypeface(AppContext.getInstance().getTypeface());
		ll5.setTypeface(AppContext.getInstance().getTypeface());
		ll1.setTextColor(Color.parseColor("#ff7db1"));
		ll2.setTextColor(Color.parseColor("#666666"));
		ll3.setTextColor(Color.parseColor("#666666"));
		ll4.setTextColor(Color.parseColor("#666666"));
		ll5.setTextColor(Color.parseColor("#666666"));

		return headerView;
	}

	// 第二个头布局
	private View createThreeHeaderViewF(LayoutInflater inflater) {
		// Same layout and start state as createThreeHeaderView, but the views go to the f-suffixed
		// fields for the floating copy. Both copies share view ids, which is why one switch in
		// onClick serves taps from either copy.
		View headerView = inflater.inflate(R.layout.skin_test_test_result_yuan_head, mListView, false);
		whiteLayoutf = (LinearLayout) headerView.findViewById(R.id.white_layout);
		whiteLayoutf.setOnClickListener(this);
		waterLayoutf = (LinearLayout) headerView.findViewById(R.id.water_layout);
		waterLayoutf.setOnClickListener(this);
		evennessLayoutf = (LinearLayout) headerView.findViewById(R.id.evenness_layout);
		evennessLayoutf.setOnClickListener(this);
		poreLayoutf = (LinearLayout) headerView.findViewById(R.id.pore_layout);
		poreLayoutf.setOnClickListener(this);
		patchLayoutf = (LinearLayout) headerView.findViewById(R.id.patch_layout);
		patchLayoutf.setOnClickListener(this);
		white_linef = (View) headerView.findViewById(R.id.white_line);
		water_linef = (View) headerView.findViewById(R.id.water_line);
		water_linef.setVisibility(View.INVISIBLE);
		evenness_linef = (View) headerView.findViewById(R.id.evenness_line);
		evenness_linef.setVisibility(View.INVISIBLE);
		pore_linef = (View) headerView.findViewById(R.id.pore_line);
		pore_linef.setVisibility(View.INVISIBLE);
		patch_linef = (View) headerView.findViewById(R.id.patch_line);
		patch_linef.setVisibility(View.INVISIBLE);
		ll1f = (TextView) headerView.findViewById(R.id.ll1);
		ll2f = (TextView) headerView.findViewById(R.id.ll2);
		ll3f = (TextView) headerView.findViewById(R.id.ll3);
		ll4f = (TextView) headerView.findViewById(R.id.ll4);
		ll5f = (TextView) headerView.findViewById(R.id.ll5);

		// 设置字体
		ll1f.setTypeface(AppContext.getInstance().getTypeface());
		ll2f.setTypeface(AppContext.getInstance().getTypeface());
		ll3f.setTypeface(AppContext.getInstance().getTypeface());
		ll4f.setTypeface(AppContext.getInstance().getTypeface());
		ll5f.setTypeface(AppContext.getInstance().getTypeface());
		ll1f.setTextColor(Color.parseColor("#ff7db1"));
		ll2f.setTextColor(Color.parseColor("#666666"));
		ll3f.setTextColor(Color.parseColor("#666666"));
		ll4f.setTextColor(Color.parseColor("#666666"));
		ll5f.setTextColor(Color.parseColor("#666666"));

		return headerView;
	}

	private void dismissFooterView() {
		// Hides footer dividers and asks the base class to hide its footer, since all rows are
		// present from the start and nothing loads more.
		mListView.setFooterDividersEnabled(false);
		dismissFooter();

	}

	private void initListView(LayoutInflater inflater) {
		// 添加顶部View内容
		View firstHeaderView = inflater.inflate(R.layout.pinned_list_empty, mListView, false);
		mListView.addHeaderView(firstHeaderView);

		// The floating tab copy is built and hidden here, before any scroll event, because
		// onListViewScroll reads mTopLebalTypeLayout's visibility.
		mTopLebalTypeLayout = (ViewGroup) rootView.findViewById(R.id.top_lebal_type);
		mTopLebalTypeLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
		View headerViewf = createThreeHeaderViewF(inflater);
		mTopLebalTypeLayout.addView(headerViewf);
		mTopLebalTypeLayout.setVisibility(View.GONE);
		View headerViewthree = createThreeHeaderView(inflater);
		mListView.addHeaderView(headerViewthree);

		// The chart header is inflated and stored before setFuZhiHeaderData and
		// setDataFirstHeaderView run, as both look up views inside it.
		mYearGraphHeader = inflater.inflate(R.layout.skin_test_result_fuzhi_listview_header, mListView, false);
		oneTextView = (TextView) mYearGraphHeader.findViewById(R.id.onetext);
		twoTextView = (TextView) mYearGraphHeader.findViewById(R.id.twotext);
		// 设置字体
		oneTextView.setTypeface(AppContext.getInstance().getTypeface());
		twoTextView.setTypeface(AppContext.getInstance().getTypeface());
		mListView.addHeaderView(mYearGraphHeader);
		dismissFooterView();
		// Each score becomes a label and its float text; for example 7.5f becomes "7.5". Index 0
		// to 4 map to the five metric names, scores past index 4 are skipped, and a shorter array
		// fills fewer bars.
		float[] score = mTestResultBean.getScore();
		keyValueStr = new ArrayList<Key_Value_Str>();
		for (int i = 0; i < score.length; i++) {
			if (i == 0) {
				Key_Value_Str keyValue = new Key_Value_Str("美白度", score[i] + "");
				keyValueStr.add(keyValue);
			} else if (i == 1) {
				Key_Value_Str keyValue = new Key_Value_Str("水分", score[i] + "");
				keyValueStr.add(keyValue);
			} else if (i == 2) {
				Key_Value_Str keyValue = new Key_Value_Str("均匀度", score[i] + "");
				keyValueStr.add(keyValue);
			} else if (i == 3) {
				Key_Value_Str keyValue = new Key_Value_Str("毛孔", score[i] + "");
				keyValueStr.add(keyValue);
			} else if (i == 4) {
				Key_Value_Str keyValue = new Key_Value_Str("色斑", score[i] + "");
				keyValueStr.add(keyValue);
			}

		}
		// setFuZhiHeaderData fills the score texts, labels and bar heights. setDataFirstHeaderView
		// then fills the summary, the white analysis text and the first rows.
		setFuZhiHeaderData(keyValueStr);
		setDataFirstHeaderView(firstHeaderView);

	}

	@Override
	protected boolean isMoreData() {
		// No paging here, since every row comes from data already in memory.
		return false;
	}

	/**
	 * 为某个foot view 设置相关的显示效果 <br>
	 * 正常
	 */
	@Override
	public void showNormalLoadMoreFooterView(View view) {
		// Footer state codes passed to UIHelper: 0 normal, 1 loading, 3 failed, 2 no more data,
		// paired as the javadocs of these four overrides state.
		UIHelper.changeLoadmoreFootViewShow(view, 0);
	}

	/**
	 * 为某个foot view 设置相关的显示效果 <br>
	 * 加载中
	 */
	@Override
	protected void showLoadingFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 1);
	}

	/**
	 * 为某个foot view 设置相关的显示效果 <br>
	 * 加载失败
	 */
	@Override
	protected void showFailedLoadMoreFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 3);
	}

	/**
	 * 为某个foot view 设置相关的显示效果 <br>
	 * 没有更多的数据
	 */
	@Override
	public void showNoMoreDataFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 2);
	}

	@Override
	protected String getFirstPostData(int mCurType) {

		// Rows are built locally in setDataList, so the request hooks of the base class return
		// null here and the result callbacks below do nothing.
		return null;
	}

	@Override
	protected String getFirstURL() {

		return null;
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {

		return null;
	}

	@Override
	protected void addListViewData(NetResult result) {

	}

	@Override
	protected void updateListViewData(NetResult result) {

	}

	@Override
	protected void setListViewData(NetResult result) {

	}

	/**
	 * Parses the text and rounds it to two decimals: "7.456" gives 745.6, rounded to 746, then
	 * 7.46. Text that is not a number throws NumberFormatException, and unlike the bar-height code
	 * no "%" sign is stripped first.
	 */
	public float change(String str) {
		float a = Float.valueOf(str);
		float f = (float) (Math.round(a * 100)) / 100;// 此時f是四捨五入後的結果
		return f;
	}

	// 第一个头布局的数据
	private void setDataFirstHeaderView(View view) {
		// area stays 0 for a null or empty score array, though the later read of score index 0
		// still needs at least one entry.
		float area = 0;
		ImageView part_of_face_imageview = (ImageView) view.findViewById(R.id.part_of_face);// 测试部位
		TextView part = (TextView) view.findViewById(R.id.part);
		TextView score = (TextView) view.findViewById(R.id.score);
		TextView assess = (TextView) view.findViewById(R.id.assess);
		TextView detail = (TextView) view.findViewById(R.id.detail);
		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.stars);
		ImageView beforeImage = (ImageView) view.findViewById(R.id.beforeImage);
		ImageView afterImage = (ImageView) view.findViewById(R.id.afterImage);
		TextView wellDoneTextView = (TextView) view.findViewById(R.id.weildoneTextview);
		wellDoneTextView.setTypeface(AppContext.getInstance().getTypeface());
		TextView worstDoneTextView = (TextView) view.findViewById(R.id.worstdoneTextview);
		worstDoneTextView.setTypeface(AppContext.getInstance().getTypeface());

		part.setText(mTestResultBean.getPart() + "测试得分");// 测试部位
		if (mTestResultBean.getScore() != null && mTestResultBean.getScore().length != 0) {
			for (int i = 0; i < mTestResultBean.getScore().length; i++) {
				area = (area + mTestResultBean.getScore()[i]);
			}
			// The sum is divided by 5, so five scores give their mean. For example, 8, 6, 7, 5 and
			// 9 sum to 35 and give 7.0.
			area = area / 5;
		}

		// Shown through change, so 7.0 displays as 7.0 and 6.666 as 6.67.
		score.setText("" + change(area + ""));// 测试得分

		// Half the averaged score becomes the star rating, so 7.0 gives 3.5 stars.
		ratingBar.setRating(area / 2);// 星级
		// CommonUtils.getRate turns the averaged score into the argument of the skin_age string
		// resource.
		detail.setText("您的" + mTestResultBean.getPart() + "肌龄"
				+ getActivity().getResources().getString(R.string.skin_age, CommonUtils.getRate(area)));
		// 前后的图片
		Picasso.with(getActivity()).load(new File(mTestResultBean.getImageBeforeProcess()))
				.placeholder(R.drawable.question_square_test_one).into(beforeImage);
		// Both photos load from local file paths, with a placeholder shown while loading. The
		// processed photo is the first entry of getResultFiles, so that array must not be empty.
		Picasso.with(getActivity()).load(new File(mTestResultBean.getResultFiles()[0]))
				.placeholder(R.drawable.question_square_test_one).into(afterImage);
		wellDoneTextView.setText(mTestResultBean.getPart() + "肌肤测试评价");
		// The overall suggestion uses dimension 0 with the averaged score, while the analysis text
		// below uses dimension 0 with only the first score, matching the white tab selected at
		// start.
		worstDoneTextView.setText(TestSkinDoc.getSuggest(0, area).content);// 总的建议

		SuggestItem si = TestSkinDoc.getSuggest(0, mTestResultBean.getScore()[0]);
		twoTextView.setText(si.content);
		oneTextView.setText(mTestResultBean.getPart() + "美白度测试分析");
		// The part name picks the face image and that part's product and thread maps. A part
		// outside these five leaves productMap and threadMap null, which setDataList and later tab
		// taps cannot handle.
		if ("额头".equals(mTestResultBean.getPart())) {
			part_of_face_imageview.setImageResource(R.drawable.part_of_face_fore_dark);
			productMap = list.getForeheadProductMap();
			threadMap = list.getForeheadThreadMap();

			setDataList(productMap, threadMap, "white");

		} else if ("眼周".equals(mTestResultBean.getPart())) {
			part_of_face_imageview.setImageResource(R.drawable.part_of_eyes_dark);
			productMap = list.getEyeProductMap();
			threadMap = list.getEyeThreadMap();
			setDataList(productMap, threadMap, "white");
		} else if ("T型区".equals(mTestResultBean.getPart())) {
			part_of_face_imageview.setImageResource(R.drawable.part_of_t);
			productMap = list.getTareaProductMap();
			threadMap = list.getTareaThreadMap();
			setDataList(productMap, threadMap, "white");
		} else if ("面颊".equals(mTestResultBean.getPart())) {
			part_of_face_imageview.setImageResource(R.drawable.part_of_cheek_dark);
			productMap = list.getCheekProductMap();
			threadMap = list.getCheekThreadMap();
			setDataList(productMap, threadMap, "white");
		} else if ("下巴".equals(mTestResultBean.getPart())) {
			part_of_face_imageview.setImageResource(R.drawable.part_of_jaw);
			productMap = list.getJawProductMap();
			threadMap = list.getJawThreadMap();
			setDataList(productMap, threadMap, "white");
		}
	}

	/**
	 * Builds one flat row list: a SkinTestTypeDetail title, the products stored under TypeWhat, a
	 * second title, then the threads under TypeWhat. Both maps must hold a list for the key,
	 * because a missing key yields null and its size() call throws NullPointerException.
	 */
	private void setDataList(HashMap<String, ArrayList<Test_Skin_Detail_one_item>> productMap,
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> threadMap, String TypeWhat) {
		ArrayList<Object> dataList = new ArrayList<Object>();
		SkinTestTypeDetail product = new SkinTestTypeDetail();
		product.title = "产品解决方案";
		dataList.add(product);

		AppContext.getInstance().getListData();
		ArrayList<Test_Skin_Detail_one_item> list1 = productMap.get(TypeWhat);
		for (int k = 0; k < list1.size(); k++) {
			dataList.add(list1.get(k));
		}

		SkinTestTypeDetail thread = new SkinTestTypeDetail();
		thread.title = "相关帖子讨论";
		dataList.add(thread);
		ArrayList<Test_Skin_Detail_two_item> list2 = threadMap.get(TypeWhat);
		for (int p = 0; p < list2.size(); p++) {
			dataList.add(list2.get(p));
		}

		// Each call makes a new adapter and sets it on the list, replacing the previous tab's
		// rows. onItemClick tells the mixed row types apart with instanceof, so title rows do
		// nothing when tapped.
		adapter = new SkinDetailDownAdapter(getActivity(), dataList, net_flag);
		mListView.setAdapter(adapter);
	}

	/**
	 * 
	 * 设置图表的头
	 */
	public void setFuZhiHeaderData(ArrayList<Key_Value_Str> keyValueStr) {
		// Finds the five score texts, bars and labels in the chart header by fixed ids.
		// keyValueStr entries fill them in order, and the break below ignores any entry past the
		// fifth.
		TextView[] fuzhiText = new TextView[5];
		fuzhiText[0] = (TextView) mYearGraphHeader.findViewById(R.id.f1);// 第几个的分数;
		fuzhiText[1] = (TextView) mYearGraphHeader.findViewById(R.id.f2);
		fuzhiText[2] = (TextView) mYearGraphHeader.findViewById(R.id.f3);
		fuzhiText[3] = (TextView) mYearGraphHeader.findViewById(R.id.f4);
		fuzhiText[4] = (TextView) mYearGraphHeader.findViewById(R.id.f5);
		// 设置字体
		fuzhiText[0].setTypeface(AppContext.getInstance().getTypeface());
		fuzhiText[1].setTypeface(AppContext.getInstance().getTypeface());
		fuzhiText[2].setTypeface(AppContext.getInstance().getTypeface());
		fuzhiText[3].setTypeface(AppContext.getInstance().getTypeface());
		fuzhiText[4].setTypeface(AppContext.getInstance().getTypeface());

		barchar = new ImageView[5];
		barchar[0] = (ImageView) mYearGraphHeader.findViewById(R.id.bar1);
		barchar[1] = (ImageView) mYearGraphHeader.findViewById(R.id.bar2);
		barchar[2] = (ImageView) mYearGraphHeader.findViewById(R.id.bar3);
		barchar[3] = (ImageView) mYearGraphHeader.findViewById(R.id.bar4);
		barchar[4] = (ImageView) mYearGraphHeader.findViewById(R.id.bar5);

		TextView[] label = new TextView[5];// 标签，如 美白度
		label[0] = (TextView) mYearGraphHeader.findViewById(R.id.label1);
		label[1] = (TextView) mYearGraphHeader.findViewById(R.id.label2);
		label[2] = (TextView) mYearGraphHeader.findViewById(R.id.label3);
		label[3] = (TextView) mYearGraphHeader.findViewById(R.id.label4);
		label[4] = (TextView) mYearGraphHeader.findViewById(R.id.label5);

		// 设置字体
		label[0].setTypeface(AppContext.getInstance().getTypeface());
		label[1].setTypeface(AppContext.getInstance().getTypeface());
		label[2].setTypeface(AppContext.getInstance().getTypeface());
		label[3].setTypeface(AppContext.getInstance().getTypeface());
		label[4].setTypeface(AppContext.getInstance().getTypeface());

		// Each entry shows its rounded score followed by 分, so "7.456" appears as 7.46分, and its
		// label text above its bar.
		for (int i = 0; i < keyValueStr.size(); i++) {
			Key_Value_Str keyValue = keyValueStr.get(i);
			String key = keyValue.id;
			String value = keyValue.value;

			if (i >= 5) {
				break;
			}
			fuzhiText[i].setText(change(value) + "分");
			label[i].setText(key);

			float condition = Float.parseFloat(value.replace("%", ""));
			// Bar height is the score divided by 10, times the tallest bar. A score of 8 gives 0.8
			// of the tallest bar. Any "%" sign in the value is stripped first. A value that is not
			// a number throws NumberFormatException.
			barchar[i].getLayoutParams().height = scaleFuzhiBarHeight(condition / 10);
		}
	}

	/**
	 * 创建Fragment实例
	 * 
	 * @param mTestResultBean
	 * @return
	 */
	public static FragmentResultTsetSkinDetails newInstance(TestResultBean mTestResultBean) {
		// Stores the bean in the argument bundle under the key "mTestResultBean", which is why
		// TestResultBean must be Parcelable.
		FragmentResultTsetSkinDetails thisFragment = new FragmentResultTsetSkinDetails();
		Bundle bundler = new Bundle();
		bundler.putParcelable("mTestResultBean", mTestResultBean);
		thisFragment.setArguments(bundler);
		return thisFragment;
	}

	/**
	 * 按照百分比来计算bar chart需要的高度
	 * 
	 * @param scaleFactor
	 * @return
	 */
	private int scaleFuzhiBarHeight(float scaleFactor) {
		// -1 marks the maximum as not yet computed, so the resources are read on the first bar and
		// the result is reused for later bars and tab taps. The product is cut toward zero and a
		// zero result becomes 1. With a 200 pixel maximum, factor 0.8 gives 160, and factor 0.004
		// gives 0.8, which is cut to 0 and then shown as 1.
		if (-1 == maxFuZhiBarChartHeight) {
			scaleFuzhiBarMaxHeight();
		}
		int result = (int) (maxFuZhiBarChartHeight * scaleFactor);
		return result == 0 ? 1 : result;
	}

	/**
	 * 伸缩关于fuzhi的bar chart 的最大高度
	 */
	private void scaleFuzhiBarMaxHeight() {

		int headHeight = getResources().getDimensionPixelSize(R.dimen.skin_test_result_fuzhi_height);
		int headTxetHeight = getResources().getDimensionPixelSize(R.dimen.skin_test_result_fuzhi_lable_height);
		int footHeight = getResources().getDimensionPixelSize(R.dimen.skin_test_result_fuzhi_score_height);

		// Bar space is the chart height minus two label heights and one score height: 300 - (30 +
		// 30 + 40) gives 200 pixels.
		maxFuZhiBarChartHeight = headHeight - (headTxetHeight + headTxetHeight + footHeight);
	}

	/**
	 * 显示Footer
	 */
	private void showFooterView() {
		// Turns footer dividers back on, the reverse of the first step in dismissFooterView.
		mListView.setFooterDividersEnabled(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Refresh is turned off before super.onCreateView, which builds rootView and the list that
		// this method then configures.
		setEnableRefresh(false);
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		mListView = getListView();
		mListView.setEnabled(true);
		mListView.setVisibility(View.VISIBLE);
		mListView.setVerticalScrollBarEnabled(false);// 垂直滚动条
		net_flag = FragmentResultTsetSkinDetails.class.getName() + this.hashCode();// 由这个Fragment的Name和Hash值决定net_flag
		// The host must be Activity_xiangqing_Result_TestSkin, or the cast throws
		// ClassCastException. Both the bean and the shared list data must be set before
		// initListView, which reads the scores and the per-part maps.
		mTestResultBean = ((Activity_xiangqing_Result_TestSkin) getActivity()).getBeanData();
		list = AppContext.getInstance().getListData();
		initListView(inflater);
		mListView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	protected void onListViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		// Position 2 is the chart header, so a first visible item of 2 or more means the in-list
		// tab row at position 1 has scrolled off. The floating copy then shows and fast scroll to
		// top is enabled, and scrolling back hides it again. The visibility checks avoid setting
		// the same state on every scroll event.
		if (firstVisibleItem >= 2) {
			if (mTopLebalTypeLayout.getVisibility() == View.GONE)
				mTopLebalTypeLayout.setVisibility(View.VISIBLE);

			setEnableFastScrollToTop(true);
		} else {
			if (mTopLebalTypeLayout.getVisibility() == View.VISIBLE)
				mTopLebalTypeLayout.setVisibility(View.GONE);
			setEnableFastScrollToTop(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Items come from the list's own adapter, which maps header positions: header rows give
		// null and title rows give SkinTestTypeDetail, and both fall through. Products open the
		// product page by their pd value, and threads open the post view by id and title.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null) {

			if (obj instanceof Test_Skin_Detail_one_item) {

				Test_Skin_Detail_one_item aItemBean = (Test_Skin_Detail_one_item) obj;
				ActivityProductsInfNew.open(getActivity(), aItemBean.getPd());

			} else if (obj instanceof Test_Skin_Detail_two_item) {

				Test_Skin_Detail_two_item tadItem = (Test_Skin_Detail_two_item) obj;
				ActivityPostContantWebView.open(getActivity(), tadItem.getId(), tadItem.getTt());
			}
		}

	}

	/**
	 * Recomputes each bar height from keyValueStr as setFuZhiHeaderData does, then gives bar
	 * barNumer the highlight drawable and every other bar the plain one. The index passed in must
	 * match the score index used for the suggestion in the same onClick case.
	 */
	private void setCharLayout(int barNumer) {
		for (int i = 0; i < keyValueStr.size(); i++) {
			Key_Value_Str keyValue = keyValueStr.get(i);
			String key = keyValue.id;
			String value = keyValue.value;

			if (i >= 5) {
				break;
			}

			float condition = Float.parseFloat(value.replace("%", ""));
			barchar[i].getLayoutParams().height = scaleFuzhiBarHeight(condition / 10);

			if (i == barNumer) {
				barchar[barNumer].setBackgroundResource(R.drawable.skin_barchar11_lt);
			} else {
				barchar[i].setBackgroundResource(R.drawable.skin_barchar_lt);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive after the fragment has left its activity are ignored, since setDataList
		// builds its adapter with getActivity().
		if (getActivity() != null) {
			float[] score = mTestResultBean.getScore();

			SuggestItem si;
			// Each case shows one underline and one highlighted label in both tab copies, then
			// reloads the rows, the suggestion, the title and the bar highlight for one metric
			// index.
			switch (v.getId()) {
			case R.id.white_layout:
				white_line.setVisibility(View.VISIBLE);
				white_linef.setVisibility(View.VISIBLE);
				water_line.setVisibility(View.INVISIBLE);
				water_linef.setVisibility(View.INVISIBLE);
				evenness_line.setVisibility(View.INVISIBLE);
				evenness_linef.setVisibility(View.INVISIBLE);
				pore_line.setVisibility(View.INVISIBLE);
				pore_linef.setVisibility(View.INVISIBLE);
				patch_line.setVisibility(View.INVISIBLE);
				patch_linef.setVisibility(View.INVISIBLE);
				ll1.setTextColor(Color.parseColor("#ff7db1"));
				ll2.setTextColor(Color.parseColor("#666666"));
				ll3.setTextColor(Color.parseColor("#666666"));
				ll4.setTextColor(Color.parseColor("#666666"));
				ll5.setTextColor(Color.parseColor("#666666"));

				ll1f.setTextColor(Color.parseColor("#ff7db1"));
				ll2f.setTextColor(Color.parseColor("#666666"));
				ll3f.setTextColor(Color.parseColor("#666666"));
				ll4f.setTextColor(Color.parseColor("#666666"));
				ll5f.setTextColor(Color.parseColor("#666666"));

				setDataList(productMap, threadMap, "white");

				// The white tab uses index 0 for score, suggestion and bar, with the "white" lists
				// and the first label highlighted.
				si = TestSkinDoc.getSuggest(0, score[0]);
				twoTextView.setText(si.content);
				oneTextView.setText(mTestResultBean.getPart() + "美白度测试分析");
				setCharLayout(0);
				break;
			case R.id.water_layout:
				white_line.setVisibility(View.INVISIBLE);
				white_linef.setVisibility(View.INVISIBLE);
				water_line.setVisibility(View.VISIBLE);
				water_linef.setVisibility(View.VISIBLE);
				evenness_line.setVisibility(View.INVISIBLE);
				evenness_linef.setVisibility(View.INVISIBLE);
				pore_line.setVisibility(View.INVISIBLE);
				pore_linef.setVisibility(View.INVISIBLE);
				patch_line.setVisibility(View.INVISIBLE);
				patch_linef.setVisibility(View.INVISIBLE);
				ll1.setTextColor(Color.parseColor("#666666"));
				ll2.setTextColor(Color.parseColor("#666666"));
				ll3.setTextColor(Color.parseColor("#ff7db1"));
				ll4.setTextColor(Color.parseColor("#666666"));
				ll5.setTextColor(Color.parseColor("#666666"));

				ll1f.setTextColor(Color.parseColor("#666666"));
				ll2f.setTextColor(Color.parseColor("#666666"));
				ll3f.setTextColor(Color.parseColor("#ff7db1"));
				ll4f.setTextColor(Color.parseColor("#666666"));
				ll5f.setTextColor(Color.parseColor("#666666"));

				setDataList(productMap, threadMap, "evenness");
				// This case highlights the third label, 均匀度. It takes score, suggestion and bar
				// index 2 with the 均匀度 title and the "evenness" lists. The three indices must stay
				// equal.
				si = TestSkinDoc.getSuggest(2, score[2]);
				twoTextView.setText(si.content);
				oneTextView.setText(mTestResultBean.getPart() + "均匀度测试分析");
				setCharLayout(2);
				break;
			case R.id.evenness_layout:
				white_line.setVisibility(View.INVISIBLE);
				white_linef.setVisibility(View.INVISIBLE);
				water_line.setVisibility(View.INVISIBLE);
				water_linef.setVisibility(View.INVISIBLE);
				evenness_line.setVisibility(View.VISIBLE);
				evenness_linef.setVisibility(View.VISIBLE);
				pore_line.setVisibility(View.INVISIBLE);
				pore_linef.setVisibility(View.INVISIBLE);
				patch_line.setVisibility(View.INVISIBLE);
				patch_linef.setVisibility(View.INVISIBLE);
				ll1.setTextColor(Color.parseColor("#666666"));
				ll2.setTextColor(Color.parseColor("#ff7db1"));
				ll3.setTextColor(Color.parseColor("#666666"));
				ll4.setTextColor(Color.parseColor("#666666"));
				ll5.setTextColor(Color.parseColor("#666666"));

				ll1f.setTextColor(Color.parseColor("#666666"));
				ll2f.setTextColor(Color.parseColor("#ff7db1"));
				ll3f.setTextColor(Color.parseColor("#666666"));
				ll4f.setTextColor(Color.parseColor("#666666"));
				ll5f.setTextColor(Color.parseColor("#666666"));

				setDataList(productMap, threadMap, "water");
				// This case highlights the second label, 水分. It takes score, suggestion and bar
				// index 1 with the 水分 title and the "water" lists.
				si = TestSkinDoc.getSuggest(1, score[1]);
				twoTextView.setText(si.content);
				oneTextView.setText(mTestResultBean.getPart() + "水分测试分析");
				setCharLayout(1);
				break;
			case R.id.pore_layout:

				white_line.setVisibility(View.INVISIBLE);
				white_linef.setVisibility(View.INVISIBLE);
				water_line.setVisibility(View.INVISIBLE);
				water_linef.setVisibility(View.INVISIBLE);
				evenness_line.setVisibility(View.INVISIBLE);
				evenness_linef.setVisibility(View.INVISIBLE);
				pore_line.setVisibility(View.VISIBLE);
				pore_linef.setVisibility(View.VISIBLE);
				patch_line.setVisibility(View.INVISIBLE);
				patch_linef.setVisibility(View.INVISIBLE);
				ll1.setTextColor(Color.parseColor("#666666"));
				ll2.setTextColor(Color.parseColor("#666666"));
				ll3.setTextColor(Color.parseColor("#666666"));
				ll4.setTextColor(Color.parseColor("#ff7db1"));
				ll5.setTextColor(Color.parseColor("#666666"));

				ll1f.setTextColor(Color.parseColor("#666666"));
				ll2f.setTextColor(Color.parseColor("#666666"));
				ll3f.setTextColor(Color.parseColor("#666666"));
				ll4f.setTextColor(Color.parseColor("#ff7db1"));
				ll5f.setTextColor(Color.parseColor("#666666"));

				setDataList(productMap, threadMap, "pore");
				// The pore tab uses index 3 throughout, with the "pore" lists and the fourth label
				// highlighted.
				si = TestSkinDoc.getSuggest(3, score[3]);
				twoTextView.setText(si.content);
				oneTextView.setText(mTestResultBean.getPart() + "毛孔测试分析");
				setCharLayout(3);

				break;
			case R.id.patch_layout:

				white_line.setVisibility(View.INVISIBLE);
				white_linef.setVisibility(View.INVISIBLE);
				water_line.setVisibility(View.INVISIBLE);
				water_linef.setVisibility(View.INVISIBLE);
				evenness_line.setVisibility(View.INVISIBLE);
				evenness_linef.setVisibility(View.INVISIBLE);
				pore_line.setVisibility(View.INVISIBLE);
				pore_linef.setVisibility(View.INVISIBLE);
				patch_line.setVisibility(View.VISIBLE);
				patch_linef.setVisibility(View.VISIBLE);
				ll1.setTextColor(Color.parseColor("#666666"));
				ll2.setTextColor(Color.parseColor("#666666"));
				ll3.setTextColor(Color.parseColor("#666666"));
				ll4.setTextColor(Color.parseColor("#666666"));
				ll5.setTextColor(Color.parseColor("#ff7db1"));

				ll1f.setTextColor(Color.parseColor("#666666"));
				ll2f.setTextColor(Color.parseColor("#666666"));
				ll3f.setTextColor(Color.parseColor("#666666"));
				ll4f.setTextColor(Color.parseColor("#666666"));
				ll5f.setTextColor(Color.parseColor("#ff7db1"));

				setDataList(productMap, threadMap, "patch");
				// The patch tab uses index 4 throughout, with the "patch" lists and the fifth
				// label highlighted.
				si = TestSkinDoc.getSuggest(4, score[4]);
				twoTextView.setText(si.content);
				oneTextView.setText(mTestResultBean.getPart() + "色斑测试分析");
				setCharLayout(4);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Pairs a metric label (id) with its score text (value). As a non-static inner class, each
	 * instance holds a reference to the enclosing fragment.
	 */
	public class Key_Value_Str implements Serializable {
		public String id;
		public String value;

		public Key_Value_Str() {
		}

		public Key_Value_Str(String id, String value) {
			super();
			this.id = id;
			this.value = value;
		}

	}

	/**
	 * 刷新，换一换，添加更多
	 */
	enum Options {

		REFRESH, CHANGE, LOADMORE;

	}
}
