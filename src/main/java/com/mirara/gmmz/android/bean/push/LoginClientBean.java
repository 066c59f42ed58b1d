package com.mirara.gmmz.android.bean.push;

/**
 * 进入直播间时发出的登录消息：type 为 "login" 或游客的 "login_tourist"，由 Gson 转成 JSON 发出
 */
public class LoginClientBean {
	public String type;
	public String uid;
	public String uname;
	public String room_id;
}
