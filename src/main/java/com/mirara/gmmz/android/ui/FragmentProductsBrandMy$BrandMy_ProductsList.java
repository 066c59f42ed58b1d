package com.mirara.gmmz.android.ui;

/**
 * Bus event carrying the tapped brand's id and name from the user's brand list.
 */
public class FragmentProductsBrandMy$BrandMy_ProductsList {
	public String pName;
	public String pid;
}
