/*
 * Turns GPC response text into a ResultJson that wraps the raw JSONObject, leaving all field
 * checks to the callback.
 */
package com.lecloud.dispatcher.gpc;

import android.text.TextUtils;

import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.leutils.LeLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GpcParser extends BaseJsonParser<JSONObject> {

    private static final String TAG = "GpcParser";


    @Override
    public ResultJson<JSONObject> parseModel(String json) {
        ResultJson<JSONObject> resultJson = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject response = new JSONObject(json);
                resultJson = new ResultJson<JSONObject>();
                resultJson.setData(response);
            } catch (JSONException e) {
                LeLog.ePrint(TAG, "parseMode error ", e);
            }
        }
        // Empty input or invalid JSON yields null rather than an empty result, so callers must
        // handle a null return.
        return resultJson;
    }
}
