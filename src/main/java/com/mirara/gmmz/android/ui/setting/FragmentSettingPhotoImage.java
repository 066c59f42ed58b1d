/*
 * Offers a choice between taking a photo and picking from an album, for either a cover image or an
 * avatar, and reports each tap as a FirstItemVisibleEvent on the shared bus. The style string
 * comes from the constructor and is read again from the fragment arguments in onCreateView, so it
 * is settled before onResume sets the title and before any click. Each of the three rows posts one
 * of two codes depending on whether the style is "1": back posts 100012 or 100013, photograph
 * 100014 or 100015, and albums 100016 or 100017. Bus registration lasts from onResume to onPause.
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
public class FragmentSettingPhotoImage extends FragmentBase implements
		OnClickListener {
	/**
	 * Bound in onCreateView and given its text from stimageStyle on every onResume, so onResume
	 * depends on the view already existing.
	 */
	private TextView tv_comm_title;

	// "1" selects the cover image, anything else the avatar
	private String stimageStyle;

	/**
	 * Used alone, without arguments, this constructor leaves stimageStyle null, and
	 * "1".equals(null) is false, so every branch takes the avatar path.
	 */
	public FragmentSettingPhotoImage() {
		super();
	}
	
	public FragmentSettingPhotoImage (String stimageStyle){
		this.stimageStyle = stimageStyle;
		// Kept in the arguments too, so a fragment the system recreates keeps its style.
		Bundle args = new Bundle();
		args.putString("stimageStyle", stimageStyle);
		setArguments(args);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_comm_back:
			// Example: with stimageStyle "1" the else branch posts 100012, while null or "2" take
			// this branch and post 100013. The other two cases split the same way.
			if (!"1".equals(stimageStyle)) {
				BusProvider
						.getInstance()
						.post(
								new FirstItemVisibleEvent(
										100013));
			} else {
				BusProvider
						.getInstance()
						.post(
								new FirstItemVisibleEvent(
										100012));
			}
			break;

		case R.id.ll_setting_photograph:
			if (!"1".equals(stimageStyle)) {
				BusProvider
						.getInstance()
						.post(
								new FirstItemVisibleEvent(
										100015));

			} else {

				BusProvider
						.getInstance()
						.post(
								new FirstItemVisibleEvent(
										100014));
			}
			break;
		case R.id.ll_setting_albums:
			if (!"1".equals(stimageStyle)) {
				BusProvider.getInstance().post(
						new FirstItemVisibleEvent(
								100017));

			} else {

				BusProvider.getInstance().post(
						new FirstItemVisibleEvent(
								100016));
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
		// The saved argument replaces whatever the constructor set. A fragment with no arguments
		// keeps its current field value.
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
		if (!"1".equals(stimageStyle)) {
			tv_comm_title.setText("设置头像");
		} else {
			tv_comm_title.setText("设置封面");
		}
		BusProvider.getInstance().register(this);
	}

	

}
