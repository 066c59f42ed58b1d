/*
 * Shows a talk-search result list inside a container and swaps it for a "no result" page when the
 * list reports that nothing was found. The activity reads its keyword, title and mode from the
 * launching intent, adds the list fragment, and listens on the shared event bus. Events carry this
 * activity's hash code, so events from fragments of another instance are ignored. The button on
 * the no-result page posts a close event that finishes the activity.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

public class ActivitySearchTalkListResult extends ActivityBase {
	String keyword;
	String title;
	int requestCode;
	/**
	 * Stays COMM unless the intent carries a "type" extra, which only openForReply sets.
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
	
	/**
	 * Same as openForResult but adds the REPLEY type, so initFragment builds the reply variant of
	 * the list.
	 */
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
		// Stays registered until onDestroy, so fragment events reach event_result and
		// event_closeFromNoResultFragment.
		BusProvider.getInstance().register(this);
		// Must run before the next calls: initView needs title, and initFragment needs mType,
		// keyword and act_hasCode.
		initData();
		initActionBar_Base();
		initView();
		initFragment();
		// a restored "no result" page is dropped when the activity is recreated
		if(savedInstanceState!=null){
			FragmentManager fm = getSupportFragmentManager();
			// Its stored flag holds the previous instance's hash code, so its close button would
			// not match this activity.
			if(fm.findFragmentByTag(NoSearchResultFragment.class.getName())!=null){
				fm.beginTransaction().remove(fm.findFragmentByTag(NoSearchResultFragment.class.getName())).commit();
			}
		}
	}

	private void initData() {
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("type");
		if(serializable!=null){
			mType=(ActivityFindComment.TYPE) serializable;
		}
		// Falls back to -1 when the extra is absent.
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
		// Added only when absent, so a list fragment restored by the fragment manager is reused,
		// not duplicated.
		if(findFragmentByTag==null){
			Fragment fragment;
			if(mType==ActivityFindComment.TYPE.COMM)fragment = FragmentSearchTalkListResult.newInstance(act_hasCode,keyword);
			else fragment = FragmentSearchTalkListResult.newInstanceForReply(act_hasCode, keyword);
			fm.beginTransaction().add(R.id.ll_container, fragment,FragmentSearchTalkListResult.class.getName()).commit();
		}
	}
	
	private void showNoResultFragment(){
		// The replace call removes the list fragment from the container, and
		// commitAllowingStateLoss lets this run even after the activity's state was saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, NoSearchResultFragment.newInstance(act_hasCode, keyword), NoSearchResultFragment.class.getName()).commitAllowingStateLoss();
	}
	
	/**
	 * A type of 1 sets result 1, and a type of 0 sets result 0 and shows the no-result page. Any
	 * other type does nothing.
	 */
	@Subscribe public void event_result(FragmentSearchTalkListResult.Event e){
		if(e.activity==act_hasCode){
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
	
	/**
	 * Finishing returns the result code last set in event_result to the caller.
	 */
	@Subscribe public void event_closeFromNoResultFragment(NoSearchResultFragment.Event e){
		if(e.flag==act_hasCode){
			finish();
		}
	}
	

	public static class NoSearchResultFragment extends
			FragmentBase implements android.view.View.OnClickListener{
		int flag;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			Bundle arguments = getArguments();
			String searchStr = arguments.getString("searchStr");
			String format = String.format(getActivity().getResources().getString(R.string.act_find_comment_no_search_result_tip), searchStr);
			// Inflated with no parent, so the fragment manager attaches it to the container.
			View inflate = inflater.inflate(R.layout.fragment_result_less, null);
			((TextView)inflate.findViewById(R.id.tv)).setText(format);
			inflate.findViewById(R.id.btn).setOnClickListener(this);
			return inflate;
		}
	
		public static NoSearchResultFragment newInstance(int flag,String searchStr){
			NoSearchResultFragment f =new NoSearchResultFragment();
			Bundle b = new Bundle();
			b.putString("searchStr", searchStr);
			b.putInt("flag", flag);
			f.setArguments(b);
			return f;
		}
	
	
	
		@Override
		public void onClick(View v) {
			BusProvider.getInstance().post(new Event(flag, Event.CLOSE));
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Read here so that onClick can tag its event. This needs arguments from newInstance.
			flag = getArguments().getInt("flag");
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
		}

	

	
	

		/**
		 * The flag selects the target activity. The subscriber checks only the flag, not the type.
		 */
		public static class Event{
			public static final int CLOSE=1;
			final int flag;
			final int type;
			public Event(int flag,int type){
				this.flag=flag;
				this.type=type;
			}
		}
	}
}
