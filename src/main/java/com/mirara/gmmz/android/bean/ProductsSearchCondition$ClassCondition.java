package com.mirara.gmmz.android.bean;

import java.util.List;

/**
 * container holds id/value pairs in the order of the JSON array, with "全部" first when present.
 */
public class ProductsSearchCondition$ClassCondition{
	String name;
	List<ProductsSearchCondition$Key_Value_Str> container;
	public List<ProductsSearchCondition$Key_Value_Str> getContainer() {
		return container;
	}
	public String getName() {
		return name;
	}
}
