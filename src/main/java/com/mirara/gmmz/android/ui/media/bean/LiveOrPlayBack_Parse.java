/*
 * Factory returning a LiveOrPlayBack_List. It calls parseSelf directly on the whole response
 * instead of going through the base class's parseJson.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveOrPlayBack_Parse implements NetResultFactory {
    @Override
    public LiveOrPlayBack_List produce(JSONObject jsonObject) throws JSONException {
        LiveOrPlayBack_List result = new LiveOrPlayBack_List();
        result.parseSelf(jsonObject);
        return result;
    }
}
