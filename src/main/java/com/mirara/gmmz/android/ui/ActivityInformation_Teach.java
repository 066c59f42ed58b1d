/*
 * Hosts FragmentInformation_Teach as the only content of a fragment container layout, and open is
 * the static entry point other screens call to launch it.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityInformation_Teach extends ActivityBase {

	
	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityInformation_Teach.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_containor);
		// The tag lookup skips the add when the fragment manager has already restored the fragment
		// after recreation, so a rotation does not stack a second copy.
		if(getSupportFragmentManager().findFragmentByTag(FragmentInformation_Teach.class.getName()) == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.fragment_container, FragmentInformation_Teach.newInstance(), FragmentInformation_Teach.class.getName())
			.commit();
		}
	}
}
