/*
 * Sets the activity_skin_test_temp layout as this screen's content in onCreate and adds no further
 * behaviour beyond what ActivityBase provides.
 */
package com.dorvano.skintest.demo;

import com.mirara.gmmz.android.R;
import android.os.Bundle;

import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * 临时测试Activity
 * 
 * 
 */
public class SkinTestTempActivity extends ActivityBase {	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_test_temp);		
		
		
	}
}
