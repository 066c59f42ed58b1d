/*
 * Reads two string arrays, product and thread, from the nested "keywords" object of a response and
 * keeps the element order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTuiJianKey_List extends ResultDataBeanBase{
	
	 String[] product;
	String[] thread; 
	
	public String[] getProduct() {
		return product;
	}



	public String[] getThread() {
		return thread;
	}


    
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Each getJSONObject and getJSONArray call throws JSONException when its key is missing,
		// so a response without keywords, product or thread fails the whole parse; empty arrays
		// give zero-length arrays.
		JSONObject json2=json.getJSONObject("keywords");
		  JSONArray product_arr=json2.getJSONArray("product");
	        JSONArray thread_arr=json2.getJSONArray("thread");
	        product=new String[product_arr.length()];
	        thread=new String[thread_arr.length()];
	        for(int i=0;i<product_arr.length();i++){
	        	product[i]=product_arr.getString(i);
	        	
	       	 }
	        for(int i=0;i<thread_arr.length();i++){
	        	thread[i]=thread_arr.getString(i);
	        	
	       	 }
	        
	}
}
