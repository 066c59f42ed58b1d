/*
 * Shows a report dialog listing up to five reasons and a cancel button. newInstance stores the
 * target id and the reason texts in the fragment arguments; onCreate reads them back, and
 * onCreateView binds the five rows and fills them. Every click posts a FragmentJuBao_Event on the
 * shared bus: reason rows send DOJUBAO with the row's text, and cancel sends CLOSE. The bus
 * subscriber acts on the event.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentJuBao extends FragmentBase implements View.OnClickListener {
	private TextView  mT1;
	private TextView  mT2;
	private TextView  mT3;
	private TextView  mT4;
	private TextView  mT5;
	
	private View mCancel;
	
	private String mPd;
	
	private String[] reason ;
	
	/**
	 * Fills rows in order, one per reason. Reasons past the fifth are ignored, and rows past the
	 * array length keep their layout visibility. For example, 3 reasons show mT1 to mT3 and leave
	 * mT4 and mT5 untouched.
	 */
	private void initReason(){
		for (int i = 0 ; i  < reason.length ; i++) {
			if (i ==0  ) {
				mT1.setVisibility(View.VISIBLE);
				mT1.setText(reason[i]);
			}else if ( i == 1){
				mT2.setVisibility(View.VISIBLE);
				mT2.setText(reason[i]);
			}else if ( i == 2){
				mT3.setVisibility(View.VISIBLE);
				mT3.setText(reason[i]);
			}else if ( i == 3){
				mT4.setVisibility(View.VISIBLE);
				mT4.setText(reason[i]);
			}else if ( i == 4){
				mT5.setVisibility(View.VISIBLE);
				mT5.setText(reason[i]);
			}
		}
	}
	
	
	/**
	 * The values go into the arguments Bundle, so they are restored when the system recreates the
	 * fragment.
	 */
	public static FragmentJuBao newInstance(String pd,String[] reason){
		FragmentJuBao fragment = new FragmentJuBao();
		Bundle args = new Bundle();
		args.putString("id", pd);
		args.putStringArray("reason", reason);
		fragment.setArguments(args);
		return fragment ;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys "id" and "reason" must match the ones written in newInstance.
		mPd = getArguments().getString("id");
		reason = getArguments().getStringArray("reason");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.a_juba_reason_dialog, container,false);
		mT1 = (TextView) rootView.findViewById(R.id.jubao_reason_1);
		mT2 = (TextView) rootView.findViewById(R.id.jubao_reason_2);
		mT3 = (TextView) rootView.findViewById(R.id.jubao_reason_3);
		mT4= (TextView) rootView.findViewById(R.id.jubao_reason_4);
		mT5 = (TextView) rootView.findViewById(R.id.jubao_reason_5);
		
		mT1.setTypeface(AppContext.getInstance().getTypeface());
		mT2.setTypeface(AppContext.getInstance().getTypeface());
		mT3.setTypeface(AppContext.getInstance().getTypeface());
		mT4.setTypeface(AppContext.getInstance().getTypeface());
		mT5.setTypeface(AppContext.getInstance().getTypeface());
		
		mCancel = rootView.findViewById(R.id.jubao_reason_cancel);
		
		mCancel.setOnClickListener(this);
		mT1.setOnClickListener(this);
		mT2.setOnClickListener(this);
		mT3.setOnClickListener(this);
		mT4.setOnClickListener(this);
		mT5.setOnClickListener(this);
		
		// Runs after all five rows are bound, because initReason writes to them.
		initReason();
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Every event carries the stored id, whichever view was clicked.
		FragmentJuBao_Event mEvent = new FragmentJuBao_Event();
		mEvent.pinglunId = mPd;
		// The reason sent is the text currently shown in the clicked row, which initReason set
		// from the arguments.
		if (v == mT1) {
			mEvent.reason = mT1.getText().toString();
			mEvent.option = FragmentJuBao_Event.Options.DOJUBAO;
		}else if (v== mT2) {
			mEvent.reason = mT2.getText().toString();
			mEvent.option = FragmentJuBao_Event.Options.DOJUBAO;
		} else if (v== mT3) {
			mEvent.reason = mT3.getText().toString();
			mEvent.option = FragmentJuBao_Event.Options.DOJUBAO;
		}else if (v == mT4) {
			mEvent.reason = mT4.getText().toString();
			mEvent.option = FragmentJuBao_Event.Options.DOJUBAO;
		} else if (v == mT5) {
			mEvent.reason = mT5.getText().toString();
			mEvent.option = FragmentJuBao_Event.Options.DOJUBAO;
		} else if (v == mCancel) {
			mEvent.option = FragmentJuBao_Event.Options.CLOSE;
		}
		BusProvider.getInstance().post(mEvent);
	}
	
	
	/**
	 * Event posted on the bus. option tells the subscriber whether to submit the report or close
	 * the dialog.
	 */
	public static class FragmentJuBao_Event{
		public Options option;
		
		public String pinglunId;
		/**
		 * 举报原因
		 */
		public String reason;
		public static enum Options{
			OPEN,
			CLOSE,
			DOJUBAO
		}
	}
	
	
}
