/*
 * Screen where the user enters feedback text and a contact. The input is checked and then sent
 * through a no-cache network request whose reply FeedBackCallback handles. onCreate sets the
 * layout and wires the views in initActionBar. Tapping the submit view runs the checks in onClick
 * and then doSubmitData, which shows the ProgressBar and starts the request. bar is
 * package-visible so that FeedBackCallback can hide it on success.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.FeedBackBean_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.CommonUtil;

/**
 * 
 * 设置页面的 提问和反馈页面
 */
public class SettingFeedBackActivity extends ActivityBase implements View.OnClickListener {
	private TextView sureView;
	private TextView mTitle;
	private View mBack;
	private EditText inputEdit;
	private EditText contactEdit;
	private String net_tag;
	ProgressBar bar;

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SettingFeedBackActivity.class);
		context.startActivity(intent);
	}

	public static void open(Context context, String string) {
		Intent intent = new Intent();
		intent.setClass(context, SettingFeedBackActivity.class);
		intent.putExtra("oid", string);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emotion_feed_back);
		initActionBar();

	}

	private void initActionBar() {
		mBack = findViewById(R.id.iv_back);
		mBack.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.tv_title_top);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText("问题和建议反馈");
		inputEdit = (EditText) findViewById(R.id.et_xinyue_input);
		inputEdit.setTypeface(AppContext.getInstance().getTypeface());
		contactEdit = (EditText) findViewById(R.id.et_xinyue_contact);
		contactEdit.setTypeface(AppContext.getInstance().getTypeface());
		sureView = (TextView) findViewById(R.id.tv_sure_feedback);
		sureView.setTypeface(AppContext.getInstance().getTypeface());
		sureView.setOnClickListener(this);
		// Joining a class name with this activity's hashCode gives each instance its own tag for
		// the request.
		net_tag = SettingServiceMessageSecondFrament.class.getName() + this.hashCode();
		bar = (ProgressBar)findViewById(R.id.comment_submitting_progress);
	}

	private ProgressBar setVisible(int gone) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure_feedback:
			// Empty content shows a toast and stops, so no request is sent.
			if ("".equals(inputEdit.getText().toString())) {
				UIHelper.showAppToast(getApplicationContext(), "内容不能为空");  
				break;
			}
			
			// The contact must pass CommonUtil.isMobileNO here, so an empty or non-matching
			// contact stops before any request.
			if (!(CommonUtil.isMobileNO(contactEdit.getText().toString()))) {
				UIHelper.showAppToast(getApplicationContext(), "手机号码输入有误！");
				break;
			}
			if (!(CommonUtil.isMobileNO(contactEdit.getText().toString())) && !(CommonUtil.isEmail(contactEdit.getText().toString()))) {
				UIHelper.showAppToast(getApplicationContext(), "输入的联系方式格式不正确");
			} else {
				// Both values are passed exactly as typed, with no trimming; for example, content
				// made only of spaces is not empty and is sent.
				doSubmitData(inputEdit.getText().toString(), contactEdit.getText().toString());
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 提交数据 反馈数据
	 */
	private void doSubmitData(String content, String contact) {
		// The bar stays visible until FeedBackCallback hides it on success.
		bar.setVisibility(View.VISIBLE);
		String backUrl = APIHelperTwo.getFeedBackMessage(content, contact);
		FeedBackBean_Parse bean_Parse = new FeedBackBean_Parse();
		NetRequestCallback callback = new FeedBackCallback(this);
		// The adapter gets a fixed base address, the query built by APIHelperTwo, the tag, and the
		// parser whose result FeedBackCallback casts to FeedBackBean.
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v151/?", backUrl, net_tag, bean_Parse);

		// The callback is set before doRequest so that the reply reaches FeedBackCallback.
		request.setCallBack(callback);
		request.doRequest();
	}
}
