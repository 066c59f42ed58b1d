/*
 * Carries three public string fields, ee, fc and ul, with no logic.
 */
package com.mirara.gmmz.android.bean;

public class UpdateBackgroundImage {
	public String ee;
	public String fc;
	public String ul;
}
