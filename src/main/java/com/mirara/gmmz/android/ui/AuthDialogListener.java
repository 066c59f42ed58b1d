/*
 * Handles the result of the Weibo authorization that SettingActivity.bandingSina starts.
 * onComplete copies access_token and expires_in into the activity and into the static
 * SettingActivity.accessToken. If that token is valid, it saves it and builds the account and
 * status APIs. It then chains getUid and getUserShow for that uid, and ends by posting message 3
 * to the activity's handler. A cancelled dialog closes the activity, and other failures are
 * ignored.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.os.Bundle;

import com.mirara.gmmz.android.weibo.AccessTokenKeeper;
import com.mirara.gmmz.android.weibo.AccountAPI;
import com.mirara.gmmz.android.weibo.StatusesAPI;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

class AuthDialogListener implements WeiboAuthListener {

	final SettingActivity activity;
	private Context mcontext;

	public  AuthDialogListener(SettingActivity activity,Context context) {
		this.activity = activity;
		mcontext=context;
	}

	@Override
	public void onComplete(Bundle values) {
		String code = values.getString("code");
		if(code!=null){
		}
		// 从 Bundle 中解析 Token
		activity.token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		// Long.parseLong throws NumberFormatException when expires_in is absent or not a decimal
		// number, which ends onComplete before any token is stored.
		activity.date=Long.parseLong(expires_in);
		SettingActivity.accessToken = new Oauth2AccessToken(activity.token, expires_in);
		if (  SettingActivity.accessToken.isSessionValid()) {
			// 0 tells SettingActivity.bandingSina that a usable token is held.
			activity.isAccessTokenResult=0;
			AccessTokenKeeper.keepAccessToken(mcontext,SettingActivity.accessToken);
			activity.accontApi=new AccountAPI(SettingActivity.accessToken);
			activity.statusesAPI=new StatusesAPI(SettingActivity.accessToken);
			activity.accontApi.getUid(new RequestListener() {
				
				@Override
				public void onIOException(final IOException e) {
				}
				
				@Override
				public void onError(WeiboException e) {
				}
				
				@Override
				public void onComplete4binary(ByteArrayOutputStream stream) {
				}
				
				@Override
				public void onComplete(String response) {
					try {
						JSONObject obj = new JSONObject(response);
						activity.uid = obj.getString("uid");
						// The profile is looked up by uid, so it is requested only after the uid
						// reply parses; a reply without uid throws and skips it.
						activity.accontApi.getUserShow(activity.uid, new RequestListener() {
							
							@Override
							public void onIOException(IOException e) {
							}
							
							@Override
							public void onError(WeiboException e) {
							}
							
							@Override
							public void onComplete4binary(ByteArrayOutputStream stream) {
							}
							
							@Override
							public void onComplete(String response) {
								try {
									JSONObject obj=new JSONObject(response);
									activity.screen_name = obj.getString("screen_name");
									// a missing field aborts the name update
									obj.getString("gender");
									obj.getString("avatar_large");
									obj.getString("profile_image_url");
									// Posting to mHandler runs the label update and nickname save
									// in handleMessage, on the thread that created the handler.
									activity.mHandler.sendEmptyMessage(3);
								} catch (Exception e) {
									e.printStackTrace();
								}
						}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}



	@Override
	public void onError(WeiboDialogError e) {
	}

	@Override
	public void onCancel() {
		// Cancelling authorization closes the whole settings screen, not just the dialog.
		activity.finish();
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}

}
