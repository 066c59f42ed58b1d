/*
 * Each launch or new intent goes through the SDK's intent handler, which calls back onReq or
 * onResp. Both callbacks close the screen, and only a response is kept for the login screen to
 * pick up.
 */
package com.mirara.gmmz.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：微信客户端把结果（授权登录的 SendAuth.Resp 带授权码）交给这里，存进 AppContext 后关闭，
 * 回到登录页由它接着登录（ActivityLogin.onResume）。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, CommonUtil.weixin_ID);
		// If the SDK does not accept the intent, no callback will follow, so the empty screen is
		// closed here.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that later getIntent calls see the newest delivery, not the intent that
		// created the screen.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		AppContext.getInstance().setResp(resp);
		finish();
	}
}
