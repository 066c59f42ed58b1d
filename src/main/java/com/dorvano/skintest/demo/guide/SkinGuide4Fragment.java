/*
 * Final guide page, whose two images lead out of the guide. The first shows a toast, starts
 * SkinQianZhiTestActivity and finishes the host activity. The second opens VideoHelperActivity and
 * leaves the host running, so closing the video returns to this page. Both mContext and mActivity
 * hold the same getActivity() result and are set in onViewCreated, before any click can occur.
 */
package com.dorvano.skintest.demo.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvano.skintest.demo.SkinQianZhiTestActivity;
import com.mirara.gmmz.android.R;

public class SkinGuide4Fragment extends Fragment {
	Context mContext;
	/**
	 * Kept separately from mContext only because finish() needs the Activity type; both reference
	 * the same object.
	 */
	Activity mActivity;
	private ImageView mIvSelect1;
	private ImageView mIvSelect2;

	public SkinGuide4Fragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflayer, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the pager adapter adds the view to its container.
		View view = inflayer.inflate(R.layout.a_guide_fragment4, null);

		mIvSelect1 = (ImageView) view.findViewById(R.id.iv_select1);
		mIvSelect2 = (ImageView) view.findViewById(R.id.iv_select2);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mContext = getActivity();
		mActivity = getActivity();

		mIvSelect1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "正在准备相机", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(mContext, SkinQianZhiTestActivity.class);
				startActivity(intent);
				// Finishing the host removes the guide from the back stack, so Back from the test
				// activity does not return to this page.
				mActivity.finish();
			}
		});

		mIvSelect2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The host is not finished here, so leaving VideoHelperActivity returns to this
				// guide page.
				Intent intent = new Intent(mContext, VideoHelperActivity.class);
				startActivity(intent);
			}
		});
	}
}
