package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppException;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.utils.VolleyErrorHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.LoginBasicRequest;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.PersonalDataMessagePars;
import com.mirara.gmmz.android.bean.Phone_Security_Code_bean;
import com.mirara.gmmz.android.bean.Phone_login_Pars;
import com.mirara.gmmz.android.bean.Phone_login_Security_Code_Pars;
import com.mirara.gmmz.android.bean.Phone_login_bean;
import com.mirara.gmmz.android.bean.UserLogin;
import com.mirara.gmmz.android.bean.jsonparse.UserLoginJsonPars;
import com.mirara.gmmz.android.ui.banding.LoginBanding;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.weibo.AccountAPI;
import com.mirara.gmmz.android.weibo.SsoHandler;
import com.mirara.gmmz.android.weibo.Weibo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 登录：用户名和密码登录（rd=60），手机验证码登录（rd=2401 发验证码，rd=2402 登录，新用户在
 * {@link LoginBanding} 里设置用户名，老用户用 rd=2403 取得登录信息），QQ、微信、微博帐号登录（rd=61，
 * 未绑定用户名的帐号在 LoginBanding 里设置用户名，rd=62）。登录成功后保存登录信息，取个人资料（rd=250），
 * 然后通知登录状态的观察者，以 RESULT_OK 关闭。
 */
public class ActivityLogin extends ActivityBase {

	static final String URL_LOGIN = "http://misc.service.example/common/?c=mapi";
	static final String URL_PHONE_LOGIN = "http://misc.service.example/common/mapi/v200/?";
	/** 新手机用户设置用户名的 LoginBanding 返回的请求码（LoginBanding.openPhoneNameForResult 固定用 0） */
	private static final int REQUEST_BANDING = 0;
	/** 第三方帐号的类型 le（LoginBanding 的 shareTools 同此）：1 新浪微博，2 QQ，3 微信 */
	static final String LE_SINA = "1", LE_QQ = "2", LE_WEIXIN = "3";
	/** 微信开放接口：授权码换令牌、取用户资料 */
	static final String URL_WEIXIN = "https://api.weixin.qq.com/sns/";
	static final String WEIXIN_SECRET = "YOUR_WEIXIN_APP_SECRET";

	private EditText et_name, et_pwd, et_mobile, et_code;
	private View ll_account, ll_phone;
	private String net_tag;
	private Tencent mTencent;
	private SsoHandler mSsoHandler;
	private IWXAPI api;

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityLogin.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openForResult(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, ActivityLogin.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openForResult(Fragment fragment, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ActivityLogin.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	/** 肤质检测处打开登录，isJifu 随 Intent 带给登录页 */
	public static void openForJifuResult(Activity activity, boolean isJifu, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, ActivityLogin.class);
		intent.putExtra("isJifu", isJifu);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_login);
		net_tag = getClass().getName() + hashCode();
		setTitle("登录");
		initActionBar_Base();

		ll_account = findViewById(R.id.ll_account_fragment_login);
		ll_phone = findViewById(R.id.ll_phone_fragment_login);
		et_name = (EditText) findViewById(R.id.et_name_fragment_login);
		et_pwd = (EditText) findViewById(R.id.et_pwd_fragment_login);
		et_mobile = (EditText) findViewById(R.id.et_mobile_fragment_login);
		et_code = (EditText) findViewById(R.id.et_code_fragment_login);

		findViewById(R.id.btn_sub_fragment_login).setOnClickListener(this);
		findViewById(R.id.login_phone_linear).setOnClickListener(this);
		findViewById(R.id.btn_code_fragment_login).setOnClickListener(this);
		findViewById(R.id.btn_phone_sub_fragment_login).setOnClickListener(this);
		findViewById(R.id.login_qq_linear).setOnClickListener(this);
		findViewById(R.id.login_weixin_linear).setOnClickListener(this);
		findViewById(R.id.login_sina_linear).setOnClickListener(this);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		api = WXAPIFactory.createWXAPI(this, CommonUtil.weixin_ID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 微信授权的结果由 wxapi.WXEntryActivity 存进 AppContext，这里接着用授权码登录
		BaseResp resp = AppContext.getInstance().getResp();
		if (resp instanceof SendAuth.Resp && net_tag.equals(((SendAuth.Resp) resp).state)) {
			AppContext.getInstance().setResp(null);
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				doWeiXinToken(((SendAuth.Resp) resp).code);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sub_fragment_login:
			doLogin(et_name.getText().toString().trim(), et_pwd.getText().toString());
			break;
		case R.id.login_phone_linear:
			// 在用户名登录和手机验证码登录之间切换
			boolean showPhone = ll_phone.getVisibility() != View.VISIBLE;
			ll_phone.setVisibility(showPhone ? View.VISIBLE : View.GONE);
			ll_account.setVisibility(showPhone ? View.GONE : View.VISIBLE);
			break;
		case R.id.btn_code_fragment_login:
			doSecurityCode(et_mobile.getText().toString().trim());
			break;
		case R.id.btn_phone_sub_fragment_login:
			doPhoneLogin(et_mobile.getText().toString().trim(), et_code.getText().toString().trim());
			break;
		case R.id.login_sina_linear:
			mSsoHandler = new SsoHandler(this, Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://redirect.example"), new Handler());
			mSsoHandler.authorize(new SinaAuthListener(), null);
			break;
		case R.id.login_qq_linear:
			mTencent.login(this, "all", new QQLoginListener());
			break;
		case R.id.login_weixin_linear:
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = net_tag;
			if (!api.sendReq(req)) {
				UIHelper.showAppToast(this, "请先安装微信");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 用户名和密码登录：rd=60 的参数，用户名和密码以 HTTP Basic 认证带上
	 */
	void doLogin(String userName, String password) {
		if (StringUtils.isEmpty(userName)) {
			UIHelper.showAppToast(this, "请输入用户名");
			return;
		}
		if (StringUtils.isEmpty(password)) {
			UIHelper.showAppToast(this, "请输入密码");
			return;
		}
		LoginBasicRequest request = new LoginBasicRequest(Request.Method.POST, URL_LOGIN,
				VolleyUtils.converMapParamToStr(APIHelper.getUserLoginParaters()), new UserLoginJsonPars(),
				new LoginListener(), new LoginErrorListener());
		request.setRegistUserNameSanfangInfo(password, userName);
		addLoginRequest(request);
	}

	/**
	 * 手机号登录的老用户：rd=2403 以手机号和用户名取得登录信息
	 */
	void doPhoneUserLogin(String mobile, String userName) {
		LoginBasicRequest request = new LoginBasicRequest(Request.Method.POST, URL_PHONE_LOGIN,
				APIHelperTwo.getUserRegistUserNameParatersNew(mobile, userName), new UserLoginJsonPars(),
				new LoginListener(), new LoginErrorListener());
		request.setRegistUserNameSanfangInfo(mobile, userName);
		addLoginRequest(request);
	}

	private void addLoginRequest(LoginBasicRequest request) {
		request.setTag(net_tag);
		request.setShouldCache(false);
		showAppProgressDialog(false);
		try {
			VolleyUtils.getInstance().addReequest(request);
		} catch (AppException e) {
			hideAppProgressDialog();
			e.makeToast(this);
		}
	}

	/**
	 * 发送手机验证码 rd=2401
	 */
	void doSecurityCode(String mobile) {
		if (!CommonUtil.isMobileNO(mobile)) {
			UIHelper.showAppToast(this, "请输入正确的手机号");
			return;
		}
		String params = APIHelperTwo.getSecurity_Code(mobile, CommonUtil.md5(mobile + "SIGN_SALT_PLACEHOLDER"));
		NetRequest request = new AppRequestDataNoCacheAdapter(URL_PHONE_LOGIN, params, net_tag,
				new Phone_login_Security_Code_Pars());
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				Phone_Security_Code_bean bean = (Phone_Security_Code_bean) result;
				if ("1".equals(bean.getEe())) {
					UIHelper.showAppToast(ActivityLogin.this, "验证码已发送");
				} else {
					UIHelper.showEEErorr(ActivityLogin.this, bean.getEe());
				}
			}

			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(ActivityLogin.this);
			}
		});
		request.doRequest();
	}

	/**
	 * 手机验证码登录 rd=2402：新用户先设置用户名（LoginBanding），老用户直接取得登录信息
	 */
	void doPhoneLogin(final String mobile, String code) {
		if (!CommonUtil.isMobileNO(mobile)) {
			UIHelper.showAppToast(this, "请输入正确的手机号");
			return;
		}
		if (StringUtils.isEmpty(code)) {
			UIHelper.showAppToast(this, "请输入验证码");
			return;
		}
		showAppProgressDialog(false);
		NetRequest request = new AppRequestDataNoCacheAdapter(URL_PHONE_LOGIN, APIHelperTwo.getPhone_login(mobile, code),
				net_tag, new Phone_login_Pars());
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				hideAppProgressDialog();
				Phone_login_bean bean = (Phone_login_bean) result;
				if (!"1".equals(bean.getEe())) {
					UIHelper.showAppToast(ActivityLogin.this, "验证码错误");
				} else if ("1".equals(bean.isFirst)) {
					LoginBanding.openPhoneNameForResult(ActivityLogin.this, null, bean.username, null, null, null, "4", mobile);
				} else {
					doPhoneUserLogin(mobile, bean.username);
				}
			}

			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgressDialog();
				result.toastFailStr(ActivityLogin.this);
			}
		});
		request.doRequest();
	}

	/**
	 * 第三方帐号登录 rd=61（帐号的 openid 以 HTTP Basic 认证带上，同 LoginBanding）：已绑定用户名的帐号
	 * 直接登录，未绑定的（ee 202）到 LoginBanding 设置用户名（rd=62）
	 */
	void doSanfangLogin(final String le, final String openid, final String nickName, final String headImg,
			final String sex, final String token) {
		LoginBasicRequest request = new LoginBasicRequest(Request.Method.POST, URL_LOGIN,
				APIHelperTwo.getUserRegistParaters(le), new UserLoginJsonPars(), new Response.Listener<NetResult>() {
					@Override
					public void onResponse(NetResult response) {
						hideAppProgressDialog();
						if (response instanceof UserLogin && "202".equals(((UserLogin) response).getEe())) {
							LoginBanding.openResult(ActivityLogin.this, openid, nickName, headImg, sex, token, le);
						} else if (response instanceof UserLogin) {
							onLoginResult((UserLogin) response);
						}
					}
				}, new LoginErrorListener());
		String unionid = getSharedPreferences("WeixinMessage", MODE_PRIVATE).getString("unionid", "");
		request.setRegistUserNameSanfangInfo(openid + "," + unionid, nickName);
		addLoginRequest(request);
	}

	/**
	 * 微信：授权码换令牌（sns/oauth2/access_token），再取微信资料（sns/userinfo，unionid 存进 WeixinMessage
	 * 给 LoginBanding），然后以微信帐号登录
	 */
	void doWeiXinToken(final String code) {
		showAppProgressDialog(false);
		new Thread() {
			@Override
			public void run() {
				try {
					final JSONObject token = getJson(URL_WEIXIN + "oauth2/access_token?appid=" + CommonUtil.weixin_ID + "&secret="
							+ WEIXIN_SECRET + "&code=" + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code");
					final JSONObject user = getJson(URL_WEIXIN + "userinfo?access_token="
							+ URLEncoder.encode(token.getString("access_token"), "UTF-8") + "&openid="
							+ URLEncoder.encode(token.getString("openid"), "UTF-8"));
					getSharedPreferences("WeixinMessage", MODE_PRIVATE).edit().putString("unionid", user.getString("unionid")).commit();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							doSanfangLogin(LE_WEIXIN, user.optString("openid"), user.optString("nickname"),
									user.optString("headimgurl"), user.optString("sex"), token.optString("access_token"));
						}
					});
				} catch (Exception e) {
					loginFailed();
				}
			}
		}.start();
	}

	private static JSONObject getJson(String url) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	/** 第三方授权或取资料失败（可在后台线程调用） */
	void loginFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideAppProgressDialog();
				UIHelper.showAppToast(ActivityLogin.this, "授权失败");
			}
		});
	}

	/**
	 * 登录结果：ee 为 1 时保存登录信息并取个人资料（之后通知观察者并关闭），否则提示原因
	 */
	void onLoginResult(UserLogin login) {
		String ee = login.getEe();
		if ("1".equals(ee) && StringUtils.isEmpty(login.getIbne())) {
			AppContext.getInstance().saveUserInfo(login);
			UIHelper.showAppToast(this, "登录成功");
			doPersonalData();
		} else if ("1".equals(ee)) {
			UIHelper.showAppToast(this, login.getIbne());
		} else if ("201".equals(ee)) {
			UIHelper.showAppToast(this, "密码错误");
		} else if ("202".equals(ee)) {
			UIHelper.showAppToast(this, "用户名不存在");
		} else {
			UIHelper.showAppToast(this, "未知原因的登录失败");
		}
	}

	/**
	 * 登录后取个人资料 rd=250（PersonalDataMessagePars 存进个人资料文件，同 LoginBanding），然后通知观察者并关闭
	 */
	void doPersonalData() {
		showAppProgressDialog(false);
		NetRequest request = new AppRequestDataNoCacheAdapter(URL_LOGIN, APIHelperTwo.getPersonalMessage(""), net_tag,
				new PersonalDataMessagePars(this));
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				hideAppProgressDialog();
				broadLoginSucceed(ActivityLogin.this);
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgressDialog();
				result.toastFailStr(ActivityLogin.this);
			}
		});
		request.doRequest();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LoginBanding 已保存登录信息并通知了观察者
		if (requestCode == REQUEST_BANDING && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		// 微博客户端、QQ 客户端的授权页的结果
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		mTencent.onActivityResult(requestCode, resultCode, data);
	}

	/** 微博授权后取 uid 和用户资料（昵称、头像、性别 m/f），然后以微博帐号登录 */
	private class SinaAuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			final String token = values.getString("access_token");
			final AccountAPI account = new AccountAPI(new Oauth2AccessToken(token, values.getString("expires_in")));
			account.getUid(new SinaRequestListener() {
				@Override
				public void onComplete(String response) {
					try {
						final String uid = new JSONObject(response).getString("uid");
						account.getUserShow(uid, new SinaRequestListener() {
							@Override
							public void onComplete(String response) {
								try {
									final JSONObject user = new JSONObject(response);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											doSanfangLogin(LE_SINA, uid, user.optString("screen_name"), user.optString("avatar_large"),
													"m".equals(user.optString("gender")) ? "1" : "2", token);
										}
									});
								} catch (JSONException e) {
									loginFailed();
								}
							}
						});
					} catch (JSONException e) {
						loginFailed();
					}
				}
			});
		}

		@Override
		public void onError(WeiboDialogError e) {
			loginFailed();
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			loginFailed();
		}
	}

	/** 微博接口的回调（在后台线程） */
	private abstract class SinaRequestListener implements RequestListener {
		@Override
		public void onComplete4binary(ByteArrayOutputStream stream) {
		}

		@Override
		public void onIOException(IOException e) {
			loginFailed();
		}

		@Override
		public void onError(WeiboException e) {
			loginFailed();
		}
	}

	/** QQ 授权后取 QQ 资料（昵称、头像、性别），然后以 QQ 帐号登录 */
	private class QQLoginListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			final JSONObject login = (JSONObject) response;
			mTencent.setOpenId(login.optString("openid"));
			mTencent.setAccessToken(login.optString("access_token"), login.optString("expires_in"));
			new UserInfo(ActivityLogin.this, mTencent.getQQToken()).getUserInfo(new IUiListener() {
				@Override
				public void onComplete(Object response) {
					JSONObject user = (JSONObject) response;
					doSanfangLogin(LE_QQ, login.optString("openid"), user.optString("nickname"), user.optString("figureurl_qq_2"),
							"男".equals(user.optString("gender")) ? "1" : "2", login.optString("access_token"));
				}

				@Override
				public void onError(UiError e) {
					loginFailed();
				}

				@Override
				public void onCancel() {
				}
			});
		}

		@Override
		public void onError(UiError e) {
			loginFailed();
		}

		@Override
		public void onCancel() {
		}
	}

	private class LoginListener implements Response.Listener<NetResult> {
		@Override
		public void onResponse(NetResult response) {
			hideAppProgressDialog();
			if (response instanceof UserLogin) {
				onLoginResult((UserLogin) response);
			}
		}
	}

	private class LoginErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			hideAppProgressDialog();
			VolleyErrorHelper.converVolleyError(error).makeToast(ActivityLogin.this);
		}
	}
}
