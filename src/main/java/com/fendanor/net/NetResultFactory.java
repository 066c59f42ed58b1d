package com.fendanor.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a NetResult from JSON. Malformed data surfaces as JSONException.
 */
public interface NetResultFactory {
    /**
     * 构建NetResult
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public NetResult produce(JSONObject data) throws JSONException;
}
