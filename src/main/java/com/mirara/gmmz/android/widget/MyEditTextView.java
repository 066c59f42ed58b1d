/*
 * An EditText that sends a touch to the login screen whenever the user is not logged in, and still
 * lets the field handle that touch normally. It also asks its parent not to intercept touches
 * while it dispatches generic focused events.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.ActivityLogin;

public class MyEditTextView extends EditText{

	private RelativeLayout header_userName;
	private RelativeLayout user_stop_layout;
	private RelativeLayout live_play_header;
	private RelativeLayout live_playBack_layout;
	public MyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// initView runs only from this three-argument constructor; views created by the other two
		// constructors never look up these layouts.
		initView();
	}
	public MyEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyEditTextView(Context context) {
		super(context);
	}
	
	private void initView() {
		header_userName = (RelativeLayout) findViewById(R.id.header_userName);
		user_stop_layout = (RelativeLayout) findViewById(R.id.user_stop_layout);
		live_play_header = (RelativeLayout) findViewById(R.id.live_play_header);
	}
	
	
	@Override
	protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
		// Stops ancestors such as scrolling containers from taking over the gesture while this
		// field handles the event.
		getParent( ).requestDisallowInterceptTouchEvent( true );
		return super.dispatchGenericFocusedEvent( event );
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// getAction is compared raw, so only the first finger going down matches; later pointers
		// carry index bits and fall through to default.
		case MotionEvent.ACTION_DOWN:
			// 未登录时打开登录页
			if(!AppContext.getInstance().isLogin()){
				ActivityLogin.open(getContext());
			}
			
			break;

		default:
			break;
		}
		 // The touch reaches EditText in both cases, so focus and cursor placement still happen
		 // when the login screen opens.
		 return super.onTouchEvent(event);
	} 
}
