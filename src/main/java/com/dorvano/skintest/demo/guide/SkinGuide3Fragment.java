/*
 * Third page of the guide pager, with two image choices laid out like SkinGuide1Fragment. Tapping
 * the first image shows a short toast and calls SkinTestUtil.Vibrate; tapping the second does
 * nothing. Views are found in onCreateView, and listeners plus mContext are set in onViewCreated.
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

public class SkinGuide3Fragment extends Fragment {
	/**
	 * Filled from getActivity() in onViewCreated; the handlers rely on it, so it is null until
	 * then.
	 */
	Context mContext;
	private ImageView mIvSelect1;
	private ImageView mIvSelect2;

	public SkinGuide3Fragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflayer, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; SkinGuidePagerAdapter attaches this view to the pager
		// container.
		View view = inflayer.inflate(R.layout.a_guide_fragment3, null);

		mIvSelect1 = (ImageView) view.findViewById(R.id.iv_select1);
		mIvSelect2 = (ImageView) view.findViewById(R.id.iv_select2);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mContext = getActivity();

		// A tap on the first image shows a short toast and calls SkinTestUtil.Vibrate with 100L.
		mIvSelect1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "选择错误", Toast.LENGTH_SHORT).show();
				SkinTestUtil.Vibrate (mContext,100L);
			}
		});

		// Empty handler, so a tap on the second image has no effect.
		mIvSelect2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
}
