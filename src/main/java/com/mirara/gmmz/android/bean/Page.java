/*
 * Generic holder for one page of items; getList returns null until setList has run.
 */
package com.mirara.gmmz.android.bean;

import java.util.List;

/**
 * 一页数据
 */
public class Page<T> {
	private List<T> list;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
