/*
 * Shows the confirm panel for clearing the drafts box: a warning title and two buttons. Each
 * button only posts a FirstItemVisibleEvent with its code on the shared bus and leaves the action
 * to the subscriber.
 */
package com.mirara.gmmz.android.ui.drafts;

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
 * 草稿箱底部菜单：清空草稿箱发 10023，取消发 10022（guifang.SimpleActivity 处理）。
 */
public class FragmentDraftsClean extends FragmentBase implements OnClickListener {

	@Override
	public void onClick(View v) {
		// Dispatches by view id; any other id is ignored.
		switch (v.getId()) {
		case R.id.ll_drafts_clean_sure:
			BusProvider.getInstance().post(new FirstItemVisibleEvent(10023));
			break;
		case R.id.ll_drafts_clean_cancel:
			BusProvider.getInstance().post(new FirstItemVisibleEvent(10022));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass result is discarded; the panel comes from this inflate.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.frag_drafts_clean, container, false);
		TextView title = (TextView) view.findViewById(R.id.tv_drafts_clean_title);
		title.setTypeface(AppContext.getInstance().getTypeface());
		title.setText("清空后草稿无法恢复");
		// Both buttons route to onClick on this fragment.
		view.findViewById(R.id.ll_drafts_clean_sure).setOnClickListener(this);
		view.findViewById(R.id.ll_drafts_clean_cancel).setOnClickListener(this);
		return view;
	}
}
