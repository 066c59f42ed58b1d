/*
 * Uses the same layout and flow as the other photo-or-album settings screen, with its own event
 * codes. Back posts 100000012 for style "1" and 100000013 otherwise, photograph posts 100000014 or
 * 100000015, and albums posts 100000016 or 100000017. The style comes from the constructor and is
 * read again from the arguments in onCreateView. It then chooses the title in onResume and the
 * code in each click. The fragment is registered on the bus only between onResume and onPause.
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
public class FragmentSettingSettingPhotoImage extends FragmentBase implements
		OnClickListener {
	/**
	 * Kept as a field so onResume can set the title after onCreateView has bound it.
	 */
	private TextView tv_comm_title;
	// "1" selects the cover image, anything else the avatar
	private String stimageStyle;

	/**
	 * Used alone, without arguments, this constructor leaves stimageStyle null, which "1".equals
	 * treats as the avatar style in every branch.
	 */
	public FragmentSettingSettingPhotoImage() {
		super();
	}
	
	public FragmentSettingSettingPhotoImage (String stimageStyle){
		this.stimageStyle = stimageStyle;
		// Kept in the arguments too, so a fragment the system recreates keeps its style.
		Bundle args = new Bundle();
		args.putString("stimageStyle", stimageStyle);
		setArguments(args);
	}
	

	@Override
	public void onClick(View v) {
		// Each case posts the odd-numbered code unless the style is exactly "1". For example, "01"
		// or " 1" also take the avatar branch.
		switch (v.getId()) {
		case R.id.ll_comm_back:
			if (!"1".equals(stimageStyle)) {
				BusProvider
						.getInstance()
						.post(
								new FirstItemVisibleEvent(
										100000013));
			} else {
				BusProvider
						.getInstance()
						.post(
								new FirstItemVisibleEvent(
										100000012));
			}
			break;
		case R.id.ll_setting_photograph:
			if (!"1".equals(stimageStyle)) {
				BusProvider
						.getInstance()
						.post(
								new FirstItemVisibleEvent(
										100000015));

			} else {

				BusProvider
						.getInstance()
						.post(
								new FirstItemVisibleEvent(
										100000014));
			}
			break;
		case R.id.ll_setting_albums:
			if (!"1".equals(stimageStyle)) {
				BusProvider.getInstance().post(
						new FirstItemVisibleEvent(
								100000017));

			} else {

				BusProvider.getInstance().post(
						new FirstItemVisibleEvent(
								100000016));
			}

			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The saved argument wins over whatever the constructor set, and a fragment with no
		// arguments keeps its field.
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

	@Override
	public void onResume() {
		super.onResume();
		// The title and the click codes read the same field, so they always agree on cover versus
		// avatar.
		if (!"1".equals(stimageStyle)) {
			tv_comm_title.setText("设置头像");
		} else {
			tv_comm_title.setText("设置封面");
		}
		BusProvider.getInstance().register(this);
	}
	

}
