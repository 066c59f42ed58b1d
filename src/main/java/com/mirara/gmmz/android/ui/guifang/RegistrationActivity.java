package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.RegistrationInfo;
import com.mirara.gmmz.android.bean.jsonparse.RegistrationInfo_Parse;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.ActivityWebView;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

/**
 * 签到（闺房和首页的签到入口）：打开时取签到信息（rd 551），点签到按钮签到（rd 550），
 * 显示本次积分、连续和累计签到天数、总积分；未登录先去登录。
 */
public class RegistrationActivity extends ActivityBase {

	private static final String URL = "http://misc.example/common/?c=mapi";
	private TextView registrationButton, integrationCount, continuousDays, totalDays, totalIntegration;
	private RegistrationInfo info;

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, RegistrationActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		initAppProgress();
		mBack = findViewById(R.id.tv_registration_back);
		mBack.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tv_registration_title);
		title.setTypeface(AppContext.getInstance().getTypeface());
		title.setText("每日签到");
		registrationButton = (TextView) findViewById(R.id.registration_button);
		registrationButton.setOnClickListener(this);
		integrationCount = (TextView) findViewById(R.id.registration_integration_count);
		continuousDays = (TextView) findViewById(R.id.continuous_day_count);
		totalDays = (TextView) findViewById(R.id.grand_total_day_count);
		totalIntegration = (TextView) findViewById(R.id.total_integration_count);
		findViewById(R.id.look_registration_rule).setOnClickListener(this);
		if (!AppContext.getInstance().isLogin()) {
			ActivityLogin.open(this);
			finish();
			return;
		}
		request(APIHelperTwo.getRegistrationButtonMessage(), false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_registration_back:
			finish();
			break;
		case R.id.registration_button:
			if (info != null && !info.isRegistered()) {
				UmengAnalysisUtils.ClickEvent(this, "签到-签到");
				request(APIHelperTwo.getRegistrationMessage(), true);
			}
			break;
		case R.id.look_registration_rule:
			if (info != null && !StringUtils.isEmpty(info.getRuleUrl())) {
				ActivityWebView.openURLWithTitle(this, "签到规则", info.getRuleUrl());
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/** 查询（rd 551）或签到（rd 550）；两者都回签到信息 */
	private void request(String postData, final boolean isRegistration) {
		showAppProgress(true);
		NetRequest request = new AppRequestDataNoCacheAdapter(URL, postData, "RegistrationActivity",
				new RegistrationInfo_Parse());
		request.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				RegistrationInfo data = (RegistrationInfo) result;
				if (!"1".equals(data.getEe())) {
					UIHelper.showEEErorr(RegistrationActivity.this, data.getEe());
					return;
				}
				info = data;
				showInfo();
				if (isRegistration) {
					UIHelper.showAppToast(RegistrationActivity.this, StringUtils.isEmpty(data.getMessage())
							? "签到成功，获得" + data.getIntegration() + "积分" : data.getMessage());
				}
			}

			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				result.toastFailStr(RegistrationActivity.this);
			}
		});
		request.doRequest();
	}

	final void showInfo() {
		registrationButton.setText(info.isRegistered() ? "今日已签到" : "签到");
		registrationButton.setEnabled(!info.isRegistered());
		integrationCount.setText("+" + info.getIntegration());
		continuousDays.setText(info.getContinuousDays());
		totalDays.setText(info.getTotalDays());
		totalIntegration.setText(info.getTotalIntegration());
	}
}
