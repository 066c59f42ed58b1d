/*
 * Daily check-in screen. After binding its views, onCreate sends a logged-out user to login and
 * finishes; otherwise it queries the current check-in state. The query and the check-in both go
 * through request. A response with ee "1" is stored in info and drawn by showInfo. The check-in
 * button acts only once info has loaded and reports not yet checked in, and a successful check-in
 * also toasts the points earned.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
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
import com.mirara.gmmz.android.bean.guifang.RegrationBean;
import com.mirara.gmmz.android.bean.guifang.RegrationBeanPars;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

/**
 * 签到（闺房和首页的签到入口）：打开时取签到信息（rd 551），点签到按钮签到（rd 550），两者都回
 * RegrationBean：sts 今天已签到，data 里 dsn 本次积分、cds 连续天数、ds 累计天数、cts 总积分。
 * 未登录先去登录。
 */
public class RegistrationActivity extends ActivityBase {

	private static final String URL = "http://misc.example/common/?c=mapi";
	private TextView registrationButton, integrationCount, continuousDays, totalDays, totalIntegration;
	/**
	 * Null until the first successful response, and the check-in click does nothing while it is
	 * null.
	 */
	private RegrationBean info;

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
			// Finishing stops this screen from staying under the login screen, and return skips
			// the query.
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
			// Stops a check-in before the state is known, or once sts reports today as done.
			if (info != null && !info.getSts()) {
				UmengAnalysisUtils.ClickEvent(this, "签到-签到");
				request(APIHelperTwo.getRegistrationMessage(), true);
			}
			break;
		case R.id.look_registration_rule:
			// The null listener makes the positive button simply dismiss the dialog.
			new AlertDialog.Builder(this).setTitle("签到规则").setMessage(R.string.registration_rule)
					.setPositiveButton("知道了", null).show();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/** 查询（rd 551）或签到（rd 550） */
	private void request(String postData, final boolean isRegistration) {
		// The progress shown here is hidden in both the success and the failure callback.
		showAppProgress(true);
		NetRequest request = new AppRequestDataNoCacheAdapter(URL, postData, "RegistrationActivity",
				new RegrationBeanPars());
		request.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				RegrationBean data = (RegrationBean) result;
				// Any ee other than "1" is shown as an error, and info and the views stay as they
				// were.
				if (!"1".equals(data.getEe())) {
					UIHelper.showEEErorr(RegistrationActivity.this, data.getEe());
					return;
				}
				info = data;
				showInfo();
				// Only the check-in path toasts, since the query reuses this same callback.
				if (isRegistration) {
					UIHelper.showAppToast(RegistrationActivity.this, "签到成功，获得" + data.getDsn() + "积分");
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
		registrationButton.setText(info.getSts() ? "今日已签到" : "签到");
		// A disabled button after sts is true matches the click guard, so both stop a repeat
		// check-in.
		registrationButton.setEnabled(!info.getSts());
		// An empty dsn shows nothing rather than a bare plus sign; a dsn of "5" shows "+5".
		integrationCount.setText(StringUtils.isEmpty(info.getDsn()) ? "" : "+" + info.getDsn());
		continuousDays.setText(info.getCds());
		totalDays.setText(info.getDs());
		totalIntegration.setText(info.getCts());
	}
}
