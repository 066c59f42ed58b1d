package com.mirara.gmmz.android.bean;

import java.io.Serializable;

public class ProductsSearchCondition$Key_Value_Str implements Serializable{
	public ProductsSearchCondition$Key_Value_Str() {
	}
	/**
	 * The name argument is stored in value, not in a field called name.
	 */
	public ProductsSearchCondition$Key_Value_Str(String id, String name) {
		this.id = id;
		this.value = name;
	}
	public String id;
	public String value;
}
