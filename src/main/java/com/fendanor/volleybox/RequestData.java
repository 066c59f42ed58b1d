/*
 * Base for one-shot requests. It stores the URL, post body, cancel tag and result factory.
 * doRequest hands these to VolleyUtils.requestNetData along with listeners that route the outcome
 * to the subclass's onSucceed or onFailed. The deliver tag is read when the request is issued, so
 * setDeliverToResultTag must be called before doRequest.
 */
package com.fendanor.volleybox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

public abstract class RequestData{
	private final String mUrl;
	private final NetResultFactory mFactory;
	private final String mPostData;
	private final String mCancelTag;
	/**
	 * The only field that is not final, because it is set after construction.
	 */
	private  Object mDeliverToResultTag;
   
	public RequestData(String url,String postData, String cancelTag,NetResultFactory resultFactory)
	{
		mUrl=url;
		mPostData=postData;
		mCancelTag=cancelTag;
		mFactory=resultFactory;	
	}
	
	private void internalDoRequest()
	{
		// Both anonymous listeners call through RequestData.this, so the subclass overrides
		// receive Volley's results.
		Listener<NetResult> listener=new Listener<NetResult>() {
			@Override
			public void onResponse(NetResult response) {
				RequestData.this.onSucceed(response);
			}
		};
		ErrorListener errorListener=new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				RequestData.this.onFailed(error);
			}
		};		
		// The deliver tag is read here, so setting it after doRequest has no effect on this
		// request.
		VolleyUtils.requestNetData(mUrl, mPostData, mFactory,listener, errorListener,mCancelTag,mDeliverToResultTag);
	}
	
	  public void doRequest()
	  {
		  internalDoRequest();
	  }
	public abstract void onFailed(VolleyError error);

	public abstract void onSucceed(NetResult result);
	
	public void setDeliverToResultTag(Object orangeTag)
	{
		mDeliverToResultTag=orangeTag;
	}
	
	public Object getDeliverToResultTag()
	{
		return mDeliverToResultTag;
	}
}
