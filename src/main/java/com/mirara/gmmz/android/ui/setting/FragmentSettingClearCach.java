/*
 * Shows a confirm-or-cancel panel for clearing the cache. Each button press becomes an event with
 * a numeric code posted on the shared bus; the clearing itself happens wherever that event is
 * received.
 */
package com.mirara.gmmz.android.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

/**
 * 设置页底部的清除缓存菜单：确认清除发 10008，取消发 10009（SettingActivity 处理）。
 */
public class FragmentSettingClearCach extends FragmentBase implements OnClickListener {

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in onCreateView send clicks here, and any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.ll_setting_clear_cach_sure:
			BusProvider.getInstance().post(new FirstItemVisibleEvent(10008));
			break;
		case R.id.ll_setting_clear_cach_cancel:
			BusProvider.getInstance().post(new FirstItemVisibleEvent(10009));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass result is discarded; this fragment inflates and returns its own layout.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.frag_setting_clear_cach, container, false);
		TextView title = (TextView) view.findViewById(R.id.tv_setting_clear_cach_title);
		// The title uses the app-wide typeface taken from AppContext.
		title.setTypeface(AppContext.getInstance().getTypeface());
		title.setText("确定清除缓存吗？");
		view.findViewById(R.id.ll_setting_clear_cach_sure).setOnClickListener(this);
		view.findViewById(R.id.ll_setting_clear_cach_cancel).setOnClickListener(this);
		return view;
	}
}
