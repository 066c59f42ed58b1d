/*
 * Carries five public string fields, ee, il, se, w and h, with no logic.
 */
package com.mirara.gmmz.android.bean;

public class UploadImageBean {
	public String ee;
	public String il;
	public String se;
	public String w;
	public String h;
}
