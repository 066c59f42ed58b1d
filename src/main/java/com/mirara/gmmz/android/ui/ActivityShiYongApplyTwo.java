/*
 * Collects a non-empty application statement for a try-out item, identified by the "id" extra, and
 * sends it to the server once the user is logged in. A click on the submit button first runs
 * check, which also caches the text. It then runs doSubmit, which builds the request URL from the
 * user id, item id and text, and tags the request with net_flag. When the server returns code "1",
 * the activity hands result code 1 and the server's "pte" value back to its caller and closes. Any
 * other code is shown as an error, and pending requests with this tag are cancelled in onDestroy.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsShiYongApplyGanYanSubmit;
import com.mirara.gmmz.android.bean.jsonparse.ProductsShiYongApplyGanYanSubmit_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

public class ActivityShiYongApplyTwo extends ActivityBase {
	String mId;
	EditText mContainer;
	String mContainerStr;
	Button mSubmit;

	String net_flag;

	/**
	 * Copies the field text into mContainerStr, which doSubmit reads, so check must run before
	 * every submit; empty text shows a toast and returns false.
	 */
	private boolean check() {
		boolean back = true;
		mContainerStr = mContainer.getText().toString();

		if (StringUtils.isEmpty(mContainerStr)) {
			back = false;
			UIHelper.showAppToast(this, "您还没有填写申请感言哟~");
		}
		return back;
	}

	private void doSubmit() {
		showAppProgress(true);
		String url = APIHelper.getShiYongSubmitApplyGanYan(AppContext
				.getInstance().getUserId_2(), mId, mContainerStr);
		Response.Listener<NetResult> listener = new Response.Listener<NetResult>() {
			@Override
			public void onResponse(NetResult response) {

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
		ProductsShiYongApplyGanYanSubmit_Parse parse = new ProductsShiYongApplyGanYanSubmit_Parse();
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://api.example/common/?c=mapi", url, net_flag, parse);
		// Progress is hidden on both outcomes; a failure only shows the failure toast and leaves
		// the screen open, so the user can tap submit again.
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				result.toastFailStr(ActivityShiYongApplyTwo.this);
			}

			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				ProductsShiYongApplyGanYanSubmit mResult = (ProductsShiYongApplyGanYanSubmit) result;
				String pte = mResult.getPte();
				String ee = mResult.getEe();
				// Only code "1" counts as success: the caller gets result code 1 with the "pte"
				// extra and this screen closes; any other code goes to the shared error display.
				if (ee.equals("1")) {
					Intent intent = new Intent();
					intent.putExtra("pte", pte);
					setResult(1, intent);
					finish();
				} else {
					UIHelper.showEEErorr(ActivityShiYongApplyTwo.this, ee);
				}
			}
		});
		request.doRequest();
	}

	public static void open(Context context, String id) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityShiYongApplyTwo.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * Result code 1 and the "pte" extra reach a caller only when this screen is opened through one
	 * of the openForResult variants; open ignores the result.
	 */
	public static void openForResult(Activity context, String id, int code) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityShiYongApplyTwo.class);
		intent.putExtra("id", id);
		context.startActivityForResult(intent, code);
	}

	/**
	 * Starting from the fragment delivers the result to that fragment's onActivityResult rather
	 * than only to its host activity.
	 */
	public static void openForResult(Fragment fragment, String id, int code) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ActivityShiYongApplyTwo.class);
		intent.putExtra("id", id);
		fragment.startActivityForResult(intent, code);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mSubmit) {
			// Validation runs before the login check, so a blank statement is rejected even for
			// logged-out users; those are sent to login and must tap submit again afterwards.
			if (check()) {
				if (!AppContext.getInstance().isLogin()) {
					ActivityLogin.open(this);
				} else {
					UmengAnalysisUtils.ClickEvent(this, "试用详情-提交申请感言");
					doSubmit();
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiyong_apply_two);
		initAppProgress();
		initActionBar_Base();
		// Class name plus this instance's hash gives a tag that is distinct per open instance, so
		// onDestroy cancels only this screen's requests.
		net_flag = ActivityShiYongApplyTwo.class.getName() + hashCode();
		mId = getIntent().getStringExtra("id");
		mContainer = (EditText) findViewById(R.id.activity_shiyong_apply_two_ed);
		mSubmit = (Button) findViewById(R.id.activity_shiyong_apply_two_btn);

		mContainer.setTypeface(AppContext.getInstance().getTypeface());
		mSubmit.setTypeface(AppContext.getInstance().getTypeface());

		mSubmit.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}
}
