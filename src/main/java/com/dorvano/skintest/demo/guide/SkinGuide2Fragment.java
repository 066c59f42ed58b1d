/*
 * One page of the guide pager with two image choices, mirroring SkinGuide1Fragment with the roles
 * swapped. Here the first image's handler is empty, and the second shows a short toast and calls
 * SkinTestUtil.Vibrate. Views are found in onCreateView and listeners are attached in
 * onViewCreated, after the fields exist.
 */
package com.dorvano.skintest.demo.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvano.skintest.api.SkinTestUtil;
import com.mirara.gmmz.android.R;

public class SkinGuide2Fragment extends Fragment {
	/**
	 * Set from getActivity() in onViewCreated and read only by the click handlers, so it is null
	 * before the view is created.
	 */
	Context mContext;
	private ImageView mIvSelect1;
	private ImageView mIvSelect2;

	public SkinGuide2Fragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflayer, ViewGroup container,
			Bundle savedInstanceState) {
		// No parent is given, so the returned view stays detached until the pager adapter adds it
		// to its container.
		View view = inflayer.inflate(R.layout.a_guide_fragment2, null);

		mIvSelect1 = (ImageView) view.findViewById(R.id.iv_select1);
		mIvSelect2 = (ImageView) view.findViewById(R.id.iv_select2);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mContext = getActivity();

		// Empty handler: tapping the first image does nothing on this page.
		mIvSelect1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The second image gives a short toast, then calls SkinTestUtil.Vibrate with 100L.
		mIvSelect2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "选择错误", Toast.LENGTH_SHORT).show();
				SkinTestUtil.Vibrate (mContext,100L);
			}
		});
	}
}
