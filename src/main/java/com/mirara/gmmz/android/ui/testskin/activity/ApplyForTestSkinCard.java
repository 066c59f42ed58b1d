/*
 * Lets the user fill in name, sex, phone, city and address and submit them to a server. Sex and
 * city are picked from fragments slid into mConditionLayout above a dismiss overlay (mLoseView).
 * The picker fragments report back over the event bus, and jiFuEvent writes the choice into the
 * form before closing whichever panel is open. The overlay's visibility also gates opening: a
 * panel opens only while the overlay is GONE, and it is hidden again 550 ms after a removal. The
 * apply button checks the fields in order and sends them through saveUserDataInfo, whose callback
 * closes the screen when the server accepts.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.Installation_bean;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.jifu.fragment.FragmentCityWithBtn;
import com.mirara.gmmz.android.ui.jifu.fragment.FragmentProductsConditions_Event;
import com.mirara.gmmz.android.ui.jifu.fragment.FragmentSexWithBtn;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.otto.Subscribe;

public class ApplyForTestSkinCard extends ActivityBase implements View.OnClickListener {

	private TextView mTitle;
	private ImageView mIvBack;
	private Button mApply;

	/**
	 * Read from the "isFirst" extra in onCreate, defaulting to false; open always passes false.
	 */
	private boolean isFirst;
	
	
	EditText mUserName;
	TextView mUserSex;
	EditText mUserPhong;
	TextView mUserCity;
	EditText mUserAddress;
	
	/**
	 * Handles picker results only between onResume and onPause, while the activity is registered
	 * on the bus. On BTN_OK the flag picks the field: "sex" or "city". The display name becomes
	 * the text and the code goes into the view's tag, and validation later reads only the text.
	 * Any other flag still closes the panel but sets no field. The sex panel is checked before the
	 * city panel, so only one is removed per event.
	 */
	@Subscribe
	public void jiFuEvent(FragmentProductsConditions_Event event) {
		String flag = event.flag;
		FragmentProductsConditions_Event.Options op = event.mCurrentOption;
		// Options other than BTN_CANCEL and BTN_OK match no case and do nothing.
		switch (op) {
		case BTN_CANCEL:
			if (isJiFuShow()) {
				remove_JiFu_Base();
			} else if (isCityShow()) {
				remove_City_Base();
			}
			break;
		case BTN_OK:
			String name = event.condition_name;
			String code = event.condition_code;
			if (flag.equals("sex")) {
				mUserSex.setText(name);
				mUserSex.setTag(code);
			} else if (flag.equals("city")) {
				mUserCity.setText(name);
				mUserCity.setTag(code);
			} 
				
			if (isJiFuShow()) {
				remove_JiFu_Base();
			} else if (isCityShow()) {
				remove_City_Base();
			}
		}
	}

	/**
	 * Listener for the two picker rows and the overlay. The soft keyboard is hidden, by passing
	 * the name field, before a panel opens or closes, so it does not cover the sliding panel.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_sale_pars:
				UIHelper.hideSoftInput(mUserName);
				showJifu_Base();
				break;
			case R.id.ll_city_pars:
				UIHelper.hideSoftInput(mUserName);
				showCity_Base();
				break;
			// A tap on the overlay closes the open panel, the same as a cancel event.
			case R.id.fl_jifu_slideCondition:
				UIHelper.hideSoftInput(mUserName);
				if (isJiFuShow()) {
					remove_JiFu_Base();
				} else if (isCityShow()) {
					remove_City_Base();

				}
				break;
			case R.id.iv_back_app_actionbar_uicomm:
				finish();
				break;
			}
		}
	};

	View mLoseView;
	FrameLayout mConditionLayout;

	/**
	 * Looks up the fragment registered under its class-name tag, so the instance being shown is
	 * the one the is/remove methods find later. A new instance is created only when none is
	 * registered, and it is not added here.
	 */
	private FragmentSexWithBtn getConditionFragment_Base() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentSexWithBtn f = (FragmentSexWithBtn) fm
				.findFragmentByTag(FragmentSexWithBtn.class.getName());
		if (f == null) {
			f = FragmentSexWithBtn.newInstance();
		}
		return f;
	}

	private FragmentCityWithBtn getCityFragment_Base() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentCityWithBtn f = (FragmentCityWithBtn) fm
				.findFragmentByTag(FragmentCityWithBtn.class.getName());
		if (f == null) {
			f = FragmentCityWithBtn.newInstance();
		}
		return f;
	}
	

	
	

	/**
	 * Must run after setContentView because it looks views up by id. The picker rows and the
	 * overlay go to the anonymous click listener; back and apply go to this activity's own
	 * onClick.
	 */
	private void initview() {
		mTitle = (TextView) findViewById(R.id.tv_testskinface);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mIvBack = (ImageView) findViewById(R.id.title_back);
		
		mApply = (Button) findViewById(R.id.apply_for_card);
		mUserName = (EditText) findViewById(R.id.apply_for_user_edit);
		mUserSex = (TextView) findViewById(R.id.apply_for_sex_edit);
		mUserPhong = (EditText) findViewById(R.id.apply_for_phone_edit);
		mUserCity = (TextView) findViewById(R.id.apply_for_city_edit);
		mUserAddress = (EditText) findViewById(R.id.apply_for_address_edit);
		
		LinearLayout ll_sex = (LinearLayout) findViewById(R.id.ll_sale_pars);
		ll_sex.setOnClickListener(click);
		LinearLayout ll_city = (LinearLayout) findViewById(R.id.ll_city_pars);
		ll_city.setOnClickListener(click);
		mConditionLayout = (FrameLayout) findViewById(R.id.fl_jifu_slideContainer);
		mLoseView = (View) findViewById(R.id.fl_jifu_slideCondition);
		mLoseView.setOnClickListener(click);
		mIvBack.setOnClickListener(this);
		mApply.setOnClickListener(this);
	}
	
	/**
	 * Starts this screen from the given context with isFirst set to false.
	 */
	public static void open(Context packageContext){
		Intent intent = new Intent();
		intent.setClass(packageContext, ApplyForTestSkinCard.class);
		intent.putExtra("isFirst", false);
		packageContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		// Checks stop at the first field that fails and show a single toast. For example, a filled
		// name with an empty sex shows only the sex prompt. The phone is tested for emptiness
		// before CommonUtil.isMobileNO, so an empty number gets the "enter phone" prompt, not the
		// format prompt.
		case R.id.apply_for_card:				//保存用户资料信息到服务器
			
			String user_name = mUserName.getText().toString().trim();
			String user_sex = mUserSex.getText().toString().trim();
			String user_phone = mUserPhong.getText().toString().trim();
			String user_city = mUserCity.getText().toString().trim();
			String user_address = mUserAddress.getText().toString().trim();
			if("".equals(user_name)){
				UIHelper.showAppToast(this, "请输入用户名");
			}else if("".equals(user_sex)){
				UIHelper.showAppToast(this, "请选择性别");
			}else if("".equals(user_phone)){
				UIHelper.showAppToast(this, "请输入手机号");
			}else if(!CommonUtil.isMobileNO(user_phone)){
				UIHelper.showAppToast(this, "请输入正确的手机号");
			}else if("".equals(user_city)){
				UIHelper.showAppToast(this, "请选择城市");
			}else if("".equals(user_address)){
				UIHelper.showAppToast(this, "请输入地址");
			}else{
				// Turns the sex text into a code: exactly "男" gives "1", and any other non-empty
				// text gives "2". The tag code set by the picker is not used, and the city is also
				// sent as its display text.
				if("男".equals(user_sex)){
					user_sex = "1";
				}else{
					user_sex = "2";
				}
				// Argument order matters, because saveUserDataInfo reads them by position as name,
				// sex, phone, city, address.
				saveUserDataInfo(user_name,user_sex,user_phone,user_city,user_address);
			}
			
			break;
		}
	}
	
	/**
	 * On success the result is cast to Installation_bean, which matches the Installation_Pars
	 * parser passed with the request. Only ok equal to "1" shows the saved toast and finishes; any
	 * other value leaves the form open with no message. On failure the library's own failure text
	 * and a fixed save-failed toast both appear.
	 */
	private NetRequestCallback callback = new NetRequestCallback() {
		
		@Override
		public void onSucceed(NetResult netResult) {
			Installation_bean bean = (Installation_bean) netResult;
			
			if("1".equals(bean.ok)){
				UIHelper.showAppToast(ApplyForTestSkinCard.this, "保存成功");
				finish();
			}
			
		}
		
		@Override
		public void onFailed(NetFailedResult netFailedResult) {
			netFailedResult.toastFailStr(ApplyForTestSkinCard.this);
			UIHelper.showAppToast(ApplyForTestSkinCard.this, "保存失败");
		}
	};
	
	/**
	 * Request tag set in onCreate from this instance's hash code, so each activity instance tags
	 * its own requests.
	 */
	private String net_flag;
	/**
	 * Expects at least five arguments in the order name, sex, phone, city, address; fewer throws
	 * ArrayIndexOutOfBoundsException. APIHelper builds the parameter string, which is sent without
	 * cache through AppRequestDataNoCacheAdapter, with Installation_Pars to parse the reply.
	 */
	private void saveUserDataInfo(String... arg) {
		String url = "http://api.example/common/mapi/v250/?";
		String pars = APIHelper.saveUserDataInfo(arg[0],arg[1],arg[2],arg[3],arg[4]);
		Log.d("tttt", pars);
		Installation_Pars ps = new Installation_Pars();
	
		NetRequest req = new AppRequestDataNoCacheAdapter(url, pars, net_flag,
				ps);
		req.setCallBack(callback);
		req.doRequest();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for_test_skin_card);
		// Set before initview, and so before any apply tap can reach saveUserDataInfo, which
		// passes it to the request.
		net_flag = this.hashCode()+"ApplyForTestSkinCard";
		initview();
		isFirst = getIntent().getBooleanExtra("isFirst", false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the register in onResume, so bus events are not handled while the screen is
		// paused.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	/**
	 * True only when the sex fragment is found by its tag and is still added. This picks which
	 * panel a cancel, an OK or an overlay tap closes.
	 */
	public boolean isJiFuShow() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentSexWithBtn f = (FragmentSexWithBtn) fm
				.findFragmentByTag(FragmentSexWithBtn.class.getName());
		return f != null && f.isAdded();
	}

	public boolean isCityShow() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentCityWithBtn f = (FragmentCityWithBtn) fm
				.findFragmentByTag(FragmentCityWithBtn.class.getName());
		return f != null && f.isAdded();
	}

	/**
	 * Closes the city panel. The container's height is first fixed at its current pixel height so
	 * it does not collapse while the exit animation runs. Nothing more is done unless the fragment
	 * is found and added.
	 */
	public void remove_City_Base() {
		if (mLoseView != null && mConditionLayout != null) {
			mConditionLayout.getLayoutParams().height = mConditionLayout
					.getHeight();
			final FragmentManager fm = getSupportFragmentManager();
			final FragmentCityWithBtn f = (FragmentCityWithBtn) fm
					.findFragmentByTag(FragmentCityWithBtn.class.getName());
			if (f != null && f.isAdded()) {
				FragmentTransaction br = fm.beginTransaction();
				br.setCustomAnimations(R.anim.sidebar_leftslidedown,
						R.anim.sidebar_leftslideup);
				br.remove(f);
				// commitAllowingStateLoss lets the removal go through even after the activity has
				// saved its state.
				br.commitAllowingStateLoss();
				// For 550 ms the overlay stays visible during the slide-out. Because the show
				// methods need the overlay to be GONE, no panel can open until this runnable hides
				// it and restores WRAP_CONTENT height.
				mLoseView.postDelayed(new Runnable() {

					@Override
					public void run() {
						mLoseView.setVisibility(View.GONE);
						mConditionLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

					}
				}, 550);
			}
		}
	}

	/**
	 * Same steps as remove_City_Base, applied to the sex fragment.
	 */
	public void remove_JiFu_Base() {
		if (mLoseView != null && mConditionLayout != null) {
			mConditionLayout.getLayoutParams().height = mConditionLayout
					.getHeight();
			final FragmentManager fm = getSupportFragmentManager();
			final FragmentSexWithBtn f = (FragmentSexWithBtn) fm
					.findFragmentByTag(FragmentSexWithBtn.class.getName());
			if (f != null && f.isAdded()) {
				FragmentTransaction br = fm.beginTransaction();
				br.setCustomAnimations(R.anim.sidebar_leftslidedown,
						R.anim.sidebar_leftslideup);
				br.remove(f);
				br.commitAllowingStateLoss();
				mLoseView.postDelayed(new Runnable() {

					@Override
					public void run() {
						mLoseView.setVisibility(View.GONE);
						mConditionLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

					}
				}, 550);
			}
		}
	}


	/**
	 * Opens the city picker only when the overlay is GONE, meaning no panel is open or still
	 * closing. It stores 2 with setNumItem on AppContext before getting the fragment; the sex
	 * picker stores 1. The fragment is added under its class-name tag so isCityShow and
	 * remove_City_Base can find it.
	 */
	public void showCity_Base() {
		if (mLoseView != null && mConditionLayout != null
				&& mLoseView.getVisibility() == View.GONE) {
			AppContext.getInstance().setNumItem(2);
			FragmentCityWithBtn f = getCityFragment_Base();

			if (!f.isAdded()) {
				mLoseView.setVisibility(View.VISIBLE);
				FragmentTransaction br = getSupportFragmentManager()
						.beginTransaction();
				br.setCustomAnimations(R.anim.sidebar_leftslidedown,
						R.anim.sidebar_leftslideup);
				br.add(mConditionLayout.getId(), f,
						FragmentCityWithBtn.class.getName());
				br.commitAllowingStateLoss();
			}

		}

	}

	/**
	 * Sex-picker counterpart of showCity_Base. It stores 1 with setNumItem and tags the fragment
	 * with FragmentSexWithBtn's class name.
	 */
	public void showJifu_Base() {
		if (mLoseView != null && mConditionLayout != null
				&& mLoseView.getVisibility() == View.GONE) {
			AppContext.getInstance().setNumItem(1);
			FragmentSexWithBtn f = getConditionFragment_Base();

			if (!f.isAdded()) {
				mLoseView.setVisibility(View.VISIBLE);
				FragmentTransaction br = getSupportFragmentManager()
						.beginTransaction();
				br.setCustomAnimations(R.anim.sidebar_leftslidedown,
						R.anim.sidebar_leftslideup);
				br.add(mConditionLayout.getId(), f,
						FragmentSexWithBtn.class.getName());
				br.commitAllowingStateLoss();
			}

		}

	}
}
