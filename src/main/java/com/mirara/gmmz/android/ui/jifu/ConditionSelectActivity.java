/*
 * Collects a birth date, a skin level and a province and city for the profile-completion screen,
 * then saves them and moves on to the skin test. Each of the three rows opens a picker fragment
 * that slides into a frame above a dimming overlay. The picker answers over the event bus, and
 * jiFuEvent writes the chosen text and code into the row's TextView. The submit button reads the
 * codes back from the TextView tags and starts two requests in sequence: doCityNetWork saves the
 * data, and doSubmitData reloads the profile and then opens SkinTestActivity. Province and city
 * names come from area.json and are parsed once in onCreate before the views are filled.
 */
package com.mirara.gmmz.android.ui.jifu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataFirstCacheAdapter;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.PersonalDataMessagePars;
import com.mirara.gmmz.android.bean.watertest.Skin_Test_Con;
import com.mirara.gmmz.android.bean.watertest.Skin_Test_Con_Pars;
import com.mirara.gmmz.android.ui.ActivityShiYongApplyOne;
import com.mirara.gmmz.android.ui.city.Cityinfo;
import com.mirara.gmmz.android.ui.city.FileUtil;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.jifu.fragment.FragmentCityWithBtn;
import com.mirara.gmmz.android.ui.jifu.fragment.FragmentJiFuWithBtn;
import com.mirara.gmmz.android.ui.jifu.fragment.FragmentProductsConditions_Event;
import com.mirara.gmmz.android.ui.jifu.fragment.FragmentProductsConditions_Event.Options;
import com.mirara.gmmz.android.ui.jifu.fragment.FragmentTimeWithBtn;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

//选择条件-日期 城市 等级
public class ConditionSelectActivity extends ActivityBase {
	/**
	 * Profile snapshot taken from AppContext in onCreate; initView reads its own fresh copy
	 * instead of this field.
	 */
	private PersonalDataMessage personalDataMessage; //全局个人中心数据
	FrameLayout mConditionLayout;
	private TextView mTitle; //公共头部title
	private View mBack;
	/**
	 * Whether a picker is open is judged from this overlay's visibility; the show methods do
	 * nothing unless it is GONE.
	 */
	View mLoseView;// 产生popUpWindow动画区域
	/**
	 * Tag passed with every request of this screen, built in onCreate from a class name plus this
	 * instance's hash code.
	 */
	private String net_flag; //volley标志
	/**
	 * Provinces in the order of area.json; initView relies on province code n sitting at position
	 * n-1.
	 */
	private List<Cityinfo> province_list = new ArrayList<Cityinfo>(); //省份列表
	/**
	 * City lists keyed by province code, each entry holding a city code and name.
	 */
	private HashMap<String, List<Cityinfo>> city_map = new HashMap<String, List<Cityinfo>>();  //城市对应省份
	/**
	 * For each of these three rows, the text is for display and the view tag holds the value sent
	 * on submit; a null tag means nothing is chosen yet.
	 */
	TextView dateTextView; //日期
	TextView jifuTextView; //肌肤等级
	TextView cityTextView; //城市
	/**
	 * Gender passed in through open(); it is sent unchanged as the first argument of the save
	 * request.
	 */
	String sex = "";
	/**
	 * 初始化view
	 */
	private void initView() {
		mBack = findViewById(R.id.activity_title_back);
		mBack.setOnClickListener(click);
		mTitle = (TextView) findViewById(R.id.activity_title_text);
		mTitle.setText("完善资料");
		mConditionLayout = (FrameLayout) findViewById(R.id.frame_city);
		mLoseView = findViewById(R.id.base_pop_up);
		mLoseView.setOnClickListener(click);

		dateTextView = (TextView) findViewById(R.id.date_text);
		jifuTextView = (TextView) findViewById(R.id.jf_text);
		cityTextView = (TextView) findViewById(R.id.city_text);

		Intent intent = getIntent();
		// Set by open(); it stays null if the activity is started without that extra.
		sex = intent.getStringExtra("sex");

		/** 日期点击 */
		((LinearLayout) findViewById(R.id.condition_date)).setOnClickListener(click);
		dateTextView.setTypeface(AppContext.getInstance().getTypeface());
		jifuTextView.setTypeface(AppContext.getInstance().getTypeface());
		cityTextView.setTypeface(AppContext.getInstance().getTypeface());

		// Prefills the rows from saved profile data so that a returning user can submit without
		// opening every picker.
		PersonalDataMessage personalDataMessage = AppContext.getInstance().getPersonalDataMessage(); //个人信息
		/** 日期*/
		if( personalDataMessage != null ) {
			String by = personalDataMessage.getBy();
			String bm = personalDataMessage.getBm();
			String bd = personalDataMessage.getBd();
			// An empty birth year is taken to mean no saved date, so the date tag stays null.
			if( !"".equals(by) ) {
				dateTextView.setText(by + " -" + bm + " -" + bd);
				// The tag uses bare dashes so that submit can split it, while the text pads them
				// with spaces. For example, 1990, 5 and 12 give the text "1990 -5 -12" and the tag
				// "1990-5-12".
				dateTextView.setTag(by + "-" + bm + "-" + bd);
			}

			/** 肌肤等级 */
			String Fue = personalDataMessage.getFue();
			// The skin level's name (Fue) is shown, and its code (Fud) is kept as the tag.
			if( !"".equals(Fue) ) {
				jifuTextView.setText(Fue);
				jifuTextView.setTag(personalDataMessage.getFud());
			}

			/** 城市 */
			String provinces = personalDataMessage.getProvince();
			String citys = personalDataMessage.getCity();
			// A province of "0" means none is saved. This requires getaddressinfo to have run
			// first, which onCreate ensures.
			if( !"0".equals(provinces) ) {
				int i = Integer.parseInt(provinces);
				// Takes the province by position: code "3" reads province_list index 2.
				Cityinfo s = province_list.get(i -1);
				String city_name = s.getCity_name();
				// Looks the city code up among that province's cities by its id; for example,
				// province "3" and city "45" give the name stored under city id "45" in city_map's
				// "3" list.
				String newcityname = getCityName(citys, s.getId());
				cityTextView.setText(city_name + "  " + newcityname);
				// Stored as "province-city", the form the submit handler splits apart.
				cityTextView.setTag(provinces + "-" + citys);
			}
		}

		/** 肌肤等级 */
		((LinearLayout) findViewById(R.id.condition_jf)).setOnClickListener(click);
		/** 城市 */
		((LinearLayout) findViewById(R.id.condition_city)).setOnClickListener(click);
		/** 确认*/
		((RelativeLayout) findViewById(R.id.btn_condition_submit)).setOnClickListener(click);
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves the back button, the overlay, the three rows and the submit
			// button, switching on the view id.
			switch (v.getId()) {
				case R.id.condition_city : {
					showCity_Base();
					break;
				}
				case R.id.condition_jf : {
					showJifu_Base();
					break;
				}
				case R.id.condition_date : {
					showTime_Base();
					break;
				}
				case R.id.activity_title_back:
					finish();
					break;
				// Tapping the overlay closes one open picker, checking the skin level first, then
				// city, then date.
				case R.id.base_pop_up: {
					if( isJiFuShow() ) {
						remove_JiFu_Base();
					} else if( isCityShow() ) {
						remove_City_Base();
					} else if( isTimeShow() ) {
						remove_Time_Base();
					}
					break;
				}
				case R.id.btn_condition_submit: {
					// The rows are checked in order, date then skin level then city, and only the
					// first missing one is reported.
					String dates = (String) dateTextView.getTag();
					String jifus = (String) jifuTextView.getTag();
					String citys = (String) cityTextView.getTag();
					if( dates == null ) {
						UIHelper.showAppToast(ConditionSelectActivity.this, "请选择日期");
					} else if( jifus == null ) {
						UIHelper.showAppToast(ConditionSelectActivity.this, "请选择肌肤");
					} else if( citys == null ) {
						UIHelper.showAppToast(ConditionSelectActivity.this, "请选择城市");
					} else {
						// Splits the date tag at its dashes: "1990-5-12" gives year "1990", month
						// "5" and day "12". A picker-set date tag therefore also has to be
						// dash-separated.
						String yearTemp = dates.split("-")[0];
						String monthTemp = dates.split("-")[1];
						String dayTemp = dates.split("-")[2];
						// The city tag gives the province code before the dash and the city code
						// after it, so "3-45" becomes "3" and "45".
						String provinceTemp = citys.split("-")[0];
						String cityTemp = citys.split("-")[1];
						doCityNetWork(sex, yearTemp, monthTemp, dayTemp, jifus, provinceTemp, cityTemp);
					}
					break;
				}
			}

		}
	};

	/**
	 * 保存皮肤检测 用户信息 --- 完善资料
	 * @param skin_test  性别
	 * @param year 日期
	 * @param month
	 * @param day
	 * @param fud  肌肤等级
	 * @param province 省份
	 * @param city 城市
	 */
	final void doCityNetWork(String skin_test, String year, String month, String day, String fud, String province, String city) {
		// Hidden in onFailed or on a rejected save here, or by doSubmitData after a successful save.
		showAppProgress(true);
		// The URL is built by APIHelperTwo from all seven values; on success the response is
		// parsed by Skin_Test_Con_Pars.
		String url = APIHelperTwo.getSaveSkinTestPersonalDataMessage(skin_test, year, month, day, fud, province, city);
		Skin_Test_Con_Pars nResult = new Skin_Test_Con_Pars();
		NetRequestCallback callback = new NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult failResult) {
				hideAppProgress();
				failResult.toastFailStr(ConditionSelectActivity.this); //显示提交提示
			}

			@Override
			public void onSucceed(NetResult nResult) {
				// Safe only while the request is created with a Skin_Test_Con_Pars parser, which
				// produces this type.
				Skin_Test_Con skin_test_con = (Skin_Test_Con) nResult;
				// Only an ee code of "1" counts as a saved result; any other code is handed to
				// showEEErorr and the flow stops here.
				if( !skin_test_con.getEe().equals("1") ) {
					hideAppProgress();
					UIHelper.showEEErorr(ConditionSelectActivity.this, skin_test_con.getEe());
				} else {
					// The progress indicator stays visible here, because doSubmitData hides it
					// when its own request ends.
					UIHelper.showAppToast(ConditionSelectActivity.this, "保存成功");
					//跳转到皮肤检测页面
					doSubmitData();
				}
			}
		};
		// Sends the save request with the screen's net_flag; the callback above runs when it
		// finishes.
		NetRequest nRequest = new AppRequestDataFirstCacheAdapter("http://service.example/common/mapi/v200/?", url, net_flag, nResult);
		nRequest.setCallBack(callback);
		nRequest.doRequest();
	}

	// 网络请求 提交个人信息
	final void doSubmitData() {
		// Second step of the submit chain: reloads the personal data after the save, parsed by
		// PersonalDataMessagePars, which is given this activity.
		String url = APIHelperTwo.getPersonalMessage("");
		NetRequestCallback callback = new NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult failResult) {
				hideAppProgress();
				failResult.toastFailStr(ConditionSelectActivity.this); //显示提交提示
			}

			@Override
			public void onSucceed(NetResult nResult) {
				// Ends the submit chain: it hides the progress shown in doCityNetWork, opens the
				// skin test and closes this screen so that back does not return to it.
				hideAppProgress();
				SkinTestActivity.open(ConditionSelectActivity.this);
				ConditionSelectActivity.this.finish();
			}
		};
		PersonalDataMessagePars nResult = new PersonalDataMessagePars(this);
		NetRequest nRequest = new AppRequestDataNoCacheAdapter("http://service.example/common/?c=mapi", url, net_flag, nResult);
		nRequest.setCallBack(callback);
		nRequest.doRequest();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condition_select);
		initAppProgress();//网络加载提示
		// The hash code keeps the tag different for each instance of the activity.
		net_flag = ActivityShiYongApplyOne.class.getName() + hashCode();
		personalDataMessage = AppContext.getInstance().getPersonalDataMessage();
		// The province and city tables must be loaded before initView, because the prefill indexes
		// into them.
		getaddressinfo();
		initView();
	}

	/**
	 * 肌肤等级是否显示
	 *
	 * @return 是否显示
	 */
	public boolean isJiFuShow() {
		// A picker counts as shown when the fragment manager has it under its class-name tag and
		// it is still added.
		FragmentJiFuWithBtn mJiFuFragment_Base = (FragmentJiFuWithBtn) getSupportFragmentManager().findFragmentByTag(FragmentJiFuWithBtn.class.getName());
		if( mJiFuFragment_Base != null && mJiFuFragment_Base.isAdded() ) {
			return true;
		}
		return false;
	}

	/**
	 * 筛选城市是否显示
	 * @return 是否显示
	 */
	public boolean isCityShow() {
		FragmentCityWithBtn mCityFragment_Base = (FragmentCityWithBtn) getSupportFragmentManager().findFragmentByTag(FragmentCityWithBtn.class.getName());
		if( mCityFragment_Base != null && mCityFragment_Base.isAdded() ) {
			return true;
		}
		return false;
	}

	/**
	 * 时间选择是否显示
	 * @return 是否显示
	 */
	public boolean isTimeShow() {
		FragmentTimeWithBtn mTimeFragment_Base = (FragmentTimeWithBtn) getSupportFragmentManager().findFragmentByTag(FragmentTimeWithBtn.class.getName());
		if( mTimeFragment_Base != null && mTimeFragment_Base.isAdded() ) {
			return true;
		}
		return false;
	}

	/**
	 * Receives picker results while the activity is between onResume and onPause, because the bus
	 * is registered only during that span.
	 */
	@Subscribe
	public void jiFuEvent(FragmentProductsConditions_Event event) { //事件处理
		String flag = event.flag;
		Options mOption = event.mCurrentOption;
		// Both buttons close the open picker; BTN_OK first copies the chosen name and code into
		// the matching row.
		switch (mOption) {
			case BTN_CANCEL:
				if( isJiFuShow() ) {
					remove_JiFu_Base();
				} else if( isCityShow() ) {
					remove_City_Base();
				} else if( isTimeShow() ) {
					remove_Time_Base();
				}
				break;
			case BTN_OK:
				String name = event.condition_name;
				String id = event.condition_code;
				// The flag names the source picker: "fuzhi" for skin level, "city" and "time". Any
				// other flag changes no row but still closes a picker.
				if( flag.equals("fuzhi") ) {
					jifuTextView.setText(name);
					jifuTextView.setTag(id);
				} else if( flag.equals("city") ) {
					cityTextView.setText(name);
					cityTextView.setTag(id);
				} else if( flag.equals("time") ) {
					dateTextView.setText(name);
					// For dates the displayed name doubles as the tag, so submit splits that name
					// on "-".
					dateTextView.setTag(name);
				}

				if( isJiFuShow() ) {
					remove_JiFu_Base();
				} else if( isCityShow() ) {
					remove_City_Base();
				} else if( isTimeShow() ) {
					remove_Time_Base();
				}
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with register in onResume so that the bus holds no reference to a paused activity.
		BusProvider.getInstance().unregister(ConditionSelectActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(ConditionSelectActivity.this);
	}

	/**
	 * 移除肌肤等级
	 */
	public void remove_JiFu_Base() {
		if( mLoseView != null && mConditionLayout != null ) {
			LayoutParams mParams = mConditionLayout.getLayoutParams();
			// Holds the frame at its current height while the fragment slides out, instead of
			// letting it shrink with its content.
			mParams.height = mConditionLayout.getHeight();
			FragmentManager mFragmentManager = getSupportFragmentManager();
			FragmentJiFuWithBtn mJiFuFragment_Base = (FragmentJiFuWithBtn) mFragmentManager.findFragmentByTag(FragmentJiFuWithBtn.class.getName());
			if( mJiFuFragment_Base != null && mJiFuFragment_Base.isAdded() ) {
				FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				mFragmentTransaction.remove(mJiFuFragment_Base);
				mFragmentTransaction.commitAllowingStateLoss();
				// After 550 ms the overlay is hidden and the frame goes back to WRAP_CONTENT.
				// Hiding the overlay is also what lets the show methods open a picker again.
				mLoseView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mLoseView.setVisibility(View.GONE);
						LayoutParams mParams = mConditionLayout.getLayoutParams();
						mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					}
				}, 550);
			}
		}
	}

	/**
	 * 移除城市展示
	 */
	public void remove_City_Base() {
		if( mLoseView != null && mConditionLayout != null ) {
			LayoutParams mParams = mConditionLayout.getLayoutParams();
			mParams.height = mConditionLayout.getHeight();
			FragmentManager mFragmentManager = getSupportFragmentManager();
			FragmentCityWithBtn mCityFragment_Base = (FragmentCityWithBtn) mFragmentManager.findFragmentByTag(FragmentCityWithBtn.class.getName());
			if( mCityFragment_Base != null && mCityFragment_Base.isAdded() ) {
				FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				mFragmentTransaction.remove(mCityFragment_Base);
				mFragmentTransaction.commitAllowingStateLoss();
				mLoseView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mLoseView.setVisibility(View.GONE);
						LayoutParams mParams = mConditionLayout.getLayoutParams();
						mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					}
				}, 550);
			}
		}
	}

	/**
	 * 移除时间选择
	 */
	public void remove_Time_Base() {
		if( mLoseView != null && mConditionLayout != null ) {
			LayoutParams mParams = mConditionLayout.getLayoutParams();
			mParams.height = mConditionLayout.getHeight();
			FragmentManager mFragmentManager = getSupportFragmentManager();
			FragmentTimeWithBtn mTimeFragment_Base = (FragmentTimeWithBtn) mFragmentManager.findFragmentByTag(FragmentTimeWithBtn.class.getName());
			if( mTimeFragment_Base != null && mTimeFragment_Base.isAdded() ) {
				FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				mFragmentTransaction.remove(mTimeFragment_Base);
				mFragmentTransaction.commitAllowingStateLoss();
				mLoseView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mLoseView.setVisibility(View.GONE);
						LayoutParams mParams = mConditionLayout.getLayoutParams();
						mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					}
				}, 550);
			}
		}
	}

	/**
	 * 展示肌肤等级
	 */
	public void showJifu_Base() {
		// Opens the picker only while no picker is open, judged by the overlay being GONE, which
		// blocks a second tap from stacking pickers.
		if( mLoseView != null && mConditionLayout != null && mLoseView.getVisibility() == View.GONE ) {
			// Records 1 in the shared AppContext for the skin-level picker, alongside 2 for city
			// and 3 for date in the sibling methods.
			AppContext.getInstance().setNumItem(1);
			FragmentJiFuWithBtn FragmentJiFuWithBtn = getConditionFragment_Base();
			// Skips the add if the fragment manager already holds this fragment as added.
			if( !FragmentJiFuWithBtn.isAdded() ) {
				mLoseView.setVisibility(View.VISIBLE);
				FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				mFragmentTransaction.add(mConditionLayout.getId(), FragmentJiFuWithBtn, FragmentJiFuWithBtn.class.getName());
				mFragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Same steps as showJifu_Base for the city picker, which sets the number 2 and uses
	 * FragmentCityWithBtn's class name as its tag.
	 */
	public void showCity_Base() {
		if( mLoseView != null && mConditionLayout != null && mLoseView.getVisibility() == View.GONE ) {
			AppContext.getInstance().setNumItem(2);
			FragmentCityWithBtn FragmentCityWithBtn = getCityFragment_Base();
			if( !FragmentCityWithBtn.isAdded() ) {
				mLoseView.setVisibility(View.VISIBLE);
				FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				mFragmentTransaction.add(mConditionLayout.getId(), FragmentCityWithBtn, FragmentCityWithBtn.class.getName());
				mFragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Same steps as showJifu_Base for the date picker, which sets the number 3 and uses
	 * FragmentTimeWithBtn's class name as its tag.
	 */
	public void showTime_Base() {
		if( mLoseView != null && mConditionLayout != null && mLoseView.getVisibility() == View.GONE ) {
			AppContext.getInstance().setNumItem(3);
			FragmentTimeWithBtn fragmentTimeWithBtn = getTimeFragment_Base();
			if( !fragmentTimeWithBtn.isAdded() ) {
				mLoseView.setVisibility(View.VISIBLE);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
				fragmentTransaction.add(mConditionLayout.getId(), fragmentTimeWithBtn, FragmentTimeWithBtn.class.getName());
				fragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * 获得肌肤等级的Fragment
	 * @return the mJiFuFragment_Base
	 */
	private FragmentJiFuWithBtn getConditionFragment_Base() {
		// Reuses the fragment already registered under the class-name tag and creates a new one
		// only when none exists.
		FragmentJiFuWithBtn mJiFuFragment_Base = (FragmentJiFuWithBtn) getSupportFragmentManager().findFragmentByTag(FragmentJiFuWithBtn.class.getName());
		if( mJiFuFragment_Base == null ) {
			mJiFuFragment_Base = FragmentJiFuWithBtn.newInstance();
		}
		return mJiFuFragment_Base;
	}

	/**
	 * 城市对应的code转换
	 * @return 城市名称, 找不到时为空串
	 */
	private String getCityName(String citys, String city_code) {
		// Linear search through the province's city list; returns "" when no city id matches.
		List<Cityinfo> cityinfo = city_map.get(city_code);
		for (int i = 0; i < cityinfo.size(); i++) {
			Cityinfo cinfo = cityinfo.get(i);
			if( citys.equals(cinfo.getId()) ) {
				return cinfo.getCity_name();
			}
		}
		return "";
	}

	/**
	 * 获得城市选择的Fragment
	 * @return the mCityFragment_Base
	 */
	private FragmentCityWithBtn getCityFragment_Base() {
		// Same lookup-or-create pattern as getConditionFragment_Base, keyed by
		// FragmentCityWithBtn's class name.
		FragmentCityWithBtn mCityFragment_Base = (FragmentCityWithBtn) getSupportFragmentManager().findFragmentByTag(FragmentCityWithBtn.class.getName());
		if( mCityFragment_Base == null ) {
			mCityFragment_Base = FragmentCityWithBtn.newInstance();
		}
		return mCityFragment_Base;
	}

	/**
	 * 获得时间管理的Fragment
	 * @return the mTimeFragment_Base
	 */
	private FragmentTimeWithBtn getTimeFragment_Base() {
		// Same lookup-or-create pattern, keyed by FragmentTimeWithBtn's class name.
		FragmentTimeWithBtn mTimeFragment_Base = (FragmentTimeWithBtn) getSupportFragmentManager().findFragmentByTag(FragmentTimeWithBtn.class.getName());
		if( mTimeFragment_Base == null ) {
			mTimeFragment_Base = FragmentTimeWithBtn.newInstance();
		}
		return mTimeFragment_Base;
	}

	/**
	 * 获得城市信息
	 */
	private void getaddressinfo() {
		// Reads area.json from assets and parses it twice: once for the "provinces" object and
		// once for the "citys" object.
		JSONParser jsonParser = new JSONParser();
		String myjsonstring = FileUtil.readAssets(ConditionSelectActivity.this, "area.json");
		final List<Cityinfo> province_list = jsonParser.getJSONParserResult(myjsonstring, "provinces");
		final HashMap<String, List<Cityinfo>> city_map = jsonParser.getJSONParserResultArray(myjsonstring, "citys");

		this.province_list = province_list;
		this.city_map = city_map;
	}

	/**
	 * Starts this screen with the gender stored under the "sex" extra that initView reads.
	 */
	public static void open(Context context, String sex) {
		Intent intent = new Intent();
		intent.setClass(context, ConditionSelectActivity.class);
		intent.putExtra("sex", sex);
		context.startActivity(intent);
	}

	/**
	 * 解析省份和城市
	 */
	public static class JSONParser {

		/**
		 * These code lists grow with every parse call on the same parser and are never cleared.
		 */
		public ArrayList<String> province_list_code = new ArrayList<String>(); //省份code
		public ArrayList<String> city_list_code = new ArrayList<String>(); //城市code

		/**
		 * 省份解析
		 */
		public List<Cityinfo> getJSONParserResult(String text, String Tagname) {
			JsonParser parser = new JsonParser();

			List<Cityinfo> province_list = new ArrayList<Cityinfo>();

			// Expects an object of code-to-name pairs under Tagname. The list keeps the entry
			// order of that object, which initView's position lookup depends on.
			Set<Map.Entry<String, JsonElement>> entrySet_array = parser.parse(text).getAsJsonObject().getAsJsonObject(Tagname).entrySet();
			for (Map.Entry<String, JsonElement> entry2 : entrySet_array) {
				Cityinfo cityinfo = new Cityinfo();
				cityinfo.setCity_name(entry2.getValue().getAsString());
				cityinfo.setId(entry2.getKey().toString());
				// Every province code is also recorded in province_list_code, in the same order as
				// the returned list.
				province_list_code.add(entry2.getKey());
				province_list.add(cityinfo);
			}
			return province_list;
		}

		/**
		 * 市级list解析
		 */
		public HashMap<String, List<Cityinfo>> getJSONParserResultArray(String text, String Tagname) {
			JsonParser parser = new JsonParser();
			// Expects an object keyed by province code, where each value is itself an object of
			// city code-to-name pairs.
			JsonObject json = parser.parse(text).getAsJsonObject().getAsJsonObject(Tagname);
			HashMap<String, List<Cityinfo>> citysmap = new HashMap<String, List<Cityinfo>>();
			Set<Entry<String, JsonElement>> entrySet_province = json.entrySet();

			for (Map.Entry<String, JsonElement> entry1 : entrySet_province) {

				List<Cityinfo> city_list = new ArrayList<Cityinfo>();

				// Reads the nested city object for this province key; each pair in it becomes a
				// Cityinfo whose id is the city code.
				JsonObject citys_json = json.getAsJsonObject(entry1.getKey());
				Set<Entry<String, JsonElement>> entrySet_citys = citys_json.entrySet();
				for (Map.Entry<String, JsonElement> entry2 : entrySet_citys) {
					Cityinfo cityinfo = new Cityinfo();
					cityinfo.setCity_name(entry2.getValue().getAsString());
					cityinfo.setId(entry2.getKey().toString());
					city_list_code.add(entry2.getKey());
					city_list.add(cityinfo);
				}
				// Each province key maps to its own list, so city codes only need to be unique
				// within one province.
				citysmap.put(entry1.getKey(), city_list);
			}
			return citysmap;
		}

	}
}
