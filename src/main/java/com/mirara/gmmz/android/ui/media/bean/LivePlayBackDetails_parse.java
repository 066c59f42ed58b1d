/*
 * Network-layer factory that creates a LivePlayBackDetailsInfo and fills it from the response
 * object through the base class's parseJson entry point.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayBackDetails_parse implements NetResultFactory {
    @Override
    public NetResultParent produce(JSONObject jsonObject) throws JSONException {
        LivePlayBackDetailsInfo instance = new LivePlayBackDetailsInfo();
        instance.parseJson(jsonObject);
        return instance;
    }
}
