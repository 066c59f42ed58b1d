/*
 * Volley request that posts a form-encoded body and turns the JSON reply into a NetResult.
 * parseNetworkResponse decodes the bytes with the charset from the response headers and can
 * rewrite the text with a JSONStringFormat. It parses the text into a JSONObject, lets the
 * NetResultFactory build the result, and stamps it with its source (cache or network) and the
 * delivered tag. The cache key is the URL plus the request params passed through
 * VolleyUtils.deletVersionParam. The headers carry a Base64 copy of the string from
 * APIHelper.getADCommParams.
 */
package com.fendanor.volleybox;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JSONStringFormat;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResult.ResultType;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.Base64;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.api.APIHelper;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectRequest extends JsonRequest<NetResult> {
	/**
	 * Charset for request.
	 */
	private static final String PROTOCOL_CHARSET = "utf-8";

	private static final String PROTOCOL_CONTENT_TYPE = String.format(
			"application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);

	private NetResultFactory mResultFactory;
	/**
	 * Opaque object copied onto each produced result through setReqeustDeliveredTag.
	 */
	private Object mOrangeTag;
	/**
	 * Optional text rewriter applied before JSON parsing.
	 */
	private JSONStringFormat mFormat;

	public JSONObjectRequest(int method, String url, String json,
			NetResultFactory mResultFactory, Listener<NetResult> listener,
			ErrorListener errorListener) {
		super(method, url, json, listener, errorListener);
		this.mResultFactory = mResultFactory;
	}

	/**
	 * Volley flags responses served from its cache. Those become CATCH and every other response
	 * becomes NET.
	 */
	private ResultType createAppResultType(NetworkResponse response) {
		ResultType type = null;
		if (response.isFromCache()) {
			AppDebugLog.logSystemOut("结果从缓存来："+this.getCacheKey());
			type = ResultType.CATCH;
		} else {
			type = ResultType.NET;
		}
		return type;
	}

	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public String getCacheKey() {
		// Requests whose params differ only in what deletVersionParam removes share one cache
		// entry.
		String params=VolleyUtils.deletVersionParam(getRequestParamsStr());
		String cachekeyUrl = getUrl() + params;
		return cachekeyUrl;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		String AD = APIHelper.getADCommParams(AppContext.getInstance()
				.getApplicationContext());
		Log.d("tttt", AD + "===============");
		Map<String, String> params = null;
		// Every Java platform must support UTF-8, so the fallback below is not expected to run. If
		// it does, the KIMISSENV header is not sent.
		try {
			String str = Base64.encodeToString(AD.getBytes(PROTOCOL_CHARSET));
			params = Collections.synchronizedMap(new HashMap<String, String>());
			params.put("KIMISSENV", str);
			params.put("User-Agent", Volley.userAgent);
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", AD, PROTOCOL_CHARSET);
			params = super.getHeaders();
		}
		return params;
	}

	@Override
	protected Response<NetResult> parseNetworkResponse(NetworkResponse response) {
		Response<NetResult> result = null;
		try {
			if (mResultFactory != null) {
				String jsonStr;

				String tempStr = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
				AppDebugLog.logSystemOut("请求结果没有转换成JSON前"
						+ tempStr
						+ "====="
						+ "编码格式："
						+ HttpHeaderParser.parseCharset(response.headers));
				if (mFormat != null) {
					jsonStr = mFormat.encode(tempStr);
				} else {
					jsonStr = null;
				}
				// StringUtils.isEmpty on the formatted string decides whether the formatted or the
				// raw text is parsed.
				JSONObject resultObj = StringUtils.isEmpty(jsonStr) ? new JSONObject(tempStr) : new JSONObject(jsonStr);
				String resultStr = "请求结果------》  " + resultObj;
				NetResult appRequestResult = mResultFactory.produce(resultObj);
				ResultType resultType = createAppResultType(response);
				appRequestResult.setResultType(resultType);
				appRequestResult.setReqeustDeliveredTag(mOrangeTag);
				if (resultType == ResultType.CATCH) {
					AppDebugLog.logSystemOut("请求结果来自缓存==" + resultStr);
				} else {
					AppDebugLog.logSystemOut("请求结果来自网络==" + resultStr);
				}
				// The headers parsed here decide how Volley stores the entry. The result's own
				// legitimacy check is attached to the Response.
				result = Response.success(appRequestResult,
						HttpHeaderParser.parseCacheHeaders(response));
				result.setResultDatLegitimacy(appRequestResult.checkResultLegitimacy());
			}
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException e) {
			e.printStackTrace();
			result = Response.error(new ParseError(e));
		}

		return result;
	}

	/**
	 * This setter and setDeliverToResultTag only take effect if called before the response is
	 * parsed.
	 */
	public void setResultStrFormater(JSONStringFormat mFormat) {
		this.mFormat = mFormat;
	}

	public void setDeliverToResultTag(Object orangeTag) {
		this.mOrangeTag = orangeTag;
	}

}
