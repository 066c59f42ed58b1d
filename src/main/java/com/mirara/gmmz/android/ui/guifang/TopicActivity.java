/*
 * Hosts a TopicFragment under a simple action bar with a back button and a title. The oid passed
 * to open is read in onCreate and chosen between the fragment's two constructors.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.TopicFragment;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class TopicActivity extends ActivityBase{
	
	/**
     * oid
     */
	private String oid;
	/**
	 * 导航
	 */
	View mBack;
	private TextView mTitle;
	
	private TopicFragment mWebFragment;
	
    private void addFragment() {
		
		// The oid is null when the intent carries no "oid" extra; in that case the no-argument
		// constructor is used.
		if (oid == null) {
			mWebFragment = new TopicFragment();
		} else {
			mWebFragment = new TopicFragment(oid);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.fragmentcontainer, mWebFragment);
		// Added without a tag. Replace drops the copy restored on recreation.
		// Committing with state loss avoids IllegalStateException if state was already saved.
		transaction.commitAllowingStateLoss();
    }
    
    private void initActionBar() {
    	
    	// Must run after setContentView, since it looks up the action-bar views in the layout.
    	mBack =  findViewById(R.id.actionbar_home_layout);
        mBack.setOnClickListener(click);
        
        mTitle = (TextView)findViewById(R.id.actionbar_home_title);
        mTitle.setText("话题");
    }
    
    /**
     * This static entry point is how callers hand the oid to the screen; onCreate reads it back
     * under the same "oid" key.
     */
    public static void open(Context context,String oid){
    		Intent intent = new Intent();
    		intent.setClass(context, TopicActivity.class);
    		intent.putExtra("oid", oid);
    		context.startActivity(intent);
    }
    
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
	        if(view == mBack){
	        	finish();
	        }
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmenttab);
        oid = getIntent().getStringExtra("oid");
        initActionBar();
        // Runs on every onCreate, including recreation, which the replace call handles.
        addFragment();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
}
