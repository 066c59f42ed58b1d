/*
 * First step of profile completion. Picking a sex opens ConditionSelectActivity with code "1" or
 * "2" and finishes this screen, so back from the next step does not return here.
 */
package com.mirara.gmmz.android.ui.jifu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * 完善资料第一步(智能肌肤管家): 选择性别, 再到 ConditionSelectActivity 填生日、肤质和城市.
 * 性别编号: 男 "1", 女 "2".
 */
public class SexSelectActivity extends ActivityBase {

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SexSelectActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex_select);
		((TextView) findViewById(R.id.activity_title_text)).setText("完善资料");
		findViewById(R.id.activity_title_back).setOnClickListener(this);
		findViewById(R.id.sex_male).setOnClickListener(this);
		findViewById(R.id.sex_female).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs for every view before this switch, including the back view and the
		// two choices.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_title_back:
			finish();
			break;
		case R.id.sex_male:
			ConditionSelectActivity.open(this, "1");
			finish();
			break;
		case R.id.sex_female:
			ConditionSelectActivity.open(this, "2");
			finish();
			break;
		}
	}
}
