/*
 * Describes a parsed response: it fills itself from JSON, may validate itself afterwards, and
 * records whether it came from the network or a cache, plus a request tag.
 */
package com.fendanor.net;

import org.json.JSONException;
import org.json.JSONObject;

public interface NetResult {

    /**
     * 在将Json解析成对象后调该方法，Bean可以在这里做数据验证
     *
     * @return true:验证成功 false：验证失败
     */
    public boolean checkResultLegitimacy();

    /**
     * 解析Json串
     *
     * @param jsonObject
     * @throws JSONException
     */
    public void parseJson(JSONObject jsonObject) throws JSONException;

    public void setResultType(ResultType type);

    public ResultType getResultType();

    public void setReqeustDeliveredTag(Object tag);

    public Object getReqeustDeliveredTag();

    public enum ResultType {
        NET,
        CATCH,
        INTERMEDIATE//过渡状态
    }
}
