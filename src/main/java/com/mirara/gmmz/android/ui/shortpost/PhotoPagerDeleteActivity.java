/*
 * Shows the photos passed in through the intent in a ViewPager, lets the user mark the current one
 * as the first-show image or remove it, and hands the edited list back as the result. onCreate
 * binds the views, then initdata reads the list and the start index and installs the adapter and a
 * page listener. passData is the shared state: changeViewState and deleteItem change it, and
 * preparePassBackData returns it. The select indicator and the label follow the current page's
 * first-show flag.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.shortpost.adapters.DeletePagerAdapter;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

import java.io.Serializable;
import java.util.List;

/**
 * @title 删除
 * 
 */
public class PhotoPagerDeleteActivity extends ActivityBase {
	public static final String CURRENTINDEX = "currentindex";
	public static final String BACK_DATA = "back_data";
	public static final String DATA_PASS = "datapass";
	RelativeLayout backPhoto;
	TextView changeNumbers;
	ViewPager viewpager;
	ImageView selectState;
	TextView tvPhotodelete;
	TextView delete;
	private DeletePagerAdapter pagerAdapter;
	List<Photo> passData;
	private int currentIndex;
	private int hasFirstFlag = 0;

	/**
	 * 修改选择状态
	 */
	private void changeViewState() {
		Photo photo = passData.get(viewpager.getCurrentItem());
		// This only acts when the current photo is not yet marked, so a marked photo cannot be
		// unmarked here. For example, with three photos, page 1 shown and photo 0 marked, photo 1
		// becomes true and photos 0 and 2 become false.
		if (!photo.isFirstShow()) {
			photo.setIsFirstShow(true);
			changeViewStateFirstShow(true);
			for (int i = 0; i < passData.size(); i++) {
				if (i != viewpager.getCurrentItem()) {
					passData.get(i).setIsFirstShow(false);
				}
			}
		}
	}

	final void changeViewStateFirstShow(boolean flag) {
		if (flag) {
			selectState.setSelected(true);
			tvPhotodelete.setSelected(true);
		} else {
			selectState.setSelected(false);
			tvPhotodelete.setSelected(false);
		}
	}

	/**
	 * click listener
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_photodelete:
			preparePassBackData();
			break;
		case R.id.tv_photodelete:
			changeViewState();
			break;
		case R.id.compelte_photodelete:
			deleteItem();
			break;
		default:
			break;
		}
	}

	/**
	 * 删除
	 */
	private void deleteItem() {
		Photo photo = passData.get(viewpager.getCurrentItem());
		// The last remaining photo can't be removed, so this method never empties the list. With
		// two photos one can go; with one photo left a toast is shown instead.
		if (passData.size() > 1) {
			passData.remove(photo);
			pagerAdapter.notifyDataSetChanged();
		} else {
			UIHelper.showAppToast(this, "至少要选择一张图片");
		}
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {
		// The cast is unchecked, so the caller must put a non-empty List<Photo> under DATA_PASS,
		// because passData.get(currentIndex) runs right below.
		passData = (List<Photo>) this.getIntent().getSerializableExtra(
				DATA_PASS);
		currentIndex = this.getIntent().getIntExtra(CURRENTINDEX, 0);
		pagerAdapter = new DeletePagerAdapter(this, passData);
		viewpager.setAdapter(pagerAdapter);
		viewpager.setCurrentItem(currentIndex);
		// Setting the offscreen limit to the list size keeps every page alive rather than only the
		// neighbouring pages.
		viewpager.setOffscreenPageLimit(passData.size());
		if (passData.get(currentIndex).isFirstShow()) {
			changeViewStateFirstShow(true);
		}
		viewpager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						// Rebuilds the counter during every scroll from the one-based current item
						// and the list size; the third of five pages passes 3 and 5.
						updateActionBarTitle();
					}

					@Override
					public void onPageSelected(int position) {
						// Each page change syncs the indicator and label with that photo's flag.
						if (passData.get(position).isFirstShow()) {// 如果显示第一张图
							changeViewStateFirstShow(true);
						} else {
							changeViewStateFirstShow(false);
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

	}

	/**
	 * 准备回传数据
	 */
	private void preparePassBackData() {
		// While the list is empty nothing is returned and the activity is not finished here.
		if (passData.size() > 0) {// 如果有轮播
			// 查询是否有选轮播图
			for (int i = 0; i < passData.size(); i++) {
				if (passData.get(i).isFirstShow()) {
					hasFirstFlag++;
				}
			}
			// If no photo is marked, photo 0 is marked before the list is sent back.
			if (hasFirstFlag == 0) {// 如果没有轮播图，就默认第一张是轮播图
				passData.get(0).setIsFirstShow(true);
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(BACK_DATA, (Serializable) passData);
			intent.putExtras(bundle);
			this.setResult(1, intent);
			this.finish();
		}
	}

	/**
	 * init
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_photo_pager_delete);
		ButterKnife.bind(this);
		initdata();
	}

	public void updateActionBarTitle() {
		changeNumbers.setText(getString(R.string.image_index,
				(viewpager.getCurrentItem() + 1), passData.size()));
	}

	@Override
	public void onBackPressed() {
		// The list is handed back before the default back handling runs.
		preparePassBackData();
		super.onBackPressed();
	}

	@Override
	public void onPostTopicSucceed(String flag) {
		super.onPostTopicSucceed(flag);
		this.finish();
	};
}
