/*
 * Plain holder that pairs a title with a list of ChooseBrandBranchInfo entries. It has no parsing
 * and is filled only through its setters.
 */
package com.mirara.gmmz.android.bean.guifang;

import java.util.List;

/**
 * 新版的玩品牌选择品牌
 */
public class ChooseBrandTotalInfo{
	
	private List<ChooseBrandBranchInfo> list;
	private String mBigTitle;
	
	public List<ChooseBrandBranchInfo> getList() {
		return list;
	}
	public String getmBigTitle() {
		return mBigTitle;
	}
	public void setList(List<ChooseBrandBranchInfo> list) {
		this.list = list;
	}
	public void setmBigTitle(String mBigTitle) {
		this.mBigTitle = mBigTitle;
	}
	

}
