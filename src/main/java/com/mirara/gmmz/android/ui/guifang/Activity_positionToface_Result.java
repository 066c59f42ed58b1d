/*
 * Shows a result screen for the value named by the part extra. That value becomes the title and is
 * handed, with the current time, to a FragmentPositionToFaceResult placed in the result container.
 * The back button finishes the activity.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class Activity_positionToface_Result extends ActivityBase implements View.OnClickListener {

	String part;
	
	private ImageView ivBack;
	private TextView mTile;

	private void initFragment() {

		FragmentManager fm = getSupportFragmentManager();
		Fragment f = fm.findFragmentByTag(FragmentPositionToFaceResult.class
				.getSimpleName());
		// On recreation the fragment manager already holds the fragment under its class-name tag,
		// so a new one is added only when that lookup finds nothing.
		if (f == null) {
			FragmentTransaction ft = fm.beginTransaction();

			ft.add(R.id.position_result_content, FragmentPositionToFaceResult.instance(part,System.currentTimeMillis()),
					FragmentPositionToFaceResult.class.getSimpleName());
			ft.commit();
		}
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.back);
		mTile = (TextView) findViewById(R.id.position_result_title);
		mTile.setTypeface(AppContext.getInstance().getTypeface());
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_positiontoface_result);
		part = getIntent().getStringExtra("part");
		// initView must run before the title is set, because it assigns mTile.
		initView();
		mTile.setText(part);
		initFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
