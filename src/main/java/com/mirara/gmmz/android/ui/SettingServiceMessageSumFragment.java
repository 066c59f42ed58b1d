/*
 * Shows the app's terms of service. It inflates a fixed layout and fills its text view from a
 * string resource, in the app-wide typeface.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

/**
 * 应用服务条款的正文（SettingServiceMessageActivity）。
 */
public class SettingServiceMessageSumFragment extends FragmentBase {

	/**
	 * Plain factory with no arguments; the fragment keeps no state of its own.
	 */
	public static SettingServiceMessageSumFragment newInstance() {
		return new SettingServiceMessageSumFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting_service_message, container, false);
		TextView content = (TextView) view.findViewById(R.id.setting_app_service_content);
		// Typeface is applied before the text so the whole body renders in the app font.
		content.setTypeface(AppContext.getInstance().getTypeface());
		content.setText(R.string.setting_app_service_content);
		return view;
	}
}
