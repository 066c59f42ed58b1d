/*
 * Shows a line chart of one water-test type's history over a selectable day, week or month range,
 * fetched from the network for the chosen time window. instance() packs the type and a start time
 * into the arguments, and onCreate reads them through initData to seed three calendars.
 * onCreateView styles the chart and selects the day tab through changeData. changeData turns the
 * selected tab or an arrow press into start and end milliseconds and calls doNetWork. The response
 * either plots points with setLineChartEmptyData and addLineChartEntry or shows placeholder
 * labels. On failure, mCurrentClicked, the view tags, mArrowSteps and mNotClickedView let the
 * previous tab or calendar position be restored.
 */
package com.mirara.gmmz.android.ui.watertest;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.LimitLine;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.Key_Value_Str;
import com.mirara.gmmz.android.bean.jsonparse.watertest.SkinTestHistoryContentResult_Parse;
import com.mirara.gmmz.android.bean.watertest.SkinTestHistoryContentResult;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The selected time tab is shown by leaving it disabled, and every click, tab or arrow, goes
 * through changeData and ends in exactly one doNetWork call.
 */
public class FragmentWaterTestHistoryContent extends FragmentBase implements View.OnClickListener {

	/**
	 * The random UUID makes the tag unique for each instance, so cancelling here never touches
	 * another fragment's requests.
	 */
	private final String mNetWorkFlag = "FragmentWaterTestHistoryContent" + UUID.randomUUID();
	/**
	 * Read from the "type" argument and passed to APIHelper.waterTestHistoryContent to pick which
	 * history is requested.
	 */
	private APIHelper.WaterTestType mType;

	/**
	 * Calendar for the week view, moved seven days per arrow press; createWeekStartAndEndMills
	 * derives the week range from it.
	 */
	private Calendar mCurrentZhoue;

	/**
	 * mCurrentDay moves one day and mCurrentYue one month per arrow press; the month's
	 * getActualMaximum also sizes the empty placeholder chart.
	 */
	Calendar mCurrentDay;
	Calendar mCurrentYue;

	/**
	 * Only a positive value replaces the current time in resetPreAndNextData; zero or negative
	 * leaves all three calendars at "now".
	 */
	private long mInitTimeMillis;
	TextView mZhushiPingjun;
	ImageView mPingjunImg;
	TextView mPingjunText;
	TextView mCurrentText;
	View mZhushiLayout;

	private View mTimePre;
	private View mTimeNext;
	TextView mTimeText;

	View mTimeToday;
	View mTimeZhou;
	View mTimeYue;

	View mPingjun_View1;
	View mLine_noDataView1;
	View mPingjun_noDataView1;
	TextView mTiShiText;

	LineChart mLineChart;
	/**
	 * Average score string from the server, parsed with Float.parseFloat for the limit line, so it
	 * must be assigned before any call that passes addLimitLine as true.
	 */
	String mPingjunzhi;
	/**
	 * Range in milliseconds, sent to the server divided by 1000, as seconds.
	 */
	long mStartTimeMills;
	long mEndTimeMills;

	/**
	 * True when the last request came from an arrow press and false when it came from a tab;
	 * onFailed picks its rollback path from this.
	 */
	boolean mNotClickedView;

	/**
	 * Net arrow presses not yet confirmed by a success, e.g. Pre, Pre, Next gives -1, and onFailed
	 * then adds +1 day back to the day calendar.
	 */
	private int mArrowSteps;

	/**
	 * Currently selected tab; its tag holds the tab selected before it, which onFailed restores
	 * after a failed tab switch.
	 */
	View mCurrentClicked;

	private int mColorChengzhang;

	private int mColorPingjun;

	private int mColorChartYValue = Color.WHITE;

	/**
	 * The "type" and "currentTime" keys must match what initData reads back.
	 */
	public static FragmentWaterTestHistoryContent instance(APIHelper.WaterTestType type, long currentTimeMillis) {
		FragmentWaterTestHistoryContent fragment = new FragmentWaterTestHistoryContent();

		Bundle b = new Bundle();
		b.putSerializable("type", type);
		b.putLong("currentTime", currentTimeMillis);

		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because changeData there uses the calendars and mType set
		// up here.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_water_test_history_content, container, false);

		initView(view);
		initAppProgress(view);
		// mCurrentClicked is still null here, so the day tab's tag becomes null and a failed first
		// load has nothing to revert to.
		changeData(mTimeToday);

		return view;
	}

	/**
	 * Looks up views, applies the app typeface, hides the summary and no-data views until the
	 * first response, and configures the chart as display-only with a fixed Y range.
	 */
	private void initView(View view) {
		mZhushiLayout = view.findViewById(R.id.watertest_history_content_zhushi_v_1);
		mZhushiPingjun = (TextView) view.findViewById(R.id.watertest_history_content_zhushi_tv_pingjunzhi_1);
		mZhushiLayout.setVisibility(View.GONE);
		mPingjunText = (TextView) view.findViewById(R.id.watertest_history_content_pic_bottom_tv_1);
		mPingjunImg = (ImageView) view.findViewById(R.id.watertest_history_content_pic_iv_1);
		mCurrentText = (TextView) view.findViewById(R.id.watertest_history_content_pic_bottom_tv_1_1);

		mTimeToday = view.findViewById(R.id.watertest_history_tongji_header_tv_1);
		mTimeZhou = view.findViewById(R.id.watertest_history_echart_time_title_tv_week);
		mTimeYue = view.findViewById(R.id.watertest_history_echart_time_title_tv_month);
		mTimePre = view.findViewById(R.id.watertest_history_echart_time_title_iv_left);
		mTimeNext = view.findViewById(R.id.watertest_history_echart_time_title_iv_right);
		mTimeText = (TextView) view.findViewById(R.id.watertest_history_echart_time_title_tv_name);
		mTiShiText = (TextView) view.findViewById(R.id.watertest_history_content_tishi_tv_2);

		mZhushiPingjun.setTypeface(AppContext.getInstance().getTypeface());
		mPingjunText.setTypeface(AppContext.getInstance().getTypeface());
		mCurrentText.setTypeface(AppContext.getInstance().getTypeface());
		mTimeText.setTypeface(AppContext.getInstance().getTypeface());
		mTiShiText.setTypeface(AppContext.getInstance().getTypeface());

		mLineChart = (LineChart) view.findViewById(R.id.watertest_history_content_echart_linechart_1);
		mPingjun_View1 = view.findViewById(R.id.watertest_history_chengzhang_picandecharts_ll_view1);
		mPingjun_noDataView1 = view.findViewById(R.id.watertest_history_chengzhang_picandecharts_ll_nodata_view3);
		mLine_noDataView1 = view.findViewById(R.id.watertest_history_content_echart_linechart_nodata);
		// All four stay invisible until onSucceed decides between the data views and the no-data
		// views.
		mLine_noDataView1.setVisibility(View.INVISIBLE);
		mPingjun_View1.setVisibility(View.INVISIBLE);
		mPingjun_noDataView1.setVisibility(View.INVISIBLE);
		mPingjunText.setVisibility(View.INVISIBLE);

		mTimeToday.setOnClickListener(this);
		mTimeZhou.setOnClickListener(this);
		mTimeYue.setOnClickListener(this);
		mTimePre.setOnClickListener(this);
		mTimeNext.setOnClickListener(this);

		mLineChart.setDrawGridBackground(true);
		Paint p1 = new Paint();
		p1.setStyle(Paint.Style.FILL);
		p1.setColor(Color.parseColor("#2b000000"));
		mLineChart.setPaint(p1, BarLineChartBase.PAINT_GRID_BACKGROUND);

		mLineChart.setDrawBorder(true);
		mLineChart.setBorderPositions(new BarLineChartBase.BorderPosition[] { BarLineChartBase.BorderPosition.LEFT,
				BarLineChartBase.BorderPosition.BOTTOM });
		Paint p2 = new Paint();
		p2.setColor(Color.parseColor("#d89dc8"));
		p2.setStrokeWidth(UIHelper.converDimenToPx(getActivity(), 1));
		p2.setStyle(Paint.Style.STROKE);
		mLineChart.setPaint(p2, BarLineChartBase.PAINT_BORDER);

		Paint p3a = new Paint();
		p3a.setAntiAlias(true);
		p3a.setStyle(Paint.Style.STROKE);
		p3a.setColor(Color.BLACK);
		// Grid lines are drawn 5 px on, 5 px off, with a phase of 1.
		PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		p3a.setPathEffect(effects);
		p3a.setStrokeWidth(1.5f);
		p3a.setAlpha(90);

		mLineChart.setPaint(p3a, BarLineChartBase.PAINT_GRID);
		mLineChart.setDrawVerticalGrid(true);
		mLineChart.setDrawHorizontalGrid(true);

		Paint p4 = new Paint();
		p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
		p4.setStyle(Paint.Style.FILL);
		p4.setColor(Color.parseColor("#be737e"));
		mLineChart.setPaint(p4, BarLineChartBase.PAINT_CIRCLES_INNER);

		// Value labels take this colour, though setDrawYValues(false) below keeps them from being
		// drawn.
		mLineChart.setValueTextColor(mColorChartYValue);

		mLineChart.setDrawYValues(false);

		mLineChart.setHighlightEnabled(true);

		mLineChart.setDrawLegend(false);
		mLineChart.setDescription("");
		mLineChart.setNoDataText("正在加载...");
		mLineChart.setUnit("%");
		mLineChart.setDrawUnitsInChart(true);
		mLineChart.setStartAtZero(true);

		// 设置Y坐标轴最大最小值
		mLineChart.setYRange(0, 100, false);

		// Touch, drag and scale are all off, so the arrows are the only way to move through time.
		mLineChart.setTouchEnabled(false);
		mLineChart.setDragEnabled(false);
		mLineChart.setScaleEnabled(false);

		mLineChart.setDraw0Y(false);

	}

	/**
	 * 这一次选择的类型和默认的初始时间，如果默认的时间为-1，则直接取系统的时间就行
	 */
	private void initData() {
		// These two colours are shared by the data sets, createSet and the dashed average limit
		// lines.
		mColorPingjun = Color.parseColor("#ffca2d");
		mColorChengzhang = Color.parseColor("#b4d1ff");

		// Expects the bundle written by instance(); a missing "currentTime" reads as 0, which
		// means "use now".
		Bundle b = getArguments();
		mType = (APIHelper.WaterTestType) b.getSerializable("type");
		mInitTimeMillis = b.getLong("currentTime");

		resetPreAndNextData();
	}

	private void setLegendAndLabels() {
		Legend legend = mLineChart.getLegend();

		// 线的样式
		legend.setForm(Legend.LegendForm.LINE);
		// 字体颜色
		int legendColor = Color.WHITE;

		legend.setTextColor(legendColor);
		legend.setFormSize(40f);

		legend.setFormToTextSpace(-2f);
		// 字体大小
		legend.setTextSize(12f);
		// 空格
		legend.setYEntrySpace(30f);
		// 空格
		legend.setXEntrySpace(50f);
	}

	/**
	 * Builds the growth set from shiji and the average set from peijunzhi, with x labels taken
	 * from the shiji ids. An id maps to x position id minus 1, so "1","2","3" land at 0,1,2. The
	 * one exception is the first entry with id "0": its index would be -1, so it takes the id
	 * itself and lands at 0.
	 */
	private void setLineChartData(List<Key_Value_Str> peijunzhi, List<Key_Value_Str> shiji, boolean addLimitLine) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>(shiji.size());
		if (shiji != null) {
			ArrayList<Entry> yVals_incomman = new ArrayList<Entry>();
			for (int i = 0; i < shiji.size(); i++) {
				Key_Value_Str key_value = shiji.get(i);
				int index = Integer.parseInt(key_value.id) - 1;

				// 这个平均值和X轴差一个，所以要在后面操作一个
				boolean needAddAvg = i == 0 && index < 0;
				if (needAddAvg) {
					index = Integer.parseInt(key_value.id);
				}

				float y = Float.parseFloat(key_value.value);

				yVals_incomman.add(new Entry(y, index));
				xVals.add(key_value.id);
			}
			LineDataSet set_incomman = new LineDataSet(yVals_incomman, "你的肌肤水份成长曲线");
			set_incomman.setLineWidth(2.5f);
			set_incomman.setCircleSize(4f);
			int tranlateFontColor = mColorChengzhang;
			set_incomman.setColor(tranlateFontColor);
			set_incomman.setCircleColor(tranlateFontColor);
			sets.add(set_incomman);

		}

		if (peijunzhi != null) {

			ArrayList<Entry> arg_incomman = new ArrayList<Entry>();
			for (Key_Value_Str key_value : peijunzhi) {

				float y = Float.parseFloat(key_value.value);
				arg_incomman.add(new Entry(y, Integer.parseInt(key_value.id)));

			}
			LineDataSet set_arg_incomman = new LineDataSet(arg_incomman, "你的肌肤水份平均值：" + mPingjunzhi + "%");
			set_arg_incomman.setLineWidth(2.5f);
			set_arg_incomman.setCircleSize(4f);
			int tranlateFontColor = mColorPingjun;
			set_arg_incomman.setColor(tranlateFontColor);
			set_arg_incomman.setCircleColor(tranlateFontColor);
			sets.add(set_arg_incomman);
		}

		// Existing data sets are removed before the new LineData replaces the chart data.
		LineData data = mLineChart.getData();
		if (data != null) {
			for (int i = 0; i < data.getDataSetCount(); i++) {
				data.removeDataSet(i);
			}
		}

		data = new LineData(xVals, sets);

		// Draws a dashed horizontal line at mPingjunzhi, 10 px dashes and 10 px gaps, with no
		// value text.
		if (addLimitLine) {
			LimitLine cz_limitline_median = new LimitLine(Float.parseFloat(mPingjunzhi));
			cz_limitline_median.setLineWidth(2f);
			cz_limitline_median.enableDashedLine(10f, 10f, 0f);
			cz_limitline_median.setLineColor(mColorPingjun);
			cz_limitline_median.setDrawValue(false);
			cz_limitline_median.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);

			data.addLimitLine(cz_limitline_median);
		}

		mLineChart.setData(data);

		mLineChart.invalidate();
	}

	/**
	 * 只有了XLabel
	 * 
	 * @param list
	 */
	final void setLineChartEmptyData(List<Key_Value_Str> list) {
		// Gives the chart x labels but no data sets, so the axis and grid appear empty. A null
		// list leaves the chart as it was; the day placeholder of ids "0" to "24" yields 25
		// labels.
		ArrayList<String> xVals = new ArrayList<String>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				xVals.add(list.get(i).id);
			}
			LineData data = new LineData(xVals);
			LineData data1 = mLineChart.getData();
			if (data1 != null) {
				for (int i = 0; i < data1.getDataSetCount(); i++) {
					data1.removeDataSet(i);
				}
			}
			mLineChart.setData(data);

		}

	}

	/**
	 * Appends points to data set 0 of the chart's current data, so setLineChartEmptyData must run
	 * first to create the data and its labels. Null chart data or a null list returns without
	 * change, and a missing first set is created. Each id maps to x = id minus 1, e.g. id "3" with
	 * value "45.5" becomes an entry at x 2, y 45.5.
	 */
	final void addLineChartEntry(List<Key_Value_Str> sets, boolean addLimitLine) {
		LineData data = mLineChart.getData();
		if (data != null) {
			if (sets == null) {
				return;
			}

			LineDataSet lineDataSet = (LineDataSet) data.getDataSetByIndex(0);
			if (lineDataSet == null) {
				lineDataSet = createSet();
				data.addDataSet(lineDataSet);
			}

			// The limit line is added before the entries and uses mPingjunzhi, which onSucceed
			// assigns just before calling here.
			if (addLimitLine) {
				LimitLine cz_limitline_median = new LimitLine(Float.parseFloat(mPingjunzhi));
				cz_limitline_median.setLineWidth(2f);
				cz_limitline_median.enableDashedLine(10f, 10f, 0f);
				cz_limitline_median.setLineColor(mColorPingjun);
				cz_limitline_median.setDrawValue(false);
				cz_limitline_median.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);

				data.addLimitLine(cz_limitline_median);
			}

			for (int j = 0; j < sets.size(); j++) {
				Key_Value_Str set = sets.get(j);
				int index = Integer.parseInt(set.id) - 1;

				float y = Float.parseFloat(set.value);
				// Zero and negative values are dropped, so no point is plotted for them.
				if (y > 0f) {
					data.addEntry(new Entry(y, index), 0);
				}

				// let the chart know it's data has changed
				mLineChart.notifyDataSetChanged();

			}

		}
	}

	/**
	 * Empty growth set styled with a 1 dp line and 1.5 dp circles converted to pixels, used when
	 * the chart data has no first set.
	 */
	private LineDataSet createSet() {

		LineDataSet set = new LineDataSet(null, "你的肌肤水份成长曲线");
		set.setLineWidth(UIHelper.converDimenToPx(getActivity(), 1));
		set.setCircleSize(CommonUtil.dip2px(getActivity(), 1.5f));
		set.setColor(mColorChengzhang);
		set.setCircleColor(mColorChengzhang);

		return set;
	}

	@Override
	public void onClick(View v) {
		changeData(v);
	}

	/**
	 * Shows progress, cancels any request still pending under this fragment's tag, then requests
	 * the range held in mStartTimeMills and mEndTimeMills.
	 */
	private void doNetWork() {
		showAppProgress(true);
		VolleyUtils.getInstance().cancelRequest(mNetWorkFlag);
		String url = APIHelper.waterTestHistoryContent(mType, mStartTimeMills / 1000L, mEndTimeMills / 1000L);
		SkinTestHistoryContentResult_Parse parser = new SkinTestHistoryContentResult_Parse();
		NetRequest request = new AppRequestDataAdapter("https://api.vendor.example/common/mapi/v200/", url, mNetWorkFlag, parser);
		request.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				// A response arriving after the fragment left its activity is ignored, so no
				// detached views are touched.
				if (getActivity() != null) {
					hideAppProgress();
					// The server accepted the current position, so earlier arrow presses no longer
					// need undoing.
					mArrowSteps = 0;

					// The summary layout starts GONE in initView and is shown from the first
					// successful response onward.
					if (mZhushiLayout.getVisibility() == View.GONE) {
						mZhushiLayout.setVisibility(View.VISIBLE);
					}

					SkinTestHistoryContentResult mySkinTestHistoryContentResult = (SkinTestHistoryContentResult) result;
					if (mySkinTestHistoryContentResult.haveData()) {
						mPingjun_View1.setVisibility(View.VISIBLE);
						mPingjunText.setVisibility(View.VISIBLE);
						mPingjun_noDataView1.setVisibility(View.INVISIBLE);
						mLine_noDataView1.setVisibility(View.INVISIBLE);
						mPingjunzhi = mySkinTestHistoryContentResult.getAvgScore();
						mPingjunText.setText("水份平均值" + mPingjunzhi + "%");

						mCurrentText.setText(mPingjunzhi);

						String url = mySkinTestHistoryContentResult.getPingjunBg();
						Picasso.with(getActivity()).load(url)
								.resize((int) UIHelper.converDimenToPx(getActivity(), 128), (int) UIHelper.converDimenToPx(getActivity(), 69)).centerInside()
								.into(mPingjunImg);

						mTiShiText.setText(mySkinTestHistoryContentResult.getTips());

						mLineChart.setDrawVerticalGrid(true);
						mLineChart.setDrawHorizontalGrid(true);

						// Labels come first and points second, because addLineChartEntry needs the
						// LineData that setLineChartEmptyData creates.
						final List<Key_Value_Str> childs = mySkinTestHistoryContentResult.getTrends();

						setLineChartEmptyData(childs);
						addLineChartEntry(childs, true);
						mLineChart.invalidate();
						mZhushiPingjun.setText("你的肌肤水份平均值：" + mPingjunzhi + "%");

					} else {
						mPingjun_View1.setVisibility(View.INVISIBLE);
						mPingjunText.setVisibility(View.INVISIBLE);
						mPingjun_noDataView1.setVisibility(View.VISIBLE);
						mLine_noDataView1.setVisibility(View.VISIBLE);

						mLineChart.setDrawVerticalGrid(false);
						mLineChart.setDrawHorizontalGrid(false);

						List<Key_Value_Str> datas = null;
						if (mCurrentClicked == mTimeToday) {
							datas = new ArrayList<Key_Value_Str>(25);
							for (int i = 0; i <= 24; i++) {
								datas.add(new Key_Value_Str(i + "", "-3"));
							}
						} else if (mCurrentClicked == mTimeZhou) {
							datas = new ArrayList<Key_Value_Str>(7);
							for (int i = 1; i <= 7; i++) {
								datas.add(new Key_Value_Str(i + "", "-3"));
							}
						} else if (mCurrentClicked == mTimeYue) {
							int daysOfMonth = mCurrentYue.getActualMaximum(Calendar.DAY_OF_MONTH);
							datas = new ArrayList<Key_Value_Str>(daysOfMonth);
							for (int i = 1; i <= daysOfMonth; i++) {
								datas.add(new Key_Value_Str(i + "", "-3"));
							}

						}

						setLineChartEmptyData(datas);
						mLineChart.invalidate();
						mZhushiPingjun.setText("你的肌肤水份平均值");

					}

					// The header shows the date for the day tab; week and month recompute their
					// range from the calendar and show it as start - end.
					if (mCurrentClicked == mTimeToday) {
						mTimeText.setText(StringUtils.getDateString(mCurrentDay.getTime(), "MM月dd日"));
					} else if (mCurrentClicked == mTimeZhou) {
						long[] times = createWeekStartAndEndMills();
						mStartTimeMills = times[0];
						mEndTimeMills = times[1];
						String startTime = StringUtils.getDateString(new Date(mStartTimeMills), "MM月dd日");
						String endTime = StringUtils.getDateString(new Date(mEndTimeMills), "MM月dd日");
						mTimeText.setText(startTime + " - " + endTime);
					} else if (mCurrentClicked == mTimeYue) {
						long[] times = createMontStartAndEndMills();
						mStartTimeMills = times[0];
						mEndTimeMills = times[1];

						String startTime = StringUtils.getDateString(new Date(mStartTimeMills), "MM月dd日");
						String endTime = StringUtils.getDateString(new Date(mEndTimeMills), "MM月dd日");
						mTimeText.setText(startTime + " - " + endTime);
					}
				}
			}

			// On failure the UI is rolled back so the header, tab and calendars match the last
			// successful request.
			@Override
			public void onFailed(NetFailedResult result) {
				if (getActivity() != null) {
					hideAppProgress();
					result.toastFailStr(getActivity());
					// Tab switch failure: the previous tab, read from the failed tab's tag, is
					// re-selected by disabling it, and the failed tab is enabled again.
					if (!mNotClickedView) {
						View clickedView = (View) mCurrentClicked.getTag();
						if (clickedView != null) {
							clickedView.setEnabled(false);
							mCurrentClicked.setEnabled(true);
							mCurrentClicked = clickedView;
						}
					} else if (mCurrentClicked == mTimeToday) {
						mCurrentDay.add(Calendar.DAY_OF_YEAR, -mArrowSteps);
					} else if (mCurrentClicked == mTimeZhou) {
						mCurrentZhoue.add(Calendar.DAY_OF_YEAR, -7 * mArrowSteps);
					} else if (mCurrentClicked == mTimeYue) {
						mCurrentYue.add(Calendar.MONTH, -mArrowSteps);
					}
					mArrowSteps = 0;
				}

			}

		});
		request.doRequest();
	}

	/**
	 * A tab click re-enables the old tab, disables the new one, stores the old one in the new
	 * tab's tag, resets the calendars and clears the arrow count. A Pre or Next press moves only
	 * the active tab's calendar by one unit. Either way the start and end milliseconds are
	 * recomputed before the request.
	 */
	private void changeData(View v) {
		if (v == mTimeToday || v == mTimeZhou || v == mTimeYue) {
			if (mCurrentClicked != null) {
				mCurrentClicked.setEnabled(true);
			}
			v.setEnabled(false);

			v.setTag(mCurrentClicked);
			mCurrentClicked = v;

			// Switching tabs puts all three calendars back at the initial time, so arrow positions
			// from another tab are not kept.
			resetPreAndNextData();
			mArrowSteps = 0;
		}

		if (v == mTimeToday) {
			mNotClickedView = false;
			long[] times = createDayStartAndEndMills();
			mStartTimeMills = times[0];
			mEndTimeMills = times[1];
		} else if (v == mTimeZhou) {
			mNotClickedView = false;

			long[] times = createWeekStartAndEndMills();
			mStartTimeMills = times[0];
			mEndTimeMills = times[1];
		} else if (v == mTimeYue) {
			mNotClickedView = false;

			long[] times = createMontStartAndEndMills();
			mStartTimeMills = times[0];
			mEndTimeMills = times[1];
		} else if (v == mTimePre) {
			mNotClickedView = true;
			// Pre counts -1 and Next +1, so the net count says how far onFailed must move the
			// calendar back.
			mArrowSteps--;
			if (mCurrentClicked == mTimeToday) {
				mCurrentDay.add(Calendar.DAY_OF_YEAR, -1);

				long[] times = createDayStartAndEndMills();
				mStartTimeMills = times[0];
				mEndTimeMills = times[1];
			} else if (mCurrentClicked == mTimeZhou) {
				mCurrentZhoue.add(Calendar.DAY_OF_YEAR, -7);

				long[] times = createWeekStartAndEndMills();
				mStartTimeMills = times[0];
				mEndTimeMills = times[1];
			} else if (mCurrentClicked == mTimeYue) {
				mCurrentYue.add(Calendar.MONTH, -1);

				long[] times = createMontStartAndEndMills();
				mStartTimeMills = times[0];
				mEndTimeMills = times[1];

			}
		} else if (v == mTimeNext) {
			mNotClickedView = true;
			mArrowSteps++;

			if (mCurrentClicked == mTimeToday) {
				mCurrentDay.add(Calendar.DAY_OF_YEAR, 1);

				long[] times = createDayStartAndEndMills();
				mStartTimeMills = times[0];
				mEndTimeMills = times[1];
			} else if (mCurrentClicked == mTimeZhou) {
				mCurrentZhoue.add(Calendar.DAY_OF_YEAR, 7);

				long[] times = createWeekStartAndEndMills();
				mStartTimeMills = times[0];
				mEndTimeMills = times[1];
			} else if (mCurrentClicked == mTimeYue) {
				mCurrentYue.add(Calendar.MONTH, 1);

				long[] times = createMontStartAndEndMills();
				mStartTimeMills = times[0];
				mEndTimeMills = times[1];

			}
		}

		doNetWork();
	}

	/**
	 * The helper returns a pair: index 0 is the range start and index 1 its end, as every caller
	 * reads it.
	 */
	private long[] createDayStartAndEndMills() {
		return StringUtils.getAppointDayStartMillis(mCurrentDay.getTimeInMillis());
	}

	final long[] createWeekStartAndEndMills() {
		return StringUtils.getAppointWeekStartMillis(mCurrentZhoue.getTimeInMillis());
	}

	final long[] createMontStartAndEndMills() {
		return StringUtils.getAppointMonthStartMillis(mCurrentYue.getTimeInMillis());
	}

	/**
	 * Cancels the pending request under this fragment's tag and clears the selection, so the next
	 * onCreateView's changeData starts with no previous tab.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		VolleyUtils.getInstance().cancelRequest(mNetWorkFlag);
		mCurrentClicked = null;
	}

	/**
	 * Creates fresh calendars at the current time and, when mInitTimeMillis is positive, moves all
	 * three to it, so each reset returns to the same starting point.
	 */
	private void resetPreAndNextData() {
		mCurrentDay = Calendar.getInstance();
		mCurrentZhoue = Calendar.getInstance();
		mCurrentYue = Calendar.getInstance();

		if (mInitTimeMillis > 0L) {

			mCurrentDay.setTimeInMillis(mInitTimeMillis);
			mCurrentZhoue.setTimeInMillis(mInitTimeMillis);
			mCurrentYue.setTimeInMillis(mInitTimeMillis);
		}
	}

}
