/*
 * Factory that turns a JSON result into a SendShortPostBean by creating one, calling its parseJson
 * and returning it as a NetResultParent.
 */
package com.mirara.gmmz.android.ui.shortpost.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class SendShortPostParse implements NetResultFactory {
    @Override
    public NetResultParent produce(JSONObject jsonObject) throws JSONException {
        SendShortPostBean sendShortPostBean = new SendShortPostBean();
        sendShortPostBean.parseJson(jsonObject);
        return sendShortPostBean;
    }
}
