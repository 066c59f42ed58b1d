/*
 * Shows an intro screen with one download checkbox and a confirm button. Pressing the button posts
 * a GoInEvent on the shared bus, and whoever subscribes decides what happens next. The event
 * carries the download URL only when the box is checked.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentIntroductDownload extends FragmentBase  implements View.OnClickListener{
	
	private String downURL1 = "http://www.baidu.com";
	
	private CheckBox mCheck1;
	private Button   mGoinBtn ;
	
	public static FragmentIntroductDownload newInstance(){
		return new FragmentIntroductDownload();
	}
	
	/**
	 * Bus payload. It keeps its defaults of false and an empty URL unless the checkbox was checked
	 * when the button was pressed.
	 */
	public static class GoInEvent{
		public boolean download1 = false;
		public String  downUrl1 = "";
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view returned by the superclass is discarded, and this fragment's own layout is
		// inflated and returned.
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.jieshao_common_download_layout, container, false);
		mGoinBtn = (Button) rootView.findViewById(R.id.download_agree_and_into);
		mGoinBtn.setTypeface(AppContext.getInstance().getTypeface());
		mCheck1 = (CheckBox) rootView.findViewById(R.id.common_download_check_1);
		mCheck1.setTypeface(AppContext.getInstance().getTypeface());
		mGoinBtn.setOnClickListener(this); 
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the confirm button posts an event, and a new event is built on every press.
		if(v == mGoinBtn){
			GoInEvent  mDownloadEvent = new GoInEvent();
			if(mCheck1.isChecked()){
				mDownloadEvent.download1 = true;
				mDownloadEvent.downUrl1 =downURL1;
			}
			BusProvider.getInstance().post(mDownloadEvent);
		}
	} 
	
}
