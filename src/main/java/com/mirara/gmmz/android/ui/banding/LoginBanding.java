/*
 * Binds a third-party or phone login to an account name that the user types in. Static open
 * helpers pack the login identity (openid, display name, avatar address, sex, token, a shareTools
 * code and optionally a phone number) into Intent extras. onCreate reads those extras back, sets
 * the title, prefills the name field and loads the avatar. The login button posts a registration
 * request, using the phone variant when shareTools is "4". A response code of "1" saves the user
 * and calls doSubmitData, which fetches personal data, broadcasts login success and finishes with
 * RESULT_OK. Every request carries net_tag, so onDestroy can cancel whatever is still pending.
 */
package com.mirara.gmmz.android.ui.banding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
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
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.PersonalDataMessagePars;
import com.mirara.gmmz.android.bean.UserLogin;
import com.mirara.gmmz.android.bean.jsonparse.UserLoginJsonPars;
import com.mirara.gmmz.android.ui.SettingServiceMessageActivity;
import com.mirara.gmmz.android.ui.SettingServiceMessageSecondFrament;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class LoginBanding extends ActivityBase implements OnClickListener {
    /**
     * Rounded-corner Picasso transformation built in onCreate and applied only to the avatar
     * image.
     */
    Transformation transformation;
    /**
     * Login-source code from the "shareTools" extra. The values "1", "2" and "3" pick the title,
     * "4" routes the login button to registSanfangUserNameNew, and any other value (including
     * null) shows the phone-binding title and uses the third-party request.
     */
    private String    shareTools;
    private String    userName;
    private String    openid;
    private String    headerImageView;
    private ImageView picImageView;
    private String sex;
    private String token;
    /**
     * Read from the "phoneNumber" extra. Only openPhoneName and openPhoneNameForResult supply it,
     * so other openers leave it null.
     */
    private String phoneNumber;

    private View mBack;
    private TextView mTitle;
    /**
     * Set in onCreate from a class name plus this instance's hashCode. Every request here is
     * tagged with it, so onDestroy cancels only this screen's requests.
     */
    private String net_tag;
    /**
     * Account-name input. It is prefilled with userName, and its text is sent as the user name
     * when the login button is pressed.
     */
    EditText et_account;

    /**
     * Second step after a successful registration: loads personal data for selectContact from the
     * mapi endpoint. The progress indicator is hidden on both outcomes. On failure the screen
     * toasts the reason and stays open. Only success closes it.
     */
    final void doSubmitData(final String selectContact) {//加载中...
        showAppProgress(true);
        String url = APIHelperTwo.getPersonalMessage(selectContact);
        NetRequest updateInfoRequest = new AppRequestDataNoCacheAdapter("http://misc.service.example/common/?c=mapi", url,
                net_tag, new PersonalDataMessagePars(
                this));
        updateInfoRequest.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult result) {
                hideAppProgress();
                result.toastFailStr(LoginBanding.this);
            }

            @Override
            public void onSucceed(NetResult result) {
                hideAppProgress();
                PersonalDataMessage pdm = (PersonalDataMessage) result;
                // Only the contact code "1" stores the returned getUe() value as "nickName", in
                // the same preferences file that registSanfangUserName writes for shareTools "1".
                if("1".equals(selectContact)) {
                    SharedPreferences sp = getSharedPreferences("SinaNick",Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("nickName",pdm.getUe());
                    ed.commit();
                }

                // Order matters: broadcast the login first, then set RESULT_OK so callers that
                // used openResult or openPhoneNameForResult see success, and only then finish.
                broadLoginSucceed(LoginBanding.this);
                setResult(RESULT_OK);
                finish();
            }
        });

        updateInfoRequest.doRequest();
    }

    /**
     * Starts the screen without waiting for a result. No phoneNumber extra is added, so a
     * shareTools of "4" would send a null token.
     */
    public static void open(Context cxt, String openid, String userName, String headerImg, String sex, String token,String tools) {
        Intent i = new Intent();
        i.setClass(cxt, LoginBanding.class);
        i.putExtra("shareTools", tools);
        i.putExtra("userName", userName);
        i.putExtra("openid", openid);
        i.putExtra("headerImageView", headerImg);
        i.putExtra("sex", sex);
        i.putExtra("token", token);
        cxt.startActivity(i);
    }
    
    /**
     * Same as open plus the phone number. The number is required for shareTools "4", because
     * registSanfangUserNameNew sends phoneNumber as the user token.
     */
    public static void openPhoneName(Context cxt, String openid, String userName, String headerImg, String sex, String token,String tools,String phone) {
        Intent i = new Intent();
        i.setClass(cxt, LoginBanding.class);
        i.putExtra("shareTools", tools);
        i.putExtra("userName", userName);
        i.putExtra("openid", openid);
        i.putExtra("headerImageView", headerImg);
        i.putExtra("sex", sex);
        i.putExtra("token", token);
        i.putExtra("phoneNumber", phone);
        cxt.startActivity(i);
    }
    
    /**
     * Result-returning phone variant with request code 0. The caller gets RESULT_OK only through
     * doSubmitData's success path.
     */
    public static void openPhoneNameForResult(Activity cxt, String openid, String userName, String headerImg, String sex, String token,String tools,String phone) {
        Intent i = new Intent();
        i.setClass(cxt, LoginBanding.class);
        i.putExtra("shareTools", tools);
        i.putExtra("userName", userName);
        i.putExtra("openid", openid);
        i.putExtra("headerImageView", headerImg);
        i.putExtra("sex", sex);
        i.putExtra("token", token);
        i.putExtra("phoneNumber", phone);
        cxt.startActivityForResult(i,0);
    }

    /**
     * Result-returning variant without a phone number, also using request code 0. It logs the
     * avatar value before packing it.
     */
    public static void openResult(Activity cxt, String openid, String userName, String headerImg, String sex, String token,String tools) {
        Intent i = new Intent();
        i.setClass(cxt, LoginBanding.class);
        i.putExtra("shareTools", tools);
        i.putExtra("userName", userName);
        i.putExtra("openid", openid);
        i.putExtra("headerImageView", headerImg);
        Log.d("tttt",headerImg+"-------头像");
        i.putExtra("sex", sex);
        i.putExtra("token", token);
        cxt.startActivityForResult(i,0);
    }
    
    /**
     * Third-party registration. It posts the avatar, sex, token and shareTools as form parameters,
     * and the request carries "openid,unionid" as its identity. For example, openid "abc" with no
     * stored unionid sends "abc,", because the lookup defaults to an empty string.
     */
    private void registSanfangUserName(String openid, String username, String headerImg, String sex, String token,final String sharedTools) {
        Log.d("tttt","111111111111111111111111111111"+headerImg);
        showAppProgress(true);
        SharedPreferences sp = getSharedPreferences("WeixinMessage",MODE_PRIVATE);
        String unionid = sp.getString("unionid", "");
        LoginBasicRequest ur = new LoginBasicRequest(Request.Method.POST,
                "http://misc.service.example/common/?c=mapi",
                APIHelperTwo.getUserRegistUserNameParaters(headerImg, sex, token, sharedTools),
                new UserLoginJsonPars(),
                new Response.Listener<NetResult>() {
                    @Override
                    public void onResponse(NetResult response) {
                        hideAppProgress();
                        Log.d("tttt","2222222222222222222222222222222");
                        // Only UserLogin responses are handled. Any other parsed type just hides
                        // the progress indicator and does nothing else.
                        if (response instanceof UserLogin) {
                            Log.d("tttt","33333333333333333333333333");
                            UserLogin ur = (UserLogin) response;
                            // Codes "201", "202", "301" and "203" each toast a specific failure
                            // and leave the screen open for another try. Only "1" counts as
                            // success. Any other code produces no visible feedback.
                            if (ur.getEe().equals("201")) {
                                UIHelper.showAppToast(LoginBanding.this, "密码错误");
                            } else if (ur.getEe().equals("202")) {
                                UIHelper.showAppToast(LoginBanding.this, "用户名不存在");
                            } else if (ur.getEe().equals("301")) {
                                UIHelper.showAppToast(LoginBanding.this, "用户名已存在,请修改用户名");
                            } else if(ur.getEe().equals("203")) {
                                UIHelper.showAppToast(LoginBanding.this, "未知原因的登录失败");
                            } else if(ur.getEe().equals("1")) {
                                AppContext ac = ((AppContext)getApplication());
                                ac.saveUserInfo(ur);
                                // For shareTools "1" the typed account name, not the server's
                                // value, is saved as "nickName". The commit writes synchronously
                                // before the success toast.
                                if("1".equals(sharedTools)) { //新浪微博
                                    SharedPreferences sp = getSharedPreferences("SinaNick",Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ed = sp.edit();
                                    ed.putString("nickName",et_account.getText().toString());
                                    ed.commit();
                                }
                                UIHelper.showAppToast(LoginBanding.this, "登录成功");
                                // doSubmitData shows progress again and closes the screen only if
                                // that second request succeeds.
                                doSubmitData("");
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAppProgress();
                        // Network and server failures are converted into a readable message and
                        // toasted. The screen stays open.
                        VolleyErrorHelper.converVolleyError(error).makeToast(LoginBanding.this);
                    }
                });
        // The identity string is attached separately from the form parameters built above,
        // together with the typed user name.
        ur.setRegistUserNameSanfangInfo(openid+","+unionid, username);
        // Tagging and disabling the cache mean the request can be cancelled in onDestroy and its
        // response is never stored in the Volley cache.
        ur.setTag(net_tag);
        ur.setShouldCache(false);
        // addReequest can throw AppException. Here it is only printed, so no request is sent in
        // that case.
        try {
            VolleyUtils.getInstance().addReequest(ur);
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Phone-number registration against the v200 endpoint. usertoken and username serve both as
     * form parameters and as the request identity. Response codes are handled the same way as in
     * registSanfangUserName, except that no nickname is stored on success.
     */
    private void registSanfangUserNameNew(String usertoken, String username ) {
        showAppProgress(true);
        LoginBasicRequest ur = new LoginBasicRequest(Request.Method.POST,
                "http://misc.service.example/common/mapi/v200/?",
                APIHelperTwo.getUserRegistUserNameParatersNew(usertoken, username),
                new UserLoginJsonPars(),
                new Response.Listener<NetResult>() {
                    @Override
                    public void onResponse(NetResult response) {
                        hideAppProgress();
                        if (response instanceof UserLogin) {
                            UserLogin ur = (UserLogin) response;
                            if (ur.getEe().equals("201")) {
                                UIHelper.showAppToast(LoginBanding.this, "密码错误");
                            } else if (ur.getEe().equals("202")) {
                                UIHelper.showAppToast(LoginBanding.this, "用户名不存在");
                            } else if (ur.getEe().equals("301")) {
                                UIHelper.showAppToast(LoginBanding.this, "用户名已存在,请修改用户名");
                            } else if(ur.getEe().equals("203")) {
                                UIHelper.showAppToast(LoginBanding.this, "未知原因的登录失败");
                            } else if(ur.getEe().equals("1")) {
                                AppContext ac = ((AppContext)getApplication());
                                ac.saveUserInfo(ur);
                                UIHelper.showAppToast(LoginBanding.this, "登录成功");
                                doSubmitData("");
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideAppProgress();
                        VolleyErrorHelper.converVolleyError(error).makeToast(LoginBanding.this);
                    }
                });
        ur.setRegistUserNameSanfangInfo(usertoken, username);
        ur.setTag(net_tag);
        ur.setShouldCache(false);
        try {
            VolleyUtils.getInstance().addReequest(ur);
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
    
    
    @Override
    public void onClick(View view) {
        // Dispatches on view id. Back finishes with no result set, so a result-waiting caller gets
        // the default cancelled result.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_right_2:
                // Opens the service-message screen on top of this one without closing it.
                startActivity(new Intent(LoginBanding.this, SettingServiceMessageActivity.class));
                break;
            case R.id.btn_login:
                // Code "4" uses the phone number as the token. Every other code sends the full
                // third-party identity gathered from the extras.
                if("4".equals(shareTools)) {
                    registSanfangUserNameNew(phoneNumber,et_account.getText().toString());
                } else {
                    registSanfangUserName(openid,et_account.getText().toString(),headerImageView,sex,token,shareTools);
                }
                
          break;

        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // net_tag has to be set before any click can fire a request, so that every request carries
        // the tag onDestroy cancels.
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login).setOnClickListener(this);
        net_tag = SettingServiceMessageSecondFrament.class.getName() + this.hashCode();
        et_account = (EditText)findViewById(R.id.et_account);
        picImageView = (ImageView)findViewById(R.id.img_header);
        initAppProgress();

        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);

        ImageView right2 = ((ImageView) findViewById(R.id.title_right_2));
        right2.setOnClickListener(this);

        mTitle = ((TextView) findViewById(R.id.title_text));
        
        // Each extra reads as null if the opener did not supply it. phoneNumber is only set by the
        // phone openers.
        shareTools = getIntent().getStringExtra("shareTools");
        userName = getIntent().getStringExtra("userName");
        openid = getIntent().getStringExtra("openid");
        headerImageView = getIntent().getStringExtra("headerImageView");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        sex = getIntent().getStringExtra("sex");
        token = getIntent().getStringExtra("token");
        // The title depends only on shareTools. Unknown or missing codes fall through to the
        // phone-binding text.
        if("1".equals(shareTools)) {
            mTitle.setText("绑定新浪微博账号");
        } else if ("2".equals(shareTools)){
            mTitle.setText("绑定腾讯QQ账号");
        } else if ("3".equals(shareTools)){
            mTitle.setText("绑定微信账号");
        } else {
            mTitle.setText("绑定手机号");
        }
        et_account.setText(userName);
        // Places the cursor after the prefilled name. This relies on userName being present in the
        // extras.
        et_account.setSelection(userName.length());
        // The view is tagged with the avatar address only when there is one.
        if (!StringUtils.isEmpty(headerImageView)) {
            picImageView.setTag(headerImageView);
        }
        // Corner settings for the rounded avatar. Picasso then resizes the image into a square of
        // dp_204 on each side, centered inside. The same header placeholder is shown while loading
        // and on error, for example when headerImageView is empty.
        transformation = UIHelper.getPicassoRoundedTrans(1, 30);
        Picasso.with(this)
                .load(headerImageView)
                .resizeDimen(R.dimen.dp_204, R.dimen.dp_204)
                .centerInside()
                .placeholder(AppContext.getHeaderPlaceDrawable(this))
                .transform(transformation)
                .error(AppContext.getHeaderPlaceDrawable(this))
                .into(picImageView);
        ((TextView) findViewById(R.id.personal_header_tip_textview)).setText("Hi"+userName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged for this instance, so their listeners are not called after
        // the activity is gone.
        VolleyUtils.getInstance().cancelRequest(net_tag);
    }
}
