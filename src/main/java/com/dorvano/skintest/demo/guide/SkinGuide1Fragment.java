/*
 * One page of the guide pager that offers two image choices. Views are looked up in onCreateView
 * and the click listeners are attached in onViewCreated, so both fields are set before any handler
 * can run. Tapping the first image shows a short toast and calls SkinTestUtil.Vibrate; tapping the
 * second does nothing.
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

public class SkinGuide1Fragment extends Fragment {
	/**
	 * Assigned from getActivity() in onViewCreated and read only by the click handlers, so it is
	 * null until the view has been created.
	 */
	Context mContext;
	private ImageView mIvSelect1;
	private ImageView mIvSelect2;

	public SkinGuide1Fragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflayer, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the view is not attached here; SkinGuidePagerAdapter adds it
		// to the pager's container itself.
		View view = inflayer.inflate(R.layout.a_guide_fragment1, null);

		mIvSelect1 = (ImageView) view.findViewById(R.id.iv_select1);
		mIvSelect2 = (ImageView) view.findViewById(R.id.iv_select2);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mContext = getActivity();

		// The first image gives feedback twice: a short toast, then SkinTestUtil.Vibrate with
		// 100L.
		mIvSelect1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "选择错误", Toast.LENGTH_SHORT).show();
				SkinTestUtil.Vibrate (mContext,100L);
			}
		});

		// Empty handler, so a tap on the second image has no visible effect.
		mIvSelect2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
}
