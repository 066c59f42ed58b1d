/*
 * Collects the applicant's name, sex, phone, city, address and several optional profile answers,
 * and submits them to the server before opening the next apply screen. Loading is a chain of
 * requests: the city list, then the option lists, then the saved and server-side user info. Only
 * after that last step does the form appear, with values filled in. Values come from local storage
 * first, then the cached profile fills empty optional ones, and any non-empty server value
 * overrides both. Bottom-sheet pickers and the date picker report choices back through bus events
 * and the date-picker callbacks, which update the shared m* fields that checkInput and doSubmit
 * read.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.OSVersionUtils;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataFirstCacheAdapter;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppConfig;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.CityList;
import com.mirara.gmmz.android.bean.PersonalDataBean;
import com.mirara.gmmz.android.bean.PersonalDataBeanList;
import com.mirara.gmmz.android.bean.PersonalDataBeanPars;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.ProductsShiYongApplyUserInfoSubmit;
import com.mirara.gmmz.android.bean.ShiYongUserInfo;
import com.mirara.gmmz.android.bean.jsonparse.CityList_Parse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsShiYongApplyUserInfoSubmit_Parse;
import com.mirara.gmmz.android.bean.jsonparse.ShiYongUserInfo_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Implements FragmentDatePicker.Event so the date picker opened by showDatePicker_Base(this)
 * reports back through doDatePickerOk and doDatePickerCancel.
 */
public class ActivityShiYongApplyOne extends ActivityBase implements FragmentDatePicker.Event {
	
	/**
	 * Starts invisible in onCreate and becomes visible only when doShiYongUserInfo gets a success
	 * or failure callback. If the city or option-list request stops the chain, the form stays
	 * hidden.
	 */
	ScrollView mScrollView;
	/**
	 * Container and close view handed to the base class, which uses them to host the bottom option
	 * picker.
	 */
	FrameLayout mConditionLayout;
	View mLoseView;
	
	LinearLayout mLL_inputLayout;
	EditText mET_name,mET_phone,mET_adress;
	TextView mTV_sex,mTV_city,
	mTV_name_inputed,mTV_phone_inputed,mTV_address_inputed,mTV_change_inputed,mTV_show,
	mTV_fuzhi,mTV_birth,mTV_yuexin,mTV_fazhi,mTV_xiaofei;
	LinearLayout mLL_inputedLayout;
	Button mBT_next;

	//用于清除EditText的焦点
	View mV_clearFocus;
	
	/**
	 * Tag for every request this activity sends. It includes hashCode(), so onDestroy cancels only
	 * this instance's pending requests.
	 */
	String net_flag;
	/**
	 * Stays null until the city request succeeds. onClick skips the city picker while it is null.
	 */
	List<CityList.ShengFen> citysList;
	private String[] mSexCondition;//性别
	/**
	 * Picker positions start at the int default 0. They are updated only when a picker returns
	 * BTN_OK.
	 */
	private int mSexSelectedPosition;//性别选中项
	
	/**
	 * Null until doGetConditionWork succeeds, which fills it with "name_id" strings. If it is
	 * still null when first needed, the getter falls back to the bundled resource array.
	 */
	String [] mFuZhiCondition;//肤质
	private int mFuZhiSelectedPosition;//肤质的选中项
	
	String [] mFaZhiCondition;//发质
	private int mFaZhiSelectedPosition;//发质的选中项
	
	String [] mYueXinCondition;//月薪
	private int mYueXinSelectedPosition;//月薪的选中项
	
	String [] mXiaoFeiCondition;//消费
	private int mXiaoFeiSelectedPosition;//消费的选中项
	
	/**
	 * Id passed in by open/openForResult and forwarded to ActivityShiYongApplyTwo after a
	 * successful submit.
	 */
	String mShiyongId;
	
	/**
	 * Display text and server codes for each field. Display values are written to local storage,
	 * while doSubmit sends only the codes and the birth parts.
	 */
	String mName,mSex,mPhone,mCity,mAddres,mShengFenCode,mCityCode,mSexCode,mEMS,mFuZhi,mFuZhiCode,mBirthStr;
	String mBirthYear,mBirthMonth,mBirthDay,mYueXin,mYueXinCode,mFaZhi,mFaZhiCode,mXiaoFei,mXiaoFeiCode;
	
	/**
	 * Read once when the activity is constructed. initViewShowData uses it to fill empty fields
	 * only when it is non-null and both getBd() and getUe() are non-empty.
	 */
	private PersonalDataMessage mUserinfo=AppContext.getInstance().getPersonalDataMessage();
	/**
	 * City picker positions start at -1, meaning nothing is chosen yet. They are updated on every
	 * BTN_OK from the city picker, even when no province name comes back.
	 */
	private int mGroupSelectedPosition=-1;
	private int mChildSelectedPosition=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiyong_apply_one_barxx);
		
		// The progress UI must be set up before doCityNetWork calls showAppProgress at the end of
		// onCreate.
		initAppProgress();
		net_flag=ActivityShiYongApplyOne.class.getName()+hashCode();
		
		initActionBar_Base();
		
		mShiyongId=getIntent().getStringExtra("id");
		
		mScrollView=(ScrollView)findViewById(R.id.scrollView);
		// Kept hidden until the saved and server values are applied, so placeholder text never
		// shows during loading.
		mScrollView.setVisibility(View.INVISIBLE);
		
		mConditionLayout=(FrameLayout)findViewById(R.id.bottom_condition_layout_with_btn);
		mLoseView=findViewById(R.id.bottom_condition_layout_with_btn_close);
		
		setSampleConiditionWithBtnLayout(mConditionLayout);
		setSampleConiditionWithBtnLoseView(mLoseView);
		
		mLL_inputLayout=(LinearLayout)findViewById(R.id.ll_input);
		
		mET_name=(EditText)findViewById(R.id.et_name);
		mET_name.setTypeface(AppContext.getInstance().getTypeface());
		mET_phone=(EditText)findViewById(R.id.et_phone);
		mET_phone.setTypeface(AppContext.getInstance().getTypeface());
		mET_adress=(EditText)findViewById(R.id.et_adress);
		mET_adress.setTypeface(AppContext.getInstance().getTypeface());
		
		mTV_sex=(TextView)findViewById(R.id.tv_sex);
		mTV_sex.setTypeface(AppContext.getInstance().getTypeface());
		
		mTV_city=(TextView)findViewById(R.id.tv_city);
		mTV_city.setTypeface(AppContext.getInstance().getTypeface());
		
		mTV_name_inputed=(TextView)findViewById(R.id.tv_name_inputed);
		mTV_name_inputed.setTypeface(AppContext.getInstance().getTypeface());
		mTV_phone_inputed=(TextView)findViewById(R.id.tv_phone_inputed);
		mTV_phone_inputed.setTypeface(AppContext.getInstance().getTypeface());
		mTV_address_inputed=(TextView)findViewById(R.id.tv_address_inputed);
		mTV_address_inputed.setTypeface(AppContext.getInstance().getTypeface());
		mTV_change_inputed=(TextView)findViewById(R.id.tv_change_inputed);
		mTV_change_inputed.setTypeface(AppContext.getInstance().getTypeface());
		
		mTV_show=(TextView)findViewById(R.id.tv_show);
		mTV_show.setTypeface(AppContext.getInstance().getTypeface());
		mTV_fuzhi=(TextView)findViewById(R.id.tv_fuzhi);
		mTV_fuzhi.setTypeface(AppContext.getInstance().getTypeface());
		mTV_birth=(TextView)findViewById(R.id.tv_birth);
		mTV_birth.setTypeface(AppContext.getInstance().getTypeface());
		mTV_yuexin=(TextView)findViewById(R.id.tv_yuexin);
		mTV_yuexin.setTypeface(AppContext.getInstance().getTypeface());
		mTV_fazhi=(TextView)findViewById(R.id.tv_fazhi);
		mTV_fazhi.setTypeface(AppContext.getInstance().getTypeface());
		mTV_xiaofei=(TextView)findViewById(R.id.tv_xiaofei);
		mTV_xiaofei.setTypeface(AppContext.getInstance().getTypeface());
		
		mLL_inputedLayout=(LinearLayout)findViewById(R.id.ll_inputed);
		
		mBT_next=(Button)findViewById(R.id.bt_next);
		
		mV_clearFocus=findViewById(R.id.v_clear);
		// The blank view takes focus at start so no EditText grabs it and opens the keyboard.
		// clearAllFocus reuses this view.
		mV_clearFocus.requestFocus();
		
		mTV_sex.setOnClickListener(this);
		mTV_city.setOnClickListener(this);
		mTV_fuzhi.setOnClickListener(this);
		mTV_birth.setOnClickListener(this);
		mTV_yuexin.setOnClickListener(this);
		mTV_fazhi.setOnClickListener(this);
		mTV_xiaofei.setOnClickListener(this);
		
		mTV_change_inputed.setOnClickListener(this);
		mBT_next.setOnClickListener(this);
		
		// Starts the load chain: cities, then option lists, then user info. The progress shown
		// here is hidden in the final callback.
		doCityNetWork();
	}
	
	@Override
	public void onClick(View v) {
		// The base class gets the click first, presumably for shared views such as the action bar,
		// before the form views are matched below.
		super.onClick(v);
		
		if(v==mTV_sex){
			clearAllFocus();
			// Each picker is tagged with a flag string. doCommEvent uses the same strings, so
			// "fzhi" here must stay identical to the check there.
			showBomConditionFragmentWithBtn_Base(getSexCodition(), "sex", mSexSelectedPosition);
		}else if(v==mTV_fuzhi){
			clearAllFocus();
			showBomConditionFragmentWithBtn_Base(getFuZhiCodition(), "fuzhi", mFuZhiSelectedPosition);
		}else if(v==mTV_fazhi){
			clearAllFocus();
			showBomConditionFragmentWithBtn_Base(getFaZhiCodition(), "fzhi", mFaZhiSelectedPosition);
		}else if(v==mTV_yuexin){
			clearAllFocus();
			showBomConditionFragmentWithBtn_Base(getYueXinCodition(), "yuexin", mYueXinSelectedPosition);
		}else if(v==mTV_xiaofei){
			clearAllFocus();
			showBomConditionFragmentWithBtn_Base(getXiaFeiCodition(), "xiaofei", mXiaoFeiSelectedPosition);
		}else if(v==mTV_city){
			clearAllFocus();
			if(citysList!=null){
				showCityCondition_Base(citysList,mGroupSelectedPosition,mChildSelectedPosition);
			}
		}else if(v==mTV_birth){
			clearAllFocus();
			showDatePicker_Base(this);
		}else if(v==mBT_next){
			UmengAnalysisUtils.ClickEvent(this, "试用详情-下一步");
			// checkInput runs before the login check, so a user who isn't logged in sees
			// validation toasts first and is sent to login only once the form is complete.
			if(checkInput()){
				if(!AppContext.getInstance().isLogin()){
					ActivityLogin.open(this);
				}else{
					// Birth is optional. An empty string skips the date check, while any set date
					// is turned into milliseconds and compared with now; for example, 2999-1-1 is
					// rejected with a toast and nothing is sent.
					if(CommonUtil.isNullOrEmpty(mBirthStr)){
						//不检验
					}else{
						if(CommonUtil.getStringToDate(mBirthStr)>System.currentTimeMillis()){
							UIHelper.showAppToast(this, "生日不能大于当前日期");
							return;
						}
					}
					
					doSubmit();
				}
			}
		}else if(v==mTV_change_inputed){
			showInputLayout();
		}
	}
	
	/**
	 * First request of the load chain. On success it stores the city list and calls
	 * doGetConditionWork; on failure or when ee is not "1", it hides the progress and the chain
	 * ends.
	 */
	private void doCityNetWork(){
		showAppProgress(true);
		String params=APIHelper.getCityParams();
		CityList_Parse parse=new CityList_Parse();
		NetRequest.NetRequestCallback callback=new NetRequest.NetRequestCallback(){
			@Override
			public void onSucceed(NetResult result) {
				CityList bean=(CityList)result;
				if(!bean.getEe().equals("1")){
					hideAppProgress();
					UIHelper.showEEErorr(ActivityShiYongApplyOne.this, bean.getEe());
				}else{
					citysList=bean.getCitysList();
					doGetConditionWork();
				}
			}
			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				result.toastFailStr(ActivityShiYongApplyOne.this);
			}
		};
		// The first-cache adapter is used for the city list, unlike the no-cache adapter used by
		// the other three requests.
		NetRequest request=new AppRequestDataFirstCacheAdapter("http://misc.shop.example/common/?c=mapi", params,net_flag, parse);
		request.setCallBack(callback);
		request.doRequest();
	}
	
	/**
	 * Second request of the chain. It replaces the option arrays with server data and then calls
	 * initViewShowData on both success and failure, so the form still loads with resource arrays
	 * if this call fails.
	 */
	final void doGetConditionWork(){
		final String params=APIHelperTwo.getPersonalData();
		PersonalDataBeanPars parse=new PersonalDataBeanPars();
		NetRequest.NetRequestCallback callback=new NetRequest.NetRequestCallback(){
			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				
				PersonalDataBeanList parse =(PersonalDataBeanList)result;
				
				List<PersonalDataBean> fuy=parse.getFuy();
				List<PersonalDataBean> fay=parse.getFay();
				List<PersonalDataBean> mry=parse.getMry();
				List<PersonalDataBean> xsy=parse.getXsy();
				
				// Each array is sized from its own list before filling. An empty list gives a
				// zero-length array, which is non-null, so the getters won't fall back to
				// resources.
				mFuZhiCondition=new String[fuy.size()];
				mFaZhiCondition=new String[fay.size()];
				mYueXinCondition=new String[xsy.size()];
				mXiaoFeiCondition=new String[mry.size()];
				
				for (int i = 0; i < fuy.size(); i++) {
					// Each entry joins the display name and the id with an underscore; for
					// example, name "A" with id "3" becomes "A_3".
					mFuZhiCondition[i]=fuy.get(i).getNe()+"_"+fuy.get(i).getId();
				}
				for (int i = 0; i < fay.size(); i++) {
					mFaZhiCondition[i]=fay.get(i).getNe()+"_"+fay.get(i).getId();
				}
				for (int i = 0; i < xsy.size(); i++) {
					mYueXinCondition[i]=xsy.get(i).getNe()+"_"+xsy.get(i).getId();
				}
				for (int i = 0; i < mry.size(); i++) {
					mXiaoFeiCondition[i]=mry.get(i).getNe()+"_"+mry.get(i).getId();
				}
				initViewShowData();
			}
			
			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				result.toastFailStr(ActivityShiYongApplyOne.this);
				initViewShowData();
			}
		}; 
		NetRequest request=new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/?c=mapi", params, net_flag, parse);
		request.setCallBack(callback);
		request.doRequest();
	}
	
	/**
	 * Runs only after the server accepts the submission. Each key written here is read back by
	 * initViewShowData on the next visit, so key names must stay in step with that method.
	 */
	final void saveInfoToLocal(){
		AppContext.getInstance().updateApplyTestName(mName);
		AppConfig.getInstance().set("shiyong_inputed_sex", mSex);
		AppConfig.getInstance().set("shiyong_inputed_sex_code", mSexCode);
		AppContext.getInstance().updateApplyTestPhone(mPhone);
		AppContext.getInstance().updateApplyTestCity(mCity);
		AppConfig.getInstance().set("shiyong_inputed_sheng_code", mShengFenCode);
		AppConfig.getInstance().set("shiyong_inputed_city_code", mCityCode);
		AppConfig.getInstance().set("shiyong_inputed_address", mAddres);
		AppConfig.getInstance().set("shiyong_inputed_youbian", mEMS);
		
		AppConfig.getInstance().set("shiyong_inputed_fuzhi", mFuZhi);
		AppConfig.getInstance().set("shiyong_inputed_fuzhi_code", mFuZhiCode);
		AppConfig.getInstance().set("shiyong_inputed_birth", mBirthStr);
		AppConfig.getInstance().set("shiyong_inputed_yuexin", mYueXin);
		AppConfig.getInstance().set("shiyong_inputed_yuexin_code", mYueXinCode);
		AppConfig.getInstance().set("shiyong_inputed_fazhi", mFaZhi);
		AppConfig.getInstance().set("shiyong_inputed_fazhi_code", mFaZhiCode);
		AppConfig.getInstance().set("shiyong_inputed_xiaofei", mXiaoFei);
		AppConfig.getInstance().set("shiyong_inputed_xiaofei_code", mXiaoFeiCode);
	}
	
	/**
	 * A non-empty name counts as a finished profile and shows the read-only summary; otherwise the
	 * editable form is shown.
	 */
	final void initLayout(){
		if(!StringUtils.isEmpty(mName)){
			showInputedLayout();
		}else{
			showInputLayout();
		}
	}
	
	/**
	 * Loads the saved values from the last successful submit, then fills still-empty fields from
	 * the cached profile, and always ends by requesting the server copy through doShiYongUserInfo.
	 */
	final void initViewShowData(){
		mName=AppContext.getInstance().getApplyTestName();
		mSex=AppConfig.getInstance().get("shiyong_inputed_sex");
		mSexCode=AppConfig.getInstance().get("shiyong_inputed_sex_code");
		
		mPhone=AppContext.getInstance().getApplyTestPhone();
		mCity=AppContext.getInstance().getApplyTestCity();
		mShengFenCode=AppConfig.getInstance().get("shiyong_inputed_sheng_code");
		mCityCode=AppConfig.getInstance().get("shiyong_inputed_city_code");
		mAddres=AppConfig.getInstance().get("shiyong_inputed_address");
		mEMS=AppConfig.getInstance().get("shiyong_inputed_youbian");
		
		mFuZhi=AppConfig.getInstance().get("shiyong_inputed_fuzhi");
		mFuZhiCode=AppConfig.getInstance().get("shiyong_inputed_fuzhi_code");
		mBirthStr=AppConfig.getInstance().get("shiyong_inputed_birth");
		mYueXin=AppConfig.getInstance().get("shiyong_inputed_yuexin");
		mYueXinCode=AppConfig.getInstance().get("shiyong_inputed_yuexin_code");
		mFaZhi=AppConfig.getInstance().get("shiyong_inputed_fazhi");
		mFaZhiCode=AppConfig.getInstance().get("shiyong_inputed_fazhi_code");
		mXiaoFei=AppConfig.getInstance().get("shiyong_inputed_xiaofei");
		mXiaoFeiCode=AppConfig.getInstance().get("shiyong_inputed_xiaofei_code");
		
		if(mUserinfo!=null&&!StringUtils.isEmpty(mUserinfo.getBd())&&!StringUtils.isEmpty(mUserinfo.getUe())){
			if(StringUtils.isEmpty(mSex)){
				mSexCode=mUserinfo.getUx();
				if(!StringUtils.isEmpty(mSexCode)){
					// Only code "1" maps to male; any other non-empty code is shown as female.
					if("1".equals(mSexCode)){
						mSex="男";
					}else{
						mSex="女";
					}
				}
			}

			if(StringUtils.isEmpty(mFuZhi)){
				mFuZhi=mUserinfo.getFue();
				mFuZhiCode=mUserinfo.getFud();
			}
			
			if(StringUtils.isEmpty(mBirthStr)){
				// Built from the profile's year, month and day. It is split back into parts below
				// only when the split gives exactly three pieces.
				mBirthStr=mUserinfo.getBy()+"-"+mUserinfo.getBm()+"-"+mUserinfo.getBd();
			}
			
			if(!StringUtils.isEmpty(mBirthStr)){
				String[] birth = mBirthStr.split("-");
				if(birth.length==3){
					mBirthYear=birth[0];//年
					mBirthMonth=birth[1];//月
					mBirthDay=birth[2];//日
				}
			}
			
			if(StringUtils.isEmpty(mYueXin)){
				mYueXin=mUserinfo.getSae();
				mYueXinCode=mUserinfo.getSad();
			}
			
			if(StringUtils.isEmpty(mFaZhi)){
				mFaZhi=mUserinfo.getFae();
				mFaZhiCode=mUserinfo.getFad();
			}
			if(StringUtils.isEmpty(mXiaoFei)){
				mXiaoFei=mUserinfo.getCoe();
				mXiaoFeiCode=mUserinfo.getCod();
			}
			
			doShiYongUserInfo();//获取基本信息
		}else{
			doShiYongUserInfo();//获取基本信息
		}
	}
	
	/**
	 * Sex options always come from resources; the other getters prefer the arrays built from the
	 * network.
	 */
	private String[] getSexCodition(){
		if(mSexCondition==null){
			mSexCondition=getResources().getStringArray(R.array.bottom_condition_sexs);
		}
		return mSexCondition;
	}
	
	private String[] getFuZhiCodition(){
		if(mFuZhiCondition==null){
			mFuZhiCondition=getResources().getStringArray(R.array.bottom_condition_fuzhi);
		}
		return mFuZhiCondition;
	}
	
	private String[] getFaZhiCodition(){
		if(mFaZhiCondition==null){
			mFaZhiCondition=getResources().getStringArray(R.array.bottom_condition_fazhi);
		}
		return mFaZhiCondition;
	}
	
	private String[] getYueXinCodition(){
		if(mYueXinCondition==null){
			mYueXinCondition=getResources().getStringArray(R.array.bottom_condition_yuexin);
		}
		return mYueXinCondition;
	}
	
	private String[] getXiaFeiCodition(){
		if(mXiaoFeiCondition==null){
			mXiaoFeiCondition=getResources().getStringArray(R.array.bottom_condition_xiaofei);
		}
		return mXiaoFeiCondition;
	}
	
	/**
	 * Bus handler for the bottom option picker. It runs only while the activity is between
	 * onResume and onPause, which is when it is registered. It matches the flag to choose the
	 * field, and removes the picker on both cancel and OK.
	 */
	@Subscribe
	public void doCommEvent(FragmentConditionsWithBtn.FragmentProductsConditions_Event bean){
		String flag=bean.flag;
		switch (bean.mCurrentOption) {
			case BTN_CANCEL://取消
				removeBomConditionFragmentWithBtn_Base();
				break;
			case BTN_OK://确定
				String name=bean.condition_name;
				String code=bean.condition_code;
				int selectPosition=bean.selectPosition;
				if(flag.equals("sex")){
					mTV_sex.setText(name);
					// Only the code and position are kept here. mSex is read back from the
					// TextView text in checkInput.
					mSexCode=code;
					mSexSelectedPosition=selectPosition;
				}else if(flag.equals("fuzhi")){
					mTV_fuzhi.setText(name);
					mFuZhiCode=code;
					mFuZhiSelectedPosition=selectPosition;
				}else if(flag.equals("fzhi")){
					mTV_fazhi.setText(name);
					mFaZhiCode=code;
					mFaZhiSelectedPosition=selectPosition;
				}else if(flag.equals("yuexin")){
					mTV_yuexin.setText(name);
					mYueXinCode=code;
					mYueXinSelectedPosition=selectPosition;
				}else if(flag.equals("xiaofei")){
					mTV_xiaofei.setText(name);
					mXiaoFeiCode=code;
					mXiaoFeiSelectedPosition=selectPosition;
				}
				removeBomConditionFragmentWithBtn_Base();
				break;
			}
	}
	
	/**
	 * Bus handler for the city picker. The text and codes change only when a province name is
	 * returned, but the positions are saved in every case, so the picker reopens at the last
	 * choice.
	 */
	@Subscribe
	public void doCitySeletedEvent(FragmentExpandListConditionsSample.CitySeletedEvent event){
		switch (event.option) {
			case BTN_CANCEL: 
				removeCityCondition_Base();
				break;
			case BTN_OK:
				String proName=event.province_name;
				String cityName=event.city_name;
				mGroupSelectedPosition=event.groupSelectedPosition;
				mChildSelectedPosition=event.childSelectedPosition;
				if(!StringUtils.isEmpty(proName)){
					mTV_city.setText(proName+" "+cityName);
					
					// mCity is read back from the view so it matches the displayed "province city"
					// text exactly.
					mCity=mTV_city.getText().toString();
					mShengFenCode=event.province_code;
					mCityCode=event.city_code;
				}
				removeCityCondition_Base();
				break;
			}
	}
	
	/**
	 * Hides the keyboard opened from the name field and moves focus to the blank view before a
	 * picker opens over the form. requestFocusFromTouch also covers touch mode, where a plain
	 * requestFocus may not take effect.
	 */
	private void clearAllFocus(){
		UIHelper.hideSoftInput(mET_name);
		mET_name.clearFocus();
		mV_clearFocus.requestFocus();
		mV_clearFocus.requestFocusFromTouch();
	}
	
	
	/**
	 * Moves tv_show below the editable block. On API 17 and above the old BELOW rule is removed
	 * first, while on older versions addRule simply replaces the BELOW anchor.
	 */
	@SuppressLint("NewApi")
	private void showInputLayout(){
		mLL_inputLayout.setVisibility(View.VISIBLE);
		mLL_inputedLayout.setVisibility(View.GONE);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTV_show.getLayoutParams();
		if (OSVersionUtils.hasJellyBeanMR1()) {
			params.removeRule(RelativeLayout.BELOW);
		}
		params.addRule(RelativeLayout.BELOW, mLL_inputLayout.getId());
	}

	@SuppressLint("NewApi")
	private void showInputedLayout(){
		mLL_inputLayout.setVisibility(View.GONE);
		mLL_inputedLayout.setVisibility(View.VISIBLE);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTV_show.getLayoutParams();
		if (OSVersionUtils.hasJellyBeanMR1()) {
			params.removeRule(RelativeLayout.BELOW);
		}
		params.addRule(RelativeLayout.BELOW, mLL_inputedLayout.getId());
	}
	//检查输入完整性
	private boolean checkInput(){
		boolean returnValue=false;
		mName=mET_name.getText().toString();
		mSex=mTV_sex.getText().toString();
		mPhone=mET_phone.getText().toString();
		mCity=mTV_city.getText().toString();
		mAddres=mET_adress.getText().toString();
		/**non-required** (可选 shown: none chosen, not kept as her answer)*/
		mFuZhi=optional(mTV_fuzhi);
		mBirthStr=optional(mTV_birth);
		mYueXin=optional(mTV_yuexin);
		mFaZhi=optional(mTV_fazhi);
		mXiaoFei=optional(mTV_xiaofei);
		
		if(StringUtils.isEmpty(mName)){
			UIHelper.showAppToast(this, "请填写姓名");
		}else if(StringUtils.isEmpty(mPhone)){
			UIHelper.showAppToast(this, "请填写手机号码");
		}else if(!StringUtils.isEmpty(mPhone)&&!CommonUtil.isMobileNO(mPhone)){
			UIHelper.showAppToast(this, "请填写正确的手机号码");
		}else if(StringUtils.isEmpty(mCity)){
			UIHelper.showAppToast(this, "请选择城市");
		}else{
			returnValue=true;
		}
		return returnValue;
	}
	/**
	 * Turns the placeholder shown by setViewValue into an empty string, so isNullOrEmpty checks
	 * and saved values treat the field as unanswered.
	 */
	private static String optional(TextView view){
		String text=view.getText().toString();
		return "可选".equals(text)?"":text;
	}
	//前进至下一页
	private void doSubmit(){
		showAppProgress(true);
		String params=APIHelper.getShiYongSubmitApplyUserInfo(mName, mSexCode, mBirthYear,mBirthMonth, mBirthDay, mPhone, 
				mShengFenCode, mCityCode, mAddres, mFuZhiCode, mFaZhiCode, mYueXinCode, mXiaoFeiCode);
		ProductsShiYongApplyUserInfoSubmit_Parse parse=new ProductsShiYongApplyUserInfoSubmit_Parse();
		NetRequest.NetRequestCallback callback=new NetRequest.NetRequestCallback(){
			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				ProductsShiYongApplyUserInfoSubmit bean=(ProductsShiYongApplyUserInfoSubmit)result;
				String ee=bean.getEe();
				if(ee.equals("1")){
					saveInfoToLocal();
					ActivityShiYongApplyTwo.openForResult(ActivityShiYongApplyOne.this, mShiyongId, 0);
				}else{
					UIHelper.showEEErorr(ActivityShiYongApplyOne.this, ee);
				}
			}
			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				result.toastFailStr(ActivityShiYongApplyOne.this);
			}
		}; 
		NetRequest request=new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/?c=mapi", params,net_flag, parse);
		request.setCallBack(callback);
		request.doRequest();
	}
	
	/**
	 * Writes the fields into both the editable and summary views. Sex defaults to male with code
	 * "1", and each optional field with no value shows the placeholder text.
	 */
	public void setViewValue(){
		Log.d("tt", "设置真实姓名："+mName);
		if(!StringUtils.isEmpty(mName)){
			mET_name.setText(mName);
			mTV_name_inputed.setText(mName);
		}
		if(!StringUtils.isEmpty(mSex)){
			mTV_sex.setText(mSex);
		}else{
			mTV_sex.setText("男");
			mSexCode="1";
		}
		if(!StringUtils.isEmpty(mPhone)){
			mET_phone.setText(mPhone);
			mTV_phone_inputed.setText(mPhone);
		}
		// The summary address is built as city, then a space, then the street address. Either part
		// may be missing.
		String ads="";
		if(!StringUtils.isEmpty(mCity)){
			mTV_city.setText(mCity);
			ads=mCity;
		}
		if(!StringUtils.isEmpty(mAddres)){
			mET_adress.setText(mAddres);
			ads=ads+" "+mAddres;
		}
		if(!StringUtils.isEmpty(ads)){
			mTV_address_inputed.setText(ads);
		}
		
		if(!StringUtils.isEmpty(mFuZhi)){
			mTV_fuzhi.setText(mFuZhi);
		}else{
			mTV_fuzhi.setText("可选");
		}
		
		if(!StringUtils.isEmpty(mBirthStr)){
			mTV_birth.setText(mBirthStr);
		}else{
			mTV_birth.setText("可选");
		}
		
		if(!StringUtils.isEmpty(mYueXin)){
			mTV_yuexin.setText(mYueXin);
		}else{
			mTV_yuexin.setText("可选");
		}
		
		if(!StringUtils.isEmpty(mFaZhi)){
			mTV_fazhi.setText(mFaZhi);
		}else{
			mTV_fazhi.setText("可选");
		}
		
		if(!StringUtils.isEmpty(mXiaoFei)){
			mTV_xiaofei.setText(mXiaoFei);
		}else{
			mTV_xiaofei.setText("可选");
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests tagged with this instance's flag so their callbacks don't touch
		// views after the activity is gone.
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}
	
	
	/**
	 * Last request of the chain. The parser receives the city and option lists so it can turn
	 * codes into the *_name values used below.
	 */
	public void doShiYongUserInfo(){
		showAppProgress(true);
		String params=APIHelper.getShiYongUserInfo();
		ShiYongUserInfo_Parse parse=new ShiYongUserInfo_Parse(citysList,mSexCondition,getFuZhiCodition(),getFaZhiCodition(),getYueXinCodition(),getXiaFeiCodition());
		NetRequest.NetRequestCallback callback=new NetRequest.NetRequestCallback(){
			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				mScrollView.setVisibility(View.VISIBLE);
				ShiYongUserInfo bean=(ShiYongUserInfo)result;
				// Each server field overrides the local value only when it is non-empty, so fields
				// the server leaves blank keep the local or profile value.
				if("1".equals(bean.getEe())){
					if(!StringUtils.isEmpty(bean.getRue())){
						mName=bean.getRue();
					}
					if(!StringUtils.isEmpty(bean.getUx_name())){
						mSex=bean.getUx_name();
						mSexCode=bean.getUx();
					}
					if(!StringUtils.isEmpty(bean.getPhe())){
						mPhone=bean.getPhe();
					}
					if(!StringUtils.isEmpty(bean.getPrce())){
						mCity=bean.getPrce_name()+" "+bean.getCity_name();
						mShengFenCode=bean.getPrce();
						mCityCode=bean.getCity();
					}
					if(!StringUtils.isEmpty(bean.getAdrs())){
						mAddres=bean.getAdrs();
					}
					if(!StringUtils.isEmpty(bean.getFud())){
						mFuZhi=bean.getFud_name();
						mFuZhiCode=bean.getFud();
					}
					// The birth string is rebuilt as year-month-day. The three parts are also
					// stored because doSubmit sends them separately.
					if(!StringUtils.isEmpty(bean.getBy())){
						mBirthStr=bean.getBy()+"-"+bean.getBm()+"-"+bean.getBd();
						mBirthYear=bean.getBy();
						mBirthMonth=bean.getBm();
						mBirthDay=bean.getBd();
					}
					if(!StringUtils.isEmpty(bean.getSad())){
						mYueXin=bean.getSad_name();
						mYueXinCode=bean.getSad();
					}
					if(!StringUtils.isEmpty(bean.getFad())){
						mFaZhi=bean.getFad_name();
						mFaZhiCode=bean.getFad();
					}
					if(!StringUtils.isEmpty(bean.getCod())){
						mXiaoFei=bean.getCod_name();
						mXiaoFeiCode=bean.getCod();
					}
					
					setViewValue();
					initLayout();
				}else{
					UIHelper.showEEErorr(ActivityShiYongApplyOne.this, bean.getEe());
					setViewValue();
					initLayout();
				}
			}
			
			@Override
			public void onFailed(NetFailedResult result) {
				// On a network failure setViewValue and initLayout are not called, so the form
				// shows the layout's default text.
				hideAppProgress();
				mScrollView.setVisibility(View.VISIBLE);
				result.toastFailStr(ActivityShiYongApplyOne.this);
			}
		}; 
		NetRequest request=new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/?c=mapi", params,net_flag, parse);
		request.setCallBack(callback);
		request.doRequest();
	}
	
	
	public static void open(Context context,String id){
		Intent intent=new Intent();
		intent.setClass(context, ActivityShiYongApplyOne.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	
	/**
	 * Both openForResult overloads start this screen with the id extra, so a caller can receive
	 * the result that onActivityResult forwards.
	 */
	public static void openForResult(Activity activity,String id,int requestCode){
		Intent intent=new Intent();
		intent.setClass(activity, ActivityShiYongApplyOne.class);
		intent.putExtra("id", id);
		activity.startActivityForResult(intent,requestCode);
	}
	
	public static void openForResult(Fragment f,String id,int requestCode){
		Intent intent=new Intent();
		intent.setClass(f.getActivity(), ActivityShiYongApplyOne.class);
		intent.putExtra("id", id);
		f.startActivityForResult(intent,requestCode);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Bus registration covers only onResume to onPause, so picker events sent while paused are
		// not delivered here.
		BusProvider.getInstance().unregister(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the doSubmit call. Result 1 from the second screen is passed on
		// with its data, and this screen closes so both screens finish together.
		if(requestCode==0&&1==resultCode){
			setResult(1, data);
			finish();
		}
	}

	@Override
	public void doDatePickerOk(int year, int month, int day) {
		// The birth text is built without zero padding; for example, 1990, 3, 7 gives "1990-3-7".
		// This is the string that onClick later parses against the current time.
		String birth=year+"-"+month+"-"+day;
		mTV_birth.setText(birth);
		
		mBirthYear=year+"";
		mBirthMonth=month+"";
		mBirthDay=day+"";
		removeDatePicker_Base();
	}

	@Override
	public void doDatePickerCancel() {
		removeDatePicker_Base();
	}
	
}
