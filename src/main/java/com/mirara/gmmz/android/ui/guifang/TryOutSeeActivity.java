/*
 * Hosts the try-out screen, choosing between TryOutZongFragment and TryOutFragment from the oid
 * extra and the user's stored profile. The fragment is added only on first creation; after
 * recreation the field is pointed at the fragment the FragmentManager restored.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.ui.TryOutFragment;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.tryout.TryOutZongFragment;

public class TryOutSeeActivity extends ActivityBase{
	
	/**
     * oid
     */
	private String oid;
	
	/**
	 * 导航
	 */
	View mBack;
	private TextView mTitle;
	
	private Fragment mWebFragment;
	
    private void addFragment() {
		
		// An empty oid means the choice depends on the profile. TryOutZongFragment is used only
		// when personal data exists, getIsHasTry is "1" and the user is logged in. A null oid
		// fails equals here and goes to TryOutFragment(oid), like any other non-empty value.
		if ("".equals(oid)) {
			PersonalDataMessage personalDataMessage=((AppContext)getApplication()).getPersonalDataMessage();
			if(personalDataMessage!=null && "1".equals(personalDataMessage.getIsHasTry()) && AppContext.getInstance().isLogin()){
				mWebFragment = new TryOutZongFragment();
			}else{
				mWebFragment = new TryOutFragment();
			}
		} else {
			mWebFragment = new TryOutFragment(oid);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Uses add rather than replace, so this must not run again on a container that already
		// holds the restored fragment.
		transaction.add(R.id.fragmentcontainer, mWebFragment);
		transaction.commitAllowingStateLoss();
    }
    
    private void initActionBar() {
    	
    	mBack =  findViewById(R.id.actionbar_home_layout);
        mBack.setOnClickListener(click);
        
        mTitle = (TextView)findViewById(R.id.actionbar_home_title);
        mTitle.setText("试用");
    }
    
    public static void open(Context context,String oid){
    		Intent intent = new Intent();
    		intent.setClass(context, TryOutSeeActivity.class);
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
        // A fresh start adds the fragment. On recreation the system has already restored it into
        // the container, so the field is only looked up again to avoid a second copy.
        if (savedInstanceState == null) {
            addFragment();
        } else {
            mWebFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentcontainer);
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
}
