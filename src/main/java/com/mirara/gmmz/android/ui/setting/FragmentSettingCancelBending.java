/*
 * Shows a screen for removing a binding and turns its two taps into bus events: the back row posts
 * FirstItemVisibleEvent(10013) and the clear-binding row posts FirstItemVisibleEvent(10014),
 * leaving subscribers on BusProvider to act on them. onCreateView inflates the layout, applies the
 * shared typeface and fixed texts to two labels, and wires both rows to this fragment's onClick.
 * The fragment joins the bus in onResume and leaves it in onPause, so it is registered only while
 * it is in the foreground.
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
public class FragmentSettingCancelBending extends FragmentBase implements OnClickListener {

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, and any other view routed here posts nothing.
		switch (v.getId()) {
		case R.id.ll_tobending_clearbinding:
			BusProvider.getInstance().post(new FirstItemVisibleEvent(10014));
			break;
		case R.id.ll_comm_back:
			BusProvider.getInstance().post(new FirstItemVisibleEvent(10013));
			break;
			
		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.frag_setting_cancel_bending,
				container, false);
		((LinearLayout) view.findViewById(R.id.ll_comm_back))
				.setOnClickListener(this);
		
		TextView tv_comm_title = (TextView) view.findViewById(R.id.tv_comm_title);
		tv_comm_title.setTypeface(AppContext.getInstance().getTypeface());
		tv_comm_title.setText("取消绑定");
		
		TextView tv_comm_right_title = (TextView) view.findViewById(R.id.tv_tobending_cancelbinding);
		tv_comm_right_title.setTypeface(AppContext.getInstance().getTypeface());
		tv_comm_right_title.setText("解除绑定");
		
		((LinearLayout) view.findViewById(R.id.ll_tobending_clearbinding)).setOnClickListener(this);
		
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
		BusProvider.getInstance().register(this);
	}
	
	
	

}
