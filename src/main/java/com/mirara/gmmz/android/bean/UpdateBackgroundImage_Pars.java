/*
 * Pairs an UpdateBackgroundImage in de with a string rd; no logic.
 */
package com.mirara.gmmz.android.bean;

public class UpdateBackgroundImage_Pars {
	public UpdateBackgroundImage de;
	public String rd;
}
