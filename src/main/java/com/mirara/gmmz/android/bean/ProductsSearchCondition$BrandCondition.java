package com.mirara.gmmz.android.bean;

import java.util.LinkedHashMap;

/**
 * name is the group name. Container keys are capital initials in A–Z order, and the "全部" entry
 * uses the single key "#".
 */
public class ProductsSearchCondition$BrandCondition{
	String name;
	LinkedHashMap<String, String[]> container; // 品牌首字母索引集合
	public LinkedHashMap<String, String[]> getContaner() {
		return container;
	}
	public String getName() {
		return name;
	}
	public void setContainer(LinkedHashMap<String, String[]> container) {
		this.container = container;
	}
	public void setName(String name) {
		this.name = name;
	}
}
