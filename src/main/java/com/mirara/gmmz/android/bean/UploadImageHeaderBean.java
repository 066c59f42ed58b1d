/*
 * Pairs an UploadImageBean in de with a string rd; no logic.
 */
package com.mirara.gmmz.android.bean;

public class UploadImageHeaderBean {
	public UploadImageBean de;
	public String rd;
}
