/*
 * Plain holder for one public title string, with no parsing of its own.
 */
package com.mirara.gmmz.android.bean.jifu;

public class SkinTestTypeDetail {
	public String title;

	public SkinTestTypeDetail() {
		super();
	}
}
