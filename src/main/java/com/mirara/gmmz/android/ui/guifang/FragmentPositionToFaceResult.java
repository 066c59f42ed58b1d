/*
 * Shows one face part's score trend for a chosen day, week or month as a line chart, loading the
 * data over the network. The arguments from instance() give a part name and a start time. initData
 * turns the part name into a request code and sets the day, week and month calendars. changeData
 * takes a range-button or previous/next click, updates the current button and calendars, and
 * computes the start and end millis. doNetWork sends the request. On success the chart is rebuilt:
 * x labels first through setLineChartEmptyData, then points through addLineChartEntry. On failure
 * a range-button change is rolled back.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.BarLineChartBase.BorderPosition;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.Legend.LegendForm;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.Key_Value_Str;
import com.mirara.gmmz.android.bean.guifang.Hcts_history_positionInfo;
import com.mirara.gmmz.android.bean.jsonparse.watertest.Hcts_history_positionInfo_Parse;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 根据面部位置的 得分结果
 */
public class FragmentPositionToFaceResult extends FragmentBase implements OnClickListener {

	/**
	 * 网络标示，每次进入都为了防止和上一次冲突，系统实时时间
	 */
	private final String mNetWorkFlag = "FragmentPositionToFaceResult" + System.currentTimeMillis();
	// 顶部需要显示的面部	
	private String facepart;
	//顶部切换头display
	TextView mTimeText;
	//用来查询数据的开始时间和结束时间
	long mStartTimeMills, mEndTimeMills;
	/**
	 * 顶部选择本日、本周、本月的按钮，以及当前选中的按钮
	 */
	View mTimeToday, mTimeZhou, mTimeYue, mCurrentClicked;
	// 向前、向后切换时间的按钮
	private View mTimeNext, mTimePre;
	//得分趋势标题
	private TextView mCeshi;
	private TextView mChengzhangquxian;
	//记录当前的日期对象，查询的时候减一或者加一就可以
	private Calendar mCurrentZhoue;
	// boolean indicate not clicked view
	boolean mNotClickedView;
	//面部选项传过来的，选项类型不同，请求的链接不同
	private String mpart;
	//图表显示的开始时间的时间戳
	private long mInitTimeMillis;
	// 显示平日最新水分测试结果的布局
	RelativeLayout mLayout;
	// 竖屏的LineChartView
	LineChart mLineChart;

	/**
	 * Colour of the average-value data set. It is only used when setLineChartData gets a non-null
	 * average list.
	 */
	private int mColorPingjun;
	// 成长曲线的颜色
	private int mColorChengzhang;
	// 折线图数值文字颜色
	private int mColorChartYValue = Color.WHITE;
	//表示今天的对象，查询的时候减一或者加一就可以
	Calendar mCurrentDay;
	//表示当前月份的对象，查询的时候减一或者加一就可以	
	Calendar mCurrentYue;

	//提示文字
	TextView mTiShiText;
	//平均值注释布局
	View mZhushiLayout;
	TextView mZhushiPingjun;
	/**
	 * Average score text from the latest response that had data. It is used in the note below the
	 * chart and in the average set's label.
	 */
	String mPingjunzhi;
	/**
	 * Overlay made visible when a response reports no data; it is hidden again when a later
	 * response has data.
	 */
	View mLine_noDataView1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_position_to_face_result, container, false);
		initView(view);
		initAppProgress(view);
		// Selecting "today" here disables that button and sends the first request, so data loads
		// as soon as the view exists.
		changeData(mTimeToday);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Requests are tagged with mNetWorkFlag, so this stops pending callbacks for this
		// instance; the callbacks also skip all UI work once getActivity() returns null.
		super.onDestroyView();
		/**
		 * 取消请求
		 */
		VolleyUtils.getInstance().cancelRequest(mNetWorkFlag);
	}

	private void initData() {
		mColorPingjun = Color.parseColor("#ffca2d"); // 金土黄
		mColorChengzhang = Color.parseColor("#b4d1ff"); // 浅蓝色

		// Expects the Bundle set by instance(); the keys "part" and "currentTime" must match the
		// ones written there.
		final Bundle arguments = getArguments();

		facepart = arguments.getString("part");
		// A value of 0 or less makes resetPreAndNextData keep the current time instead.
		mInitTimeMillis = arguments.getLong("currentTime");
		// An unrecognised part name gives an empty string, which is still sent as the request's
		// part value.
		mpart = getPart(facepart);
		resetPreAndNextData();
	}

	private void initView(View view) {
		// 底部平均值注释布局
		mZhushiLayout = view.findViewById(R.id.zhushi_layout);
		mZhushiPingjun = (TextView) view.findViewById(R.id.zhushi_pingjun);
		// The average note stays hidden until the first successful response makes it visible.
		mZhushiLayout.setVisibility(View.GONE);

		mCeshi = (TextView) view.findViewById(R.id.ceshi);
		mCeshi.setTypeface(AppContext.getInstance().getTypeface());

		mChengzhangquxian = (TextView) view.findViewById(R.id.chengzhangquxian);
		mChengzhangquxian.setTypeface(AppContext.getInstance().getTypeface());

		mLayout = (RelativeLayout) view
				.findViewById(R.id.rl_position_to_face_history_in_month_compare);
		mLayout.setVisibility(View.GONE);

		mTimeToday = view.findViewById(R.id.time_today);
		mTimeZhou = view.findViewById(R.id.time_week);
		mTimeYue = view.findViewById(R.id.time_yue);
		mTimePre = view.findViewById(R.id.time_pre);
		mTimeNext = view.findViewById(R.id.time_next);
		mTimeText = (TextView) view.findViewById(R.id.time_text);
		mTiShiText = (TextView) view.findViewById(R.id.tishi_text);
		mZhushiPingjun.setTypeface(AppContext.getInstance().getTypeface());
		mTimeText.setTypeface(AppContext.getInstance().getTypeface());
		mTiShiText.setTypeface(AppContext.getInstance().getTypeface());
		mLineChart = (LineChart) view.findViewById(R.id.linechart_nest);
		mLine_noDataView1 = view.findViewById(R.id.line_noData_layout_nest);
		// INVISIBLE rather than GONE, so the overlay keeps its space in the layout while hidden.
		mLine_noDataView1.setVisibility(View.INVISIBLE);
		mTimeToday.setOnClickListener(this);
		mTimeZhou.setOnClickListener(this);
		mTimeYue.setOnClickListener(this);
		mTimePre.setOnClickListener(this);
		mTimeNext.setOnClickListener(this);

		// 白色网格背景
		mLineChart.setDrawGridBackground(true);
		Paint mPaint = new Paint();
		mPaint.setStyle(Style.FILL);
		mPaint.setColor(Color.parseColor("#FFFFFF"));
		mLineChart.setPaint(mPaint, BarLineChartBase.PAINT_GRID_BACKGROUND);

		mLineChart.setDrawBorder(true);// 设置绘制边框
		// A border only on the left and bottom draws the two axis lines, not a full frame.
		mLineChart.setBorderPositions(new BorderPosition[] {
				BorderPosition.LEFT, BorderPosition.BOTTOM });

		// 边框 mPaint
		final Paint mPaint_yAxis = new Paint();
		mPaint_yAxis.setColor(Color.parseColor("#d89dc8"));
		mPaint_yAxis.setStrokeWidth(UIHelper.converDimenToPx(getActivity(), 1.0f));
		mPaint_yAxis.setStyle(Style.STROKE);
		mLineChart.setPaint(mPaint_yAxis, BarLineChartBase.PAINT_BORDER);

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Style.STROKE);
		p.setColor(Color.BLACK);
		// The dash pattern is 5px drawn and 5px skipped, starting at phase 1. With alpha 90 of 255
		// below, the grid lines come out faint.
		PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		p.setPathEffect(effects);
		p.setStrokeWidth(1.5f);
		p.setAlpha(90);
		mLineChart.setPaint(p, BarLineChartBase.PAINT_GRID);
		mLineChart.setDrawVerticalGrid(true);// 竖向的网格线
		mLineChart.setDrawHorizontalGrid(true);// 横向的网格线
		Paint dotPaint = new Paint();
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setStyle(Style.FILL);
		dotPaint.setColor(Color.parseColor("#be737e"));
		mLineChart.setPaint(dotPaint, BarLineChartBase.PAINT_CIRCLES_INNER);
		mLineChart.setValueTextColor(mColorChartYValue);
		mLineChart.setDrawYValues(false);
		mLineChart.setHighlightEnabled(true);
		mLineChart.setDrawLegend(false);// 不显示图例
		mLineChart.setDescription("");
		// This text shows until setLineChartEmptyData gives the chart its first data.
		mLineChart.setNoDataText("正在加载...");
		mLineChart.setUnit("分");
		mLineChart.getYLabels().setTextColor(Color.BLACK);
		mLineChart.getXLabels().setTextColor(Color.BLACK);
		mLineChart.setDrawUnitsInChart(true);
		mLineChart.setStartAtZero(true);
		// The Y axis is fixed from 0 to 10 and starts at zero, so scores share the same scale
		// whichever time range is shown.
		mLineChart.setYRange(0, 10, false);
		mLineChart.getYLabels().setLabelCount(5);
		mLineChart.getXLabels().setSpaceBetweenLabels(6);

		// Touch, drag and scale are all off, so the chart is display-only.
		mLineChart.setTouchEnabled(false);// 禁用触摸手势
		mLineChart.setDragEnabled(false);// 禁用拖拽手势
		mLineChart.setScaleEnabled(false);// 禁用缩放
		mLineChart.setDraw0Y(false);
	}

	private void resetPreAndNextData() {
		// Each range-button click calls this, so all three calendars go back to the initial time.
		// For example, stepping back two days and then pressing "week" shows the week of the
		// initial date, not of the earlier day.
		mCurrentDay = Calendar.getInstance();
		mCurrentZhoue = Calendar.getInstance();
		mCurrentYue = Calendar.getInstance();
		if (0 < mInitTimeMillis) {
			mCurrentDay.setTimeInMillis(mInitTimeMillis);
			mCurrentZhoue.setTimeInMillis(mInitTimeMillis);
			mCurrentYue.setTimeInMillis(mInitTimeMillis);
		}
	}

	/**
	 * Factory that stores the part name and start time as arguments; initData reads them back in
	 * onCreate.
	 */
	public static FragmentPositionToFaceResult instance(String part, long currentTime) {
		final FragmentPositionToFaceResult fragmentPositionToFaceResult = new FragmentPositionToFaceResult();
		final Bundle args = new Bundle();
		args.putString("part", part);
		args.putLong("currentTime", currentTime);
		fragmentPositionToFaceResult.setArguments(args);
		return fragmentPositionToFaceResult;
	}

	@Override
	public void onClick(View v) {
		changeData(v);
	}

	private void changeData(View v) {

		// Only the three range buttons change the selection. Previous and next keep the current
		// mode and move its calendar.
		if (v == mTimeToday || v == mTimeZhou || v == mTimeYue) {
			// 如果不等于null还原原来的
			if (mCurrentClicked != null) {
				// Re-enables the previously selected button. The new one is disabled, which marks
				// it as selected and blocks repeat clicks.
				mCurrentClicked.setEnabled(true);
			}
			// 记录上一个选中的按钮，请求失败时退回
			v.setEnabled(false);
			// The new button's tag holds the previous selection. For example, going from today to
			// week stores today in week's tag, and a failed request swaps back to today.
			v.setTag(mCurrentClicked);
			mCurrentClicked = v;

			resetPreAndNextData();

		}

		if (v == mTimeToday) {

			// False marks a range-button request, so onFailed rolls the selection back. Previous
			// and next set this to true, so a failed request after them keeps the selection and
			// the shifted calendar.
			mNotClickedView = false;
			long[] startAndEnd = createDayStartAndEndMills();

			mCeshi.setText("本日得分趋势");

			mStartTimeMills = startAndEnd[0];
			mEndTimeMills = startAndEnd[1];

		} else if (v == mTimeZhou) {
			mNotClickedView = false;

			mCeshi.setText("本周得分趋势");

			long[] startAndEnd = createWeekStartAndEndMills();
			mStartTimeMills = startAndEnd[0];
			mEndTimeMills = startAndEnd[1];

		} else if (v == mTimeYue) {
			mNotClickedView = false;

			mCeshi.setText("本月得分趋势");

			long[] startAndEnd = createMontStartAndEndMills();
			mStartTimeMills = startAndEnd[0];
			mEndTimeMills = startAndEnd[1];

		} else if (v == mTimePre) {
			// Steps back one unit of the current mode: one day, seven days, or one calendar month
			// through Calendar.MONTH, which handles months of different lengths.
			mNotClickedView = true;
			if (mCurrentClicked == mTimeToday) {
				mCurrentDay.add(Calendar.DAY_OF_YEAR, -1);
				long[] startAndEnd = createDayStartAndEndMills();
				mStartTimeMills = startAndEnd[0];
				mEndTimeMills = startAndEnd[1];

			} else if (mCurrentClicked == mTimeZhou) {
				mCurrentZhoue.add(Calendar.DAY_OF_YEAR, -7);
				long[] startAndEnd = createWeekStartAndEndMills();
				mStartTimeMills = startAndEnd[0];
				mEndTimeMills = startAndEnd[1];

			} else if (mCurrentClicked == mTimeYue) {
				mCurrentYue.add(Calendar.MONTH, -1);
				long[] startAndEnd = createMontStartAndEndMills();
				mStartTimeMills = startAndEnd[0];
				mEndTimeMills = startAndEnd[1];
			}
		} else if (v == mTimeNext) {
			mNotClickedView = true;
			if (mCurrentClicked == mTimeToday) {
				mCurrentDay.add(Calendar.DAY_OF_YEAR, 1);
				long[] startAndEnd = createDayStartAndEndMills();
				mStartTimeMills = startAndEnd[0];
				mEndTimeMills = startAndEnd[1];

			} else if (mCurrentClicked == mTimeZhou) {
				mCurrentZhoue.add(Calendar.DAY_OF_YEAR, 7);
				long[] startAndEnd = createWeekStartAndEndMills();
				mStartTimeMills = startAndEnd[0];
				mEndTimeMills = startAndEnd[1];

			} else if (mCurrentClicked == mTimeYue) {
				mCurrentYue.add(Calendar.MONTH, 1);
				long[] startAndEnd = createMontStartAndEndMills();
				mStartTimeMills = startAndEnd[0];
				mEndTimeMills = startAndEnd[1];

			}
		}

		// Runs for every click. If no branch matched, the previous start and end millis are sent
		// again.
		doNetWork(); // 做网络请求
	}

	/**
	 * 根据当前日期，获取当天的开始时间和结束时间
	 * 
	 * @return 开始时间和结束时间的数组
	 */
	private long[] createDayStartAndEndMills() {

		// The returned array is read as index 0 for the start millis and index 1 for the end
		// millis.
		long[] startAndEndMills = StringUtils.getAppointDayStartMillis(mCurrentDay
				.getTimeInMillis());
		return startAndEndMills;

	}

	/**
	 * 根据当前日期，获取所在周的开始时间和结束时间
	 * 
	 * @return 开始时间和结束时间的数组
	 */
	final long[] createWeekStartAndEndMills() {

		long[] startAndEndMills = StringUtils.getAppointWeekStartMillis(mCurrentZhoue
				.getTimeInMillis());
		return startAndEndMills;
	}

	/**
	 * 根据当前日期，获取所在月的开始时间和结束时间
	 * 
	 * @return 开始时间和结束时间的数组
	 */

	final long[] createMontStartAndEndMills() {
		long[] startAndEndMills = StringUtils.getAppointMonthStartMillis(mCurrentYue
				.getTimeInMillis());
		return startAndEndMills;
	}

	private void doNetWork() {

		// Both callbacks hide the progress only when the fragment still has an activity.
		showAppProgress(true);

		// Cancelling any request still in flight under the same tag keeps a slow earlier response
		// from drawing over a newer range.
		VolleyUtils.getInstance().cancelRequest(mNetWorkFlag);

		// The API takes seconds, so the millis are divided by 1000. For example, a one-day span of
		// 86,400,000 ms becomes 86,400 s.
		String getPositionTofaceHistoryResult = APIHelper
				.haveCardTestSkinHostoryPositionInfo(mpart, mStartTimeMills / 1000,
						mEndTimeMills / 1000);

		final Hcts_history_positionInfo_Parse netParse = new Hcts_history_positionInfo_Parse();

		// 构建请求
		final NetRequest netRequest = new AppRequestDataAdapter("http://misc.example/common/mapi/v250/?",
				getPositionTofaceHistoryResult, mNetWorkFlag, netParse);
		netRequest.setCallBack(new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult failure) {

				final Activity activity = getActivity();

				if (activity != null) {
					hideAppProgress();

					failure.toastFailStr(getActivity());

					// 如果是失败了，得退回去
					if (!mNotClickedView) {
						// Rollback for a failed range-button change: the previous button (kept in
						// the tag) becomes selected again and the failed one is re-enabled. The
						// tag is null on the very first request, so nothing is rolled back then.
						final View tempView = (View) mCurrentClicked.getTag();
						if (tempView != null) {
							tempView.setEnabled(false);
							mCurrentClicked.setEnabled(true);
							mCurrentClicked = tempView;
						}
					}
				}

			}

			@Override
			public void onSucceed(NetResult result) {

				final Activity activity = getActivity();

				if (activity != null) {

					hideAppProgress();

					// The average note stays visible once any response succeeds, whether or not it
					// had data.
					if (mZhushiLayout.getVisibility() == View.GONE) {
						mZhushiLayout.setVisibility(View.VISIBLE);
					}
					//处理后的参数
					Hcts_history_positionInfo result2 = (Hcts_history_positionInfo) result;

					if (result2.haveData()) {
						mLine_noDataView1.setVisibility(View.INVISIBLE);
						mPingjunzhi = result2.getAvgScore();
						// The tip text changes only when the response has one; otherwise the tips
						// layout is hidden.
						if(result2.getTips() != null) {
							mTiShiText.setText(result2.getTips());
						}else {
							mLayout.setVisibility(View.GONE);
						}
						
						mLineChart.setDrawVerticalGrid(true);// 竖向的网格线
						mLineChart.setDrawHorizontalGrid(true);// 横线
						final List<Key_Value_Str> trends = result2.getTrends();
						setLineChartData(null, trends, false);
						// The order matters here. setLineChartEmptyData installs a fresh LineData
						// that holds only the x labels taken from the trend ids. addLineChartEntry
						// then returns early if the chart has no data, so the labels must exist
						// before points are added.
						setLineChartEmptyData(trends);
						addLineChartEntry(trends, false);
						mLineChart.invalidate();
						mZhushiPingjun.setText("你的肌肤水份平均值：" + mPingjunzhi);
					} else {
						// No data: placeholder lists give only x labels, and the "-3" values are
						// never plotted because setLineChartEmptyData reads ids only. A day gets
						// 25 labels (0 to 24), a week 7 (1 to 7), and a month one per day, e.g. 30
						// for a 30-day month.
						mLine_noDataView1.setVisibility(View.VISIBLE);
						mLineChart.setDrawVerticalGrid(false);// 设置竖向透明不显示
						mLineChart.setDrawHorizontalGrid(false);// 设置横向透明不现实
						mLineChart.getXLabels().setSpaceBetweenLabels(6);
						List<Key_Value_Str> trends = null;
						if (mCurrentClicked == mTimeToday) {
							trends = new ArrayList<Key_Value_Str>(25);
							for (int i = 0; i <= 24; i++) {
								trends.add(new Key_Value_Str(i + "", "-3"));
							}
						} else if (mCurrentClicked == mTimeZhou) {
							trends = new ArrayList<Key_Value_Str>(7);
							for (int i = 1; i <= 7; i++) {
								trends.add(new Key_Value_Str(i + "", "-3"));
							}
						} else if (mCurrentClicked == mTimeYue) {
							final int maximum = mCurrentYue
									.getActualMaximum(Calendar.DAY_OF_MONTH);
							trends = new ArrayList<Key_Value_Str>(maximum);
							for (int i = 1; i <= maximum; i++) {
								trends.add(new Key_Value_Str(i + "", "-3"));
							}
						}
						setLineChartEmptyData(trends);
						mLineChart.invalidate();
						mZhushiPingjun.setText("你的肌肤水份平均值");
					}

					// 不论是哪种，控件显示还是要更新的
					if (mCurrentClicked == mTimeToday) {

						mTimeText.setText(StringUtils.getDateString(mCurrentDay.getTime(),
								"MM月dd日"));

					} else if (mCurrentClicked == mTimeZhou) {

						long[] startAndEnd = createWeekStartAndEndMills();
						mStartTimeMills = startAndEnd[0];
						mEndTimeMills = startAndEnd[1];

						mTimeText.setText(StringUtils.getDateString(new Date(
								mStartTimeMills), "MM月dd日")
								+ " - "
								+ StringUtils.getDateString(new Date(mEndTimeMills),
										"MM月dd日"));
					} else if (mCurrentClicked == mTimeYue) {

						long[] startAndEnd = createMontStartAndEndMills();
						mStartTimeMills = startAndEnd[0];
						mEndTimeMills = startAndEnd[1];
						mTimeText.setText(StringUtils.getDateString(new Date(
								mStartTimeMills), "MM月dd日")
								+ " - "
								+ StringUtils.getDateString(new Date(mEndTimeMills),
										"MM月dd日"));
					}

				}

			}
		});
		netRequest.doRequest();

	}

	/**
	 * 把面部位置名称转换成请求参数
	 * */
	private String getPart(String str) {
		String part = "";
		// Matches exact display names; each branch sets a different request code.
		if ("面颊".equals(str)) {
			part = "cheek";
		} else if ("眼周".equals(str)) {
			part = "eye";
		} else if ("T型区".equals(str)) {
			part = "tarea";
		} else if ("额头".equals(str)) {
			part = "forehead";
		} else if ("下巴".equals(str)) {
			part = "jaw";
		}
		return part;
	}

	/**
	 * 设置折线图数据
	 */

	final void setLineChartData(List<Key_Value_Str> mPingjunList,
			List<Key_Value_Str> mChengzhangList, boolean isMonth) {
		// Each trend id becomes an x index by subtracting 1, so id "1" maps to 0. Only when the
		// first item gives a negative result, as with id "0", does it keep its own id. The y value
		// is parsed as a float, and the raw id becomes that point's x label.
		final ArrayList<String> xVals = new ArrayList<String>();
		final ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>(mChengzhangList.size());
		// 先画成长曲线
		if (mChengzhangList != null) {

			// 创建成长Entry
			final ArrayList<Entry> mDrEntryList = new ArrayList<Entry>();

			for (int i = 0; i < mChengzhangList.size(); i++) {
				final Key_Value_Str newData = mChengzhangList.get(i);
				// 构建坐标轴
				// x轴
				int id;
				id = Integer.parseInt(newData.id) - 1;

				boolean isFirst = false;
				if (i == 0 && id < 0) {
					isFirst = true;
				}

				if (isFirst) {
					id = Integer.parseInt(newData.id);
				}

				// y轴
				float value;
				value = Float.parseFloat(newData.value);
				mDrEntryList.add(new Entry(value, id));
				xVals.add(newData.id);

			}

			final LineDataSet dSet = new LineDataSet(mDrEntryList, "你的肌肤水份成长曲线");

			dSet.setLineWidth(2.5f);
			dSet.setCircleSize(4f);
			dSet.setColor(mColorChengzhang);
			dSet.setCircleColor(mColorChengzhang);

			// 添加到dataSets，每一组Entry就组成一个linedataset
			dataSets.add(dSet);
		}

		// The average set is built only when an average list is passed; the success path passes
		// null here.
		if (mPingjunList != null) {
			final ArrayList<Entry> pEntries = new ArrayList<Entry>();

			for (Key_Value_Str mItem : mPingjunList) {
				final Entry entry = new Entry(Float.parseFloat(mItem.value), Integer.parseInt(mItem.id));
				pEntries.add(entry);
			}
			final LineDataSet pSet = new LineDataSet(pEntries, "你的肌肤水份平均值：" + mPingjunzhi);

			pSet.setLineWidth(2.5f);
			pSet.setCircleSize(4f);
			pSet.setColor(mColorPingjun);
			pSet.setCircleColor(mColorPingjun);

			// 添加到dataSets，每一组Entry就组成一个linedataset
			dataSets.add(pSet);
		}
		final LineData data = mLineChart.getData();
		if (data != null) {
			for (int i = 0; i < data.getDataSetCount(); i++) {
				data.removeDataSet(i);
			}
		}
		// 刷新
		mLineChart.invalidate();
	}

	/**
	 * 增加单个的肌肤水分值(LineEntry)
	 * 
	 * @param mValue
	 */
	final void addLineChartEntry(final List<Key_Value_Str> mValue, boolean isYue) {
		// Appends points to data set 0 of the current chart data, creating that set through
		// createSet if it is missing. isYue is not read.
		final LineData data = mLineChart.getData();

		LineDataSet set = null;
		if (data == null && mValue != null) {
			return;
		} else {
			set = data.getDataSetByIndex(0);

			if (set == null) {
				set = createSet();
				data.addDataSet(set);
			}
			for (int m = 0; m < mValue.size(); m++) {
				Key_Value_Str childValue = mValue.get(m);
				// 1-based ids shift to 0-based x indexes, so a point lines up with the label at
				// index id - 1. A list starting at id "0" (the hour list) is already 0-based.
				int id = Integer.parseInt(childValue.id) - ("0".equals(mValue.get(0).id) ? 0 : 1);
				final float newValue = Float.parseFloat(childValue.value);

				// Only positive scores are plotted, so zero values and negative placeholders leave
				// gaps rather than points at or below zero.
				if (newValue > 0) {

					final Entry entryAt = new Entry(newValue, id);
					data.addEntry(entryAt, 0);
				}
				// The chart is told about the change after each item, including skipped ones, so
				// its internal ranges keep up with the data.
				mLineChart.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 创建一个LineDataSet对象
	 */
	private LineDataSet createSet() {
		// 创建LineDataSet
		final LineDataSet set = new LineDataSet(null, "你的肌肤水份成长曲线");
		// Line width and circle size are converted from dp to pixels, so the drawn set looks the
		// same on screens of different density.
		set.setLineWidth(UIHelper.converDimenToPx(getActivity(), 1.0f));

		set.setCircleSize(CommonUtil.dip2px(getActivity(), 1.5f));

		set.setColor(mColorChengzhang);
		set.setCircleColor(mColorChengzhang);

		return set;
	}

	/**
	 * 设置以及Legend,和Labels的设置
	 */
	private void setLegendAndLabels() {

		Legend l = mLineChart.getLegend();
		l.setForm(LegendForm.LINE);
		l.setTextColor(Color.WHITE);
		l.setFormSize(40f);
		l.setFormToTextSpace(-2f);
		l.setTextSize(12f);
		l.setYEntrySpace(30f);
		l.setXEntrySpace(50f);

	}

	/**
	 * A null list leaves the chart unchanged. Otherwise the chart gets a new LineData that has one
	 * x label per item (its id) and no data sets, which drops any points from the previous
	 * response.
	 */
	final void setLineChartEmptyData(List<Key_Value_Str> index) {

		final ArrayList<String> list = new ArrayList<String>();
		if (index != null) {
			for (int m = 0; m < index.size(); m++) {
				final Key_Value_Str key_Value_Str = index.get(m);
				list.add(key_Value_Str.id);

			}
			// 这个维度
			final LineData data = new LineData(list);
			final LineData mData = mLineChart.getData();

			if (mData != null) {
				for (int i = 0; i < mData.getDataSetCount(); i++) {
					mData.removeDataSet(i);
				}
			}

			mLineChart.setData(data);
		}

	}
}
