/*
 * Parses stream information JSON into a StreamInfoArray wrapped in a ResultJson. The text may
 * arrive plain, or as an object whose value field holds Base64-encoded JSON; deCodeJson unwraps
 * the latter before Gson deserializes it with the type from StreamInfoArrayTypeToken.
 */
package com.lecloud.dispatcher.play.parser;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.dispatcher.play.entity.StreamInfoArray;
import com.lecloud.leutils.LeLog;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamParser extends BaseJsonParser<StreamInfoArray> {

    private static final String TAG = "StreamParser";
    private static final String VALUE = "value";
    private Gson mGson;

    @Override
    public ResultJson<StreamInfoArray> parseModel(String json) {
        ResultJson<StreamInfoArray> streamInfoJson = null;
        if (TextUtils.isEmpty(json)) {
            LeLog.ePrint(TAG, "json is null");
        } else {
            try {
                // A new Gson is built per call. Any exception in decoding or mapping is logged and
                // leaves the result null, as empty input does.
                mGson = new Gson();
                String jsonString = deCodeJson(json);
                StreamInfoArray model = mGson.fromJson(jsonString,
                        new StreamInfoArrayTypeToken(this).getType());
                streamInfoJson = new ResultJson<StreamInfoArray>();
                streamInfoJson.setData(model);
            } catch (Exception e) {
                LeLog.ePrint(TAG, "", e);
            }
        }
        return streamInfoJson;
    }

    @SuppressLint("NewApi")
    private String deCodeJson(String json) {
        //这里对之前的json进行base64的解码
        try {
            // Text that is not a JSON object also lands in the catch and is returned unchanged.
            JSONObject oringial = new JSONObject(json);
            // getString throws when value is missing, so plain JSON without that key passes
            // through as it is.
            String base64Code = oringial.getString(VALUE);
            if (base64Code != null) {
                StringBuilder sb = new StringBuilder();
                // The decoded bytes become a String using the platform default charset; invalid
                // Base64 throws and is caught in parseModel.
                sb.append(new String(Base64.decode(base64Code, Base64.DEFAULT)));
                return sb.toString();
            }
        } catch (JSONException e) {
            LeLog.d(TAG, "不需要解密");
        }
        return json;
    }

}
