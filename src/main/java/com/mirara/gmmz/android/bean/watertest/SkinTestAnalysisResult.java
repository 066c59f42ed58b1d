/*
 * Holds the analysis of one water test. parseSelf reads the summary values as text and builds one
 * mixed list from "threads" then "products". Each element becomes a SkinTestAnalysis_PostItem or a
 * SkinTestAnalysis_ProductItem. The first item of each group is marked to show its title row, so
 * one adapter can draw both groups from a single list.
 */
package com.mirara.gmmz.android.bean.watertest;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次水份测试的分析：分数 score、同龄平均 avgScore、比上次增减 prevIncr/prevDecr、肌肤年龄 testAge、
 * 部位名 buweiStr、头像 avater、背景图 imageBgURL、综合分析 sumAnalysis、小贴士 tips，
 * 以及推荐的帖子（threads）和产品（products）
 */
public class SkinTestAnalysisResult extends ResultDataBeanBase {

	private String avater;
	private String avgScore;
	private String buweiStr;
	private String imageBgURL;
	private String prevDecr;
	private String prevIncr;
	private String score;
	private String sumAnalysis;
	private String testAge;
	private String tips;
	/**
	 * Holds two element types in one list, so readers must check each item with instanceof before
	 * casting.
	 */
	private List<Object> threads_products;

	public String getAvater() {
		return avater;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public String getBuweiStr() {
		return buweiStr;
	}

	public String getImageBgURL() {
		return imageBgURL;
	}

	public String getPrevDecr() {
		return prevDecr;
	}

	public String getPrevIncr() {
		return prevIncr;
	}

	public String getScore() {
		return score;
	}

	public String getSumAnalysis() {
		return sumAnalysis;
	}

	public String getTestAge() {
		return testAge;
	}

	/**
	 * The recommended posts (SkinTestAnalysis_PostItem) followed by the recommended products
	 * (SkinTestAnalysis_ProductItem); the first of each group shows its title row.
	 */
	public List<Object> getThreads_products() {
		return threads_products;
	}

	public String getTips() {
		return tips;
	}

	/**
	 * Strings missing or null become "". Missing "threads" or "products" add nothing.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		avater = de.isNull("avater") ? "" : de.getString("avater");
		avgScore = de.isNull("avgScore") ? "" : de.getString("avgScore");
		buweiStr = de.isNull("buweiStr") ? "" : de.getString("buweiStr");
		imageBgURL = de.isNull("imageBgURL") ? "" : de.getString("imageBgURL");
		prevDecr = de.isNull("prevDecr") ? "" : de.getString("prevDecr");
		prevIncr = de.isNull("prevIncr") ? "" : de.getString("prevIncr");
		score = de.isNull("score") ? "" : de.getString("score");
		sumAnalysis = de.isNull("sumAnalysis") ? "" : de.getString("sumAnalysis");
		testAge = de.isNull("testAge") ? "" : de.getString("testAge");
		tips = de.isNull("tips") ? "" : de.getString("tips");
		// Built anew on each call, so parsing twice does not repeat items.
		threads_products = new ArrayList<Object>();
		// A present "threads" that is not an array, or an element that is not an object, throws
		// and ends the whole parse.
		JSONArray threads = de.isNull("threads") ? null : de.getJSONArray("threads");
		if (threads != null) {
			for (int i = 0; i < threads.length(); i++) {
				SkinTestAnalysis_PostItem post = new SkinTestAnalysis_PostItem();
				post.parse(threads.getJSONObject(i));
				// Only index 0 of each array gets true. For example, 2 threads and 3 products give
				// post(true), post(false), product(true), product(false), product(false).
				post.setShowTitleView(i == 0);
				threads_products.add(post);
			}
		}
		// Read after the threads, which keeps posts ahead of products. If "threads" is absent or
		// empty, the first product still gets its title row.
		JSONArray products = de.isNull("products") ? null : de.getJSONArray("products");
		if (products != null) {
			for (int i = 0; i < products.length(); i++) {
				SkinTestAnalysis_ProductItem product = new SkinTestAnalysis_ProductItem();
				product.parse(products.getJSONObject(i));
				product.setShowTitleView(i == 0);
				threads_products.add(product);
			}
		}
	}
}
