/*
 * Plain holder for one post entry: a kind code, an item id and a name.
 */
package com.mirara.gmmz.android.event;

public class ArrayPostItem {
	public int id;//0 单品，1文字数组
	public String pid;//单品id
	public String pName;//单品名称
	
	public ArrayPostItem(int id,String pid,String pName) {
		this.id=id;
		this.pid=pid;
		this.pName=pName;
	}
	
}
