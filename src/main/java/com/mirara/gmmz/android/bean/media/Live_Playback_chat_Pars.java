/*
 * Turns a JSON reply into a Live_playback_chat_List through that list's inherited parseJson.
 */
package com.mirara.gmmz.android.bean.media;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播回放聊天记录解析
 */
public class Live_Playback_chat_Pars implements NetResultFactory {

	/**
	 * The narrowed return type gives callers getAey without a cast.
	 */
	public Live_playback_chat_List produce(JSONObject jsonobject) throws JSONException {
		Live_playback_chat_List result = new Live_playback_chat_List();
		result.parseJson(jsonobject);
		return result;
	}

}
