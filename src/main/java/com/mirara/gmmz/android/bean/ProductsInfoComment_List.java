/*
 * Parses a list result into rows of ProductsInfoComment, using the first usable source among three
 * arrays in turn: "cy" comments, then "py" product beans, then "recommendData" articles. A
 * non-empty "cy" ends parsing; an empty or missing one falls through to "py", and a non-empty "py"
 * ends parsing before "recommendData" is read. Product beans and articles are packed two to a row.
 * getCy returns the rows, and mPy keeps the parsed beans.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsInfoComment_List extends ResultDataBeanBase{
	
	/**
	 * Holds the size of the last array read; it decides whether parsing stops after "cy" or after
	 * "py".
	 */
	private int length;
	public List<ProductsInfoCommentBean> mPy;
	public List<ProductsInfoComment> cy;
	private List<Object> listItem;
	
	public List<ProductsInfoComment> getCy() {
		return cy;
	}
	@Override
	protected void parseSelf(JSONObject temp) throws JSONException {
		JSONArray temp_JSA_commentList ;
		if (temp.isNull("cy")) {
			temp_JSA_commentList = null;
		} else {
			temp_JSA_commentList = temp.getJSONArray("cy");
		}
		// Once parseSelf completes, cy is a list and never null, even when all three keys are
		// missing.
		cy = new ArrayList<ProductsInfoComment>();
		if(temp_JSA_commentList != null){
			length = temp_JSA_commentList.length();
			for(int i = 0; i < length; i++){
				ProductsInfoComment item = new ProductsInfoComment();
				item.parse(temp_JSA_commentList.getJSONObject(i));
				cy.add(item);
			}
			
			// Parsing stops only when comments were found; an empty "cy" array lets product beans
			// fill the list instead.
			if(length>0) return;
		}
		
		JSONArray temp_JSA_commentList_2;
		if (temp.isNull("py")) {
			temp_JSA_commentList_2 = null;
		} else {
			temp_JSA_commentList_2 = temp.getJSONArray("py");
		}
		if(temp_JSA_commentList_2 != null){
			length = temp_JSA_commentList_2.length();
			// mPy stays null unless "py" is present.
			mPy = new ArrayList<ProductsInfoCommentBean>();
			for(int i = 0; i < length; i++){
				ProductsInfoCommentBean item = new ProductsInfoCommentBean();
				item.twoParse(temp_JSA_commentList_2.getJSONObject(i));
				mPy.add(item);
			}
			
			// Pairs consecutive beans into one row, taking beans 2i and 2i+1. For example, 4 beans
			// give 2 rows, 5 beans 3 rows (the last with one bean).
			for(int i = 0; i < (mPy.size() + 1) / 2; i++){
				ProductsInfoComment item = new ProductsInfoComment();
				item.setOneBean(mPy.get(2*i));
				// This check catches an odd final bean. With 5 beans the third row has i=2, so
				// 2i+1=5 equals the size and twoBean stays null.
				if(2*i + 1 != mPy.size()){
					item.setTwoBean(mPy.get(2*i+1));
				}
				cy.add(item);
			}
			
			// Because "cy" gave no rows, a non-empty "py" makes the product rows the whole result.
			if(length>0) return;
		}
		
		JSONArray temp_JSA_commentList_3;
		if (temp.isNull("recommendData")) {
			temp_JSA_commentList_3 = null;
		} else {
			temp_JSA_commentList_3 = temp.getJSONArray("recommendData");
		}
		if(temp_JSA_commentList_3 != null){
			List<ProductsArticalItem> artList = new ArrayList<ProductsArticalItem>();
			for(int i = 0; i < temp_JSA_commentList_3.length(); i++){
				JSONObject objectAll = temp_JSA_commentList_3.getJSONObject(i);
				// Each "recommendData" entry must contain both an "aey" and a "tdy" array, or
				// getJSONArray throws JSONException. Within each entry, articles from "aey" come
				// before those from "tdy", and the entries keep their order.
				JSONArray aey = objectAll.getJSONArray("aey");
				for (int j = 0; j < aey.length(); j++) {
					JSONObject aeyObject = aey.getJSONObject(j);
					ProductsArticalItem productsArticalItem = new ProductsArticalItem();
					productsArticalItem.parse(aeyObject);
					artList.add(productsArticalItem);
				}
				
				JSONArray tdy = objectAll.getJSONArray("tdy");
				for (int j = 0; j < tdy.length(); j++) {
					JSONObject aeyObject = tdy.getJSONObject(j);
					ProductsArticalItem productsArticalItem = new ProductsArticalItem();
					productsArticalItem.parse(aeyObject);
					artList.add(productsArticalItem);
				}
				
			}
			// Uses the same pairing as for beans: 3 articles give 2 rows, and the second row holds
			// a single article.
			for(int i = 0; i < (artList.size() + 1)/2; i++){
				ProductsInfoComment item = new ProductsInfoComment();
				item.setOneArticalBean(artList.get(2*i));
				if(2*i + 1 != artList.size()){
					item.setTwoArticalBean(artList.get(2*i+1));
				}
				cy.add(item);
			}
		}
		
	}

}
