/*
 * Plain holder for a brand name and a list of strings, set and read only through its accessors;
 * nothing here parses JSON.
 */
package com.mirara.gmmz.android.bean;

import java.util.List;

public class FindCommentBean
{
	private String brandName;
	private List<String> brandList;

	
	public List<String> getBrandList()
	{
		return brandList;
	}

	public String getBrandName()
	{
		return brandName;
	}

	public void setBrandList(List<String> brandList)
	{
		this.brandList = brandList;
	}

	public void setBrandName(String brandName)
	{
		this.brandName = brandName;
	}

	
}
