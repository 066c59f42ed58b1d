package com.mirara.gmmz.android.bean.push;

/**
 * 直播间里关注主播的消息，由 Gson 转成 JSON 发出
 */
public class AttentonBean {
	public String type;
	public String uid;
	public String uname;
	public String room_id;
	public String time;
	public String from_client_id;
}
