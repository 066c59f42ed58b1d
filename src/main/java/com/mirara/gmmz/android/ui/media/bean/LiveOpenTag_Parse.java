/*
 * Network-layer factory that turns a response object into a LiveOpenTagInfo, filled through the
 * base class's parseJson entry point.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveOpenTag_Parse implements NetResultFactory {
    @Override
    public NetResultParent produce(JSONObject jsonObject) throws JSONException {
        LiveOpenTagInfo info = new LiveOpenTagInfo();
        info.parseJson(jsonObject);
        return info;
    }
}
