/*
 * Opens a screen that hosts FragmentInformation_PingCe in the fragmentContainer of its layout;
 * open starts it from a given context.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityInformation_PingCe extends ActivityBase {



	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityInformation_PingCe.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_special);
		
		// The tag check stops a second copy being added when the activity is recreated and the
		// fragment manager has already restored it.
		if (getSupportFragmentManager().findFragmentByTag(
				FragmentInformation_PingCe.class.getName()) == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fragmentContainer,
							FragmentInformation_PingCe.newInstance(),
							FragmentInformation_PingCe.class.getName())
					.commit();
		}
}
}
