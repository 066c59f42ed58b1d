package com.mirara.gmmz.android.bean.push;

/**
 * 发往直播聊天服务器的最简消息（如回应 ping 的 "pong"），由 Gson 转成 JSON 发出
 */
public class ClientBean {
	public String type;
}
