package com.mirara.gmmz.android.ui;

/**
 * Bus event with no fields. It is posted when the select-brand button is tapped.
 */
public class FragmentProductsBrandMy$BrandMy_Click {

}
