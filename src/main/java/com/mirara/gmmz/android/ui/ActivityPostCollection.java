/*
 * A screen listing collected posts, with a delete mode toggled by the action-bar delete button.
 * FragmentPostCollection shows the list. MenuFragment, which is added into the bottom layout only
 * in delete mode, holds the delete button and a progress bar. The pieces talk over the Otto bus:
 * each event carries a flag equal to act_hascode, and handlers drop events whose flag differs. The
 * flow is: toggle into delete mode, item clicks update the selected count and button text, the
 * menu button calls deleteSeletedItem, and a delete-succeeded event returns the screen to normal
 * mode.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.squareup.otto.Subscribe;

public class ActivityPostCollection extends ActivityBase {

	FragmentPostCollection mFragmentCollection;
	MenuFragment mFragmentMenu;
	View mBomItemLayout;
	int mItemSeletedCounts = 0;
	/**
	 * Tag shared with both fragments through their arguments. It starts as this object's hashCode
	 * and is restored from saved state, so fragments recreated with the old flag still match.
	 */
	int act_hascode;
	
	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityPostCollection.class);
		context.startActivity(intent);
	}
	
	private void initData() {
		act_hascode = hashCode();
	}
	
	private void initView() {
		initActionBar_Base();
		setEnableActionBarDelete();
		mBomItemLayout = findViewById(R.id.activity_bom_layout);
		
	}
	
	
	@Subscribe
	public void onListenerFragmentPostCollectionEvent(FragmentPostCollection.Event event) {
		// Events posted by a collection fragment belonging to another activity instance are
		// ignored here.
		if(event.flag != act_hascode) {
			return;
		}
		
		if(event.type == FragmentPostCollection.Event.TYPE_ITEMCLICK) {
			// The count mirrors the size of the fragment's selection; for example, three checked
			// items make the button read 删除 (3).
			mItemSeletedCounts = event.seletedItem.size();
			if(mFragmentMenu != null) {
				mFragmentMenu.updateMenuText("删除 ("+mItemSeletedCounts+")");
			}
			
		} else if(event.type == FragmentPostCollection.Event.TYPE_DELETESUCCEED) {
			changeToNormalMode();
		} else {
			if(event.type == FragmentPostCollection.Event.TYPE_DELETESUCCEED && mFragmentMenu != null && mFragmentMenu.isAdded()) {
				mFragmentMenu.changeButtonNormal();
			}
		}
		
	}
	
	@Subscribe
	public void onListenerMenuFragmentEvent(MenuFragment.Event event) {
		if(event.flag != act_hascode) {
			return;
		}
		
		// A tap with nothing selected does nothing, and the button stays in its normal state.
		if(mItemSeletedCounts > 0) {
			//执行删除操作
			if(mFragmentMenu != null && mFragmentMenu.isAdded()) {
				mFragmentMenu.changeButtonDoing();
			}
			doDeleteSeletedPost();
		}
	}
	
	private void doDeleteSeletedPost() {
		if(mFragmentCollection != null) {
			mFragmentCollection.deleteSeletedItem();
		}
	}
	
	/**
	 * On a fresh start the collection fragment is added and executed at once, so
	 * mFragmentCollection is attached before any toggle. After recreation both fragments are
	 * looked up by tag instead, and mFragmentMenu stays null if delete mode was not active.
	 */
	private void initPostCollectionFragment() {
		FragmentManager fm = getSupportFragmentManager();
		if(fm.findFragmentByTag(FragmentPostCollection.class.getName()) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			mFragmentCollection = FragmentPostCollection.newInstance(act_hascode);
			ft.add(R.id.colleage_relativelayout, mFragmentCollection, FragmentPostCollection.class.getName());
			ft.commit();
			fm.executePendingTransactions();
		} else {
			mFragmentCollection = (FragmentPostCollection) fm.findFragmentByTag(FragmentPostCollection.class.getName());
			mFragmentMenu = (MenuFragment) fm.findFragmentByTag(MenuFragment.class.getName());
		}
	}
	
	/**
	 * Leaves delete mode. It clears the count, fixes the bottom layout's height at its current
	 * measured size, and removes the menu with a slide-out animation. Only after the removal has
	 * executed does it tell the collection fragment to switch back. Nothing happens if no menu
	 * fragment is present.
	 */
	private void changeToNormalMode() {
		mItemSeletedCounts = 0;
		FragmentManager fm = getSupportFragmentManager();
		if(fm.findFragmentByTag(MenuFragment.class.getName()) != null) {
			LayoutParams params = mBomItemLayout.getLayoutParams();
			params.height = mBomItemLayout.getHeight();
			
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out );
			ft.remove(mFragmentMenu);
			
			if(!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
				mFragmentCollection.changeToNormalMode();
			}
		}
	}
	
	/**
	 * Enters delete mode by adding a new MenuFragment, whose tag lets the check above prevent a
	 * duplicate, and then switching the list. commitAllowingStateLoss lets this run even after
	 * state has been saved.
	 */
	private void changeToDeleteMode() {
		FragmentManager fm = getSupportFragmentManager();
		if(fm.findFragmentByTag(MenuFragment.class.getName()) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out );
			mFragmentMenu = MenuFragment.newInstance(act_hascode);
			ft.add(mBomItemLayout.getId(), mFragmentMenu , MenuFragment.class.getName());
			if(!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
				mFragmentCollection.changeToDeleteMode();
			}
		}
	}
	
	/**
	 * Toggles only after the list data has loaded; before that, or with no fragment, the
	 * action-bar button has no effect.
	 */
	@Override
	public void onActionBarDelete() {
		super.onActionBarDelete();
		
		if(mFragmentCollection != null) {
			if(mFragmentCollection.isDataLoadSucceed()) {
				if(mFragmentCollection.isDeleteMode()) {
					changeToNormalMode();
				} else {
					changeToDeleteMode();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_colleage);
		initData();
		// Replaces the fresh hashCode with the saved flag so it matches the arguments of the
		// restored fragments.
		if(savedInstanceState != null) {
			act_hascode = savedInstanceState.getInt("act_hascode", act_hascode);
		}
		initView();
		initPostCollectionFragment();
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("act_hascode", act_hascode);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}
	
	/**
	 * Bottom bar shown in delete mode. It posts an Event carrying its flag when the delete button
	 * is tapped, and the activity calls its methods to swap the button for a progress bar and
	 * back.
	 */
	public static class MenuFragment extends FragmentBase implements View.OnClickListener{

		private Button mDelete;
		private ProgressBar mPb;
		
		int mFlag;
		
		public static MenuFragment newInstance(int flag) {
			MenuFragment f = new MenuFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("flag", flag);
			f.setArguments(bundle);
			
			return f;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The flag comes from the arguments, which the fragment manager restores, so it
			// survives recreation.
			mFlag = getArguments().getInt("flag");
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_collection_bottom, container, false);
			mPb = (ProgressBar) v.findViewById(R.id.post_collection_bottom_pb);
			mDelete = (Button) v.findViewById(R.id.post_collection_bottom_delete);
			mDelete.setOnClickListener(this);
			// Each new view starts with the button visible and the progress bar hidden.
			changeButtonNormal();
			
			return v;
		}

		public void changeButtonDoing() { 
			mDelete.setVisibility(View.GONE);
			mPb.setVisibility(View.VISIBLE);
		}
		
		public void changeButtonNormal() { 
			mDelete.setVisibility(View.VISIBLE);
			mPb.setVisibility(View.GONE);
		}
		
		@Override
		public void onDestroyView() {
			super.onDestroyView();
		}

		@Override
		public void onClick(View v) {
			if(v == mDelete) { 
				BusProvider.getInstance().post(new Event(mFlag));
			}
			
		}
		
		/**
		 * The null check makes calls that arrive before onCreateView has set mDelete do nothing.
		 */
		public void updateMenuText(String text) {
			if(mDelete != null) { 
				mDelete.setText(text);
			}
		}

		public static class Event {
			/**
			 * 用于区分不同的FragmetManager的publish event，方便多个FragmentManager侦听同一种event时互不干扰
			 */
			public final int flag; 
			
			public Event(int flag) {
				this.flag = flag;
			}

		}

	}
	
}
