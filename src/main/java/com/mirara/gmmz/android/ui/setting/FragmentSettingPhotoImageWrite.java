/*
 * Uses the same photo-or-album layout as the avatar and cover screen, but its click events do not
 * depend on the style: back, photograph and albums always post 100030, 100031 and 100032. The
 * style string only chooses the title text in onResume. It is taken from the constructor and read
 * again from the arguments in onCreateView before that. onCreateView binds the title and wires the
 * three rows to onClick, and bus registration lasts from onResume to onPause.
 */
package com.mirara.gmmz.android.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

@SuppressLint("ValidFragment")
public class FragmentSettingPhotoImageWrite extends FragmentBase implements
		OnClickListener {
	/**
	 * Set in onCreateView. onResume writes to it, so onResume must not run before the view has
	 * been built.
	 */
	private TextView tv_comm_title;

	// "1" selects the cover title, anything else the avatar title
	private String stimageStyle;

	public FragmentSettingPhotoImageWrite() {
		super();
	}
	public FragmentSettingPhotoImageWrite(String stimageStyle) {
		this.stimageStyle = stimageStyle;
		// Kept in the arguments too, so a fragment the system recreates keeps its style.
		Bundle args = new Bundle();
		args.putString("stimageStyle", stimageStyle);
		setArguments(args);
	}
	@Override
	public void onClick(View v) {
		// Unlike the other image screens, no branch here reads stimageStyle, so the cover and
		// avatar flows post the same codes.
		switch (v.getId()) {
		case R.id.ll_comm_back:
			BusProvider.getInstance().post(
							new FirstItemVisibleEvent(
									100030));
			break;
		case R.id.ll_setting_photograph:
			BusProvider.getInstance().post(
						new FirstItemVisibleEvent(
							100031));
			break;
		case R.id.ll_setting_albums:
			BusProvider.getInstance().post(
					new FirstItemVisibleEvent(
							100032));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Reading the argument again restores the style when the system recreates the fragment
		// through the no-argument constructor.
		if (getArguments() != null) {
			stimageStyle = getArguments().getString("stimageStyle");
		}

		View view = inflater.inflate(R.layout.frag_setting_album_photograph,
				container, false);

		((LinearLayout) view.findViewById(R.id.ll_comm_back))
				.setOnClickListener(this);

		tv_comm_title = (TextView) view.findViewById(R.id.tv_comm_title);
		tv_comm_title.setTypeface(AppContext.getInstance().getTypeface());

		((LinearLayout) view.findViewById(R.id.ll_setting_albums))
				.setOnClickListener(this);

		((LinearLayout) view.findViewById(R.id.ll_setting_photograph))
				.setOnClickListener(this);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * A null stimageStyle (no-argument constructor, no arguments) shows the avatar title.
	 * tv_comm_title is already bound because onCreateView runs first. The register pairs with the
	 * unregister in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!"1".equals(stimageStyle)) {
			tv_comm_title.setText("设置头像");
		} else {
			tv_comm_title.setText("设置封面");
		}
		BusProvider.getInstance().register(this);
	}

	

}
