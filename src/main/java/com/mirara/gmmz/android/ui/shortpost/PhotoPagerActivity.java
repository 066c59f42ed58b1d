/*
 * Shows a pager of photos where the user marks pages as selected and picks one as the first-show
 * photo before moving on to PhotoDisposeActivity. onCreate reads the paths, the start page and a
 * list of Photo objects from the intent. Page positions index straight into that Photo list, whose
 * flags drive the bottom bar on each page change. Clicks change those flags and add or remove the
 * current path in paths, whose size is the count shown. The activity is registered on the event
 * bus from onCreate to onDestroy and closes on two event ids.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.fragment.ImagePagerFragment;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerActivity extends ActivityBase {
	public static final String EXTRA_PHOTOS = "photos";
	public static final String EXTRA_CURRENT_ITEM = "current_item";
	public static final String SELECTED_PHOTOS = "selectedphoto";
	/**
	 * One Photo per pager page, looked up by page position, so it needs an entry for every page.
	 */
	List<Photo> selectedPhoto = null;
	TextView selectPager;
	ImageView selectStatePager;
	ImageView selectStatePagerTwo;
	TextView tvSelect;
	TextView compeltePager;
	RelativeLayout pagerBottom;
	TextView changetitlePager;
	TextView selectNumbersPager;
	RelativeLayout backPhotopager;
	
	private ImagePagerFragment pagerFragment;
	private int selectedpostion=0;
	/**
	 * Paths from the intent, also handed to the pager; selecting appends the current path and
	 * deselecting removes it.
	 */
	List<String> paths = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getInstance().register(this);
		setContentView(R.layout.photo_pager);
		// Must follow setContentView, because the binder and the fragment lookup below search the
		// inflated layout.
		ButterKnife.bind(this);

		int pagerPosition = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
		selectedPhoto = (List<Photo>) getIntent().getSerializableExtra(SELECTED_PHOTOS);
		paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);

		pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
		pagerFragment.setPhotos(paths, pagerPosition);
		pagerFragment.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Photo ko = selectedPhoto.get(position);
				
				Log.d("PhotoPagerActivity", "当前的位置值2=="+position);
				Log.d("PhotoPagerActivity", "当前的位置值2Photo的是否选中=="+selectedPhoto.get(position).isSelected());
				if(ko.isSelected()){
					changeViewState(true);
				}else{
					changeViewState(false);
				}
				if(ko.isFirstShow()){
					changeViewStateFirstShow(true);
				}else{
					changeViewStateFirstShow(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Runs on every scroll callback, so the title follows the drag; it reads the
				// pager's current item, not the scroll offset.
				updateActionBarTitle();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The starting bar state comes from the photo at pagerPosition.
		if (selectedPhoto.get(pagerPosition).isSelected()) {
			changeViewState(true);
		}else{
			changeViewState(false);
		}
		changeViewStateFirstShow(selectedPhoto.get(pagerPosition).isFirstShow());
		
		Log.d("PhotoPagerActivity", "当前的位置值1=="+selectedpostion);
		
		if (paths.size() > 0) {
			selectNumbersPager.setVisibility(View.VISIBLE);
			selectNumbersPager.setText(String.valueOf(paths.size()));
		}else{
			selectNumbersPager.setVisibility(View.GONE);
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with register in onCreate; the bus holds registered objects, so skipping this
		// would keep delivering events to a destroyed activity.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onPostTopicSucceed(String msg) {
		super.onPostTopicSucceed(msg);
		finish();
	}

	public void updateActionBarTitle() {
		// With current item 0 and five paths the format gets 1 and 5, turning the zero-based index
		// into a one-based page number.
		changetitlePager.setText(getString(R.string.image_index, pagerFragment.getViewPager().getCurrentItem() + 1, pagerFragment.getPaths().size()));
	}

	/**
	 * 点击选中或者未选中切换底部View背景状态
	 */
	public void changeViewState(Boolean selectedtwo) {
		// Calls passing true or false box to this Boolean overload; the int overload below is a
		// different method that changes Photo state.
		selectPager.setSelected(selectedtwo);
		selectStatePager.setSelected(selectedtwo);
		selectNumbersPager.setText(String.valueOf(paths.size()));
		if(paths.size() >0){
			selectNumbersPager.setVisibility(View.VISIBLE);
			selectNumbersPager.setText(String.valueOf(paths.size()));
		}else{
			selectNumbersPager.setVisibility(View.GONE);
		}
		
	}
	final void changeViewStateFirstShow(boolean selected) {
		selectStatePagerTwo.setSelected(selected);
		tvSelect.setSelected(selected);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_photopager:
			finish();
			break;
		case R.id.select_state_pager:
			changeViewState(1);
			
			break;
		case R.id.tv_select_two:
			changeViewState(2);
			break;
		case R.id.compelte_pager:
			SendTheGetData();
			break;
		}
	}

	/**
	 * 收集已选图片并跳转到PhotoDisposeActivity
	 */
	private void SendTheGetData() {
		// lastPhoto follows the order of paths; a Photo is added once per matching path, so
		// duplicate paths give duplicate entries.
		List<Photo> lastPhoto = new ArrayList<>();
		if (paths.size()>0) {
			for (int i = 0;i<paths.size();i++) {
				for (int j =0 ; j < selectedPhoto.size(); j++) {
					Photo ko = selectedPhoto.get(j);
					
					if (paths.get(i).equals(ko.getPath())) {
						lastPhoto.add(selectedPhoto.get(j));
					}
				}
			}
		}else{
			// With no paths left, the photo on screen is sent alone and marked first-show.
			selectedPhoto.get(pagerFragment.getCurrentItem()).setIsFirstShow(true);
			lastPhoto.add(selectedPhoto.get(pagerFragment.getCurrentItem()));
		}
		Log.d("PhotoPagerActivity", "最后得到的数据个数=="+lastPhoto.size());
		
		// A single-element list is passed on as it is, marked or not.
		if (lastPhoto.size() >1) {
			// If no element is first-show, the first element gets the mark. For example, with
			// three photos and none marked, index 0 is marked.
			for (int i =0;i<lastPhoto.size();i++) {

				if (!lastPhoto.get(i).isFirstShow() == true) {
					if(i == lastPhoto.size()-1){
						lastPhoto.get(0).setIsFirstShow(true);
					}
				} else {
					break;
				}

			}
		}
		Intent intent = new Intent();
		intent.setClass(this, PhotoDisposeActivity.class);
		Bundle bu = new Bundle();  
		// The cast holds because lastPhoto is an ArrayList; the Photo entries must themselves be
		// serializable for the bundle to carry them.
		bu.putSerializable("lastdata", (Serializable) lastPhoto); 
		intent.putExtras(bu);
		startActivity(intent);

	}

	@Subscribe
	public void closeEvent(FirstItemVisibleEvent closeEvent) {
		// Both subscribers take the same event type, so each posted event reaches both; each
		// finishes only on its own id.
		switch (closeEvent.eventId) {
		case 25255252:
			finish();
			break;
		}
	}
	
	//区域广播
	@Subscribe
	public void getFinishFlag(FirstItemVisibleEvent id){
		if(id.eventId == 3000040){
			finish();
		}
		
	}
	/**
	 * Works on the Photo under the pager's current item; x is 1 for the selection toggle and 2 for
	 * first-show, and any other value changes nothing.
	 */
	private void changeViewState(int x) {
		Photo photo = selectedPhoto.get(pagerFragment.getCurrentItem());
		if (x == 1) {
			Log.d("PhotoPagerActivity", "当前的位置值3点击前=="+pagerFragment.getCurrentItem());
			Log.d("PhotoPagerActivity", "当前的位置值3点击前是否选中=="+photo.isSelected());

			if (photo.isSelected()) {//选择，然后点击取消
				photo.setIsSelected(false);
				// Removing by object drops the first equal path; first-show is cleared too, so
				// deselecting does not leave that mark behind.
				paths.remove(photo.getPath());
				changeViewState(false);
				
				if(photo.isFirstShow()){
					photo.setIsFirstShow(false);
					changeViewStateFirstShow(false);
				}
				Log.d("PhotoPagerActivity", "当前的数据源集合个数=="+paths.size());
			} else {//未选择，然后点击会选择
				photo.setIsSelected(true);
				paths.add(photo.getPath());
				changeViewState(true);
				
				Log.d("PhotoPagerActivity", "当前的数据源集合个数=="+paths.size());
			}
			Log.d("PhotoPagerActivity", "当前的位置值3点击后=="+pagerFragment.getCurrentItem());
			Log.d("PhotoPagerActivity", "当前的位置值3点击后是否选中=="+photo.isSelected());

		}else if(x ==2){
			if(photo.isSelected()){
				if(!photo.isFirstShow()){ 
					photo.setIsFirstShow(true);  
					changeViewStateFirstShow(true);
					// Clearing every other index leaves the current photo as the only first-show
					// photo in selectedPhoto.
					for (int i =0;i<selectedPhoto.size();i++) {
						if(i != pagerFragment.getCurrentItem()){
							selectedPhoto.get(i).setIsFirstShow(false);
						}
					}
				}
			}else{
				// First-show can only go to a selected photo, so otherwise the user just gets a
				// toast.
				UIHelper.showAppToast(this, "您没有选取该图片！");
			}
		}
	}
}
