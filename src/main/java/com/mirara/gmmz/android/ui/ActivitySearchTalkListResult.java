package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

/**
 * Result page for a talk search. The hash code in act_hasCode tags bus events so only this
 * instance reacts to them.
 */
public class ActivitySearchTalkListResult extends ActivityBase {
	String keyword;
	String title;
	int requestCode;
	/**
	 * Stays COMM unless the intent carries a "type" extra, which only openForReply adds.
	 */
	private ActivityFindComment.TYPE mType=ActivityFindComment.TYPE.COMM;
	int act_hasCode;
	public static void openForResult(Activity activity,int requestCode,String title,String keyword){
		Intent intent = new Intent();
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("title", title);
		intent.putExtra("keyword", keyword);
		intent.setClass(activity, ActivitySearchTalkListResult.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void openForReply(Activity activity,int requestCode,String title,String keyword){
		Intent intent = new Intent();
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("title", title);
		intent.putExtra("keyword", keyword);
		intent.putExtra("type", ActivityFindComment.TYPE.REPLEY);
		intent.setClass(activity, ActivitySearchTalkListResult.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_find_comment);
		// Registered before the fragment is created and kept until onDestroy, so events can arrive
		// while paused.
		BusProvider.getInstance().register(this);
		initData();
		initActionBar_Base();
		initView();
		initFragment();
		// a restored "no result" page is dropped when the activity is recreated
		if(savedInstanceState!=null){
			FragmentManager fm = getSupportFragmentManager();
			if(fm.findFragmentByTag(ActivitySearchTalkListResult$NoSearchResultFragment.class.getName())!=null){
				fm.beginTransaction().remove(fm.findFragmentByTag(ActivitySearchTalkListResult$NoSearchResultFragment.class.getName())).commit();
			}
		}
	}

	private void initData() {
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("type");
		if(serializable!=null){
			mType=(ActivityFindComment.TYPE) serializable;
		}
		// -1 when the intent has no "requestCode".
		requestCode=intent.getIntExtra("requestCode", -1);
		title=intent.getStringExtra("title");
		keyword=intent.getStringExtra("keyword");
		act_hasCode=this.hashCode();
	}
	
	private void initView(){
		setTitle(title);
	}
	
	private void initFragment(){
		FragmentManager fm = getSupportFragmentManager();
		Fragment findFragmentByTag = fm.findFragmentByTag(FragmentSearchTalkListResult.class.getName());
		// After recreation the FragmentManager already holds this fragment; adding again would
		// stack a second list.
		if(findFragmentByTag==null){
			Fragment fragment;
			if(mType==ActivityFindComment.TYPE.COMM)fragment = FragmentSearchTalkListResult.newInstance(act_hasCode,keyword);
			else fragment = FragmentSearchTalkListResult.newInstanceForReply(act_hasCode, keyword);
			fm.beginTransaction().add(R.id.ll_container, fragment,FragmentSearchTalkListResult.class.getName()).commit();
		}
	}
	
	private void showNoResultFragment(){
		// Replaces the result list. Allowing state loss lets a bus event that arrives after state
		// is saved still switch pages.
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, ActivitySearchTalkListResult$NoSearchResultFragment.newInstance(act_hasCode, keyword), ActivitySearchTalkListResult$NoSearchResultFragment.class.getName()).commitAllowingStateLoss();
	}
	
	@Subscribe public void event_result(FragmentSearchTalkListResult.Event e){
		// Events from another instance's fragments carry a different hash code and are ignored.
		if(e.activity==act_hasCode){
			// Type 1 only sets the result; type 0 also shows the no-result page; other types do
			// nothing.
			if(e.type==1){
				setResult(1);
			} else if(e.type==0){
				setResult(0);
				showNoResultFragment();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	@Subscribe public void event_closeFromNoResultFragment(ActivitySearchTalkListResult$NoSearchResultFragment$Event e){
		// Closes only when the no-result page of this instance sent the event.
		if(e.flag==act_hasCode){
			finish();
		}
	}
	

}
