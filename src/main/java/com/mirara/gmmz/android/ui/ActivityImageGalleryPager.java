/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching Intent, starting at
 * a given index, with a page counter and a save button. onCreate reads the extras and installs a
 * FragmentStatePagerAdapter whose pages are FragmentPhoneView fragments. The page-change listener
 * keeps mPosition and the counter in step, and when scrolling settles it posts a position event on
 * the Otto bus tagged with this activity's hashCode. The activity listens on the bus only between
 * onResume and onPause, and closes when a tap event carrying its own tag arrives. Save results
 * come back through a Handler that shows the toasts.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.FileUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.utils.UIHelper.SaveImageFromNetCallback;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

public class ActivityImageGalleryPager extends ActivityBase {
	int mPosition;
	String[] mImageList;
	/**
	 * Save state per URL: true while a download runs, false once it has succeeded. A missing key
	 * means the image was never saved or the last attempt failed.
	 */
	Map<String, Boolean> mSavingPosition;
	/**
	 * Optional animation pair from the Intent. Only index 1 is used, as the exit animation, and
	 * only when the array has exactly two entries.
	 */
	int[] mAnima;

	private HackyViewPager mViewPager;
	private ImagePagerAdapter mPagerAdapter;
	private TextView mV_pageNumber;
	private View mV_save;

	/**
	 * Save callbacks post here instead of touching the UI themselves. what 1 carries the saved
	 * path, which is added to the media gallery before the success toast; what 2 shows the failure
	 * toast.
	 */
	Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (1 == what) {
				String path = (String) msg.obj;
				FileUtils.galleryAddPic(AppContext.getInstance(), path);
				UIHelper.showAppToast(ActivityImageGalleryPager.this, "图片保存成功");
			} else if (2 == what) {
				UIHelper.showAppToast(ActivityImageGalleryPager.this, "图片保存失败");
			}
		}
	};

	/**
	 * Saves the image at mPosition after checking, in order, that the index is in range, that the
	 * URL is not already saving or saved, that the storage directory exists and that enough free
	 * space remains.
	 */
	private void downImage() {
		if (mPosition < mImageList.length) {
			String url = getPositionFileURL(mPosition);
			if (mSavingPosition.containsKey(url)) {
				boolean isSaving = mSavingPosition.get(url);
				if (isSaving) {
					UIHelper.showAppToast(ActivityImageGalleryPager.this, "正在保存该图片");
				} else {
					UIHelper.showAppToast(ActivityImageGalleryPager.this, "该图片已经保存");
				}
			} else {
				File dir = FileUtils.getPictureExternalStorageDir("iMeiZhuang");
				if (dir != null) {
					String fileName = url.substring(url.lastIndexOf("/"), url.length());
					File file = new File(dir, fileName);
					String path = file.getAbsolutePath();
					long size = FileUtils.externalStorageAvailableBytes();
					// Integer division truncates, e.g. 52,428,799 free bytes gives 49 and is
					// refused. At least 50 whole megabytes must be free.
					if ((size / 1024 / 1024) < (50)) { // 50M
						UIHelper.showAppToast(ActivityImageGalleryPager.this, "外部可用存储空间不足");
					} else {
						// Marked before the download starts, so a second tap during the download
						// reaches the "saving" branch and does not start another download.
						mSavingPosition.put(url, true);
						UIHelper.saveImageFromNet(ActivityImageGalleryPager.this, url, path, AppContext.getInstance().getScreenWidth(ActivityImageGalleryPager.this), AppContext.getInstance().getScreenHeight(ActivityImageGalleryPager.this), new SaveImageFromNetCallback() {

							@Override
							public void onSucceed(String url, String path) {
								mSavingPosition.put(url, false);
								Message msg = new Message();
								msg.what = 1;
								msg.obj = path;
								mHander.sendMessage(msg);
							}

							@Override
							public void onFail(String url, String path) {
								// Removing the key, rather than setting it to false, lets the user
								// retry after a failure.
								mSavingPosition.remove(url);
								Message msg = new Message();
								msg.what = 2;
								msg.obj = path;
								mHander.sendMessage(msg);
							}
						});
					}
				} else {
					UIHelper.showAppToast(ActivityImageGalleryPager.this, "外部存储不可用");
				}
			}
		}
	}

	/**
	 * Has no bounds check of its own. downImage checks mPosition against the array length first.
	 */
	private String getPositionFileURL(int position) {
		return mImageList[position];
	}

	private void initViewPager() {
		mPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mImageList.length);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
	}

	/**
	 * The extras "position", "images" and, in the overload, "anima" are the keys that onCreate
	 * reads back.
	 */
	public static void open(Context context, int position, String[] urls) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityImageGalleryPager.class);
		intent.putExtra("position", position);
		intent.putExtra("images", urls);
		context.startActivity(intent);
	}

	public static void open(Context context, int position, String[] urls, int[] anima) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityImageGalleryPager.class);
		intent.putExtra("position", position);
		intent.putExtra("images", urls);
		intent.putExtra("anima", anima);
		context.startActivity(intent);
	}

	/**
	 * Shows a one-based page number, e.g. position 0 of 5 images shows "1 / 5". With an empty list
	 * the text is left unchanged.
	 */
	final void updateShowInfo() {
		if (mImageList.length > 0) {
			mV_pageNumber.setText(String.format("%d / %d", mPosition + 1, mImageList.length));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The enter slot is 0. mAnima[1] plays as the exit animation.
		if (mAnima != null && mAnima.length == 2) {
			overridePendingTransition(0, mAnima[1]);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mV_save) {
			downImage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		Intent intent = getIntent();
		// position defaults to 0. The "images" extra must be supplied, because its length is read
		// below.
		mPosition = intent.getIntExtra("position", 0);
		mImageList = intent.getStringArrayExtra("images");
		mSavingPosition = new HashMap<String, Boolean>();
		mAnima = intent.getIntArrayExtra("anima");

		mV_save = findViewById(R.id.v_save);
		mV_save.setOnClickListener(this);
		mV_pageNumber = (TextView) findViewById(R.id.v_pageNumber);
		mViewPager = (HackyViewPager) findViewById(R.id.pager);
		updateShowInfo();
		// With no images, no adapter is created and the pager stays empty.
		if (mImageList.length > 0) {
			initViewPager();
			// Passing false jumps straight to the starting page without a smooth scroll.
			mViewPager.setCurrentItem(mPosition, false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with register in onResume, so bus events reach the activity only while it is
		// in the foreground.
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void onPhotoTap(FragmentPhoneView.Event event) {
		int flag = event.flag;
		// Events carry the hashCode of the activity that should handle them, so events meant for
		// other gallery instances are ignored.
		if (hashCode() == flag) {// it's mine
			switch (event.type) {
			case FragmentPhoneView.Event.TYPE_TAP: // photo tapped
				finish();
				if (mAnima != null && mAnima.length == 2) {
					overridePendingTransition(0, mAnima[1]);
				}
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	/**
	 * Gives each page as a fresh FragmentPhoneView built from the URL list. The page count is
	 * fixed when the adapter is built.
	 */
	class ImagePagerAdapter extends FragmentStatePagerAdapter {

		private final int mSize;

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			// The third argument is true whenever an animation array was supplied, whatever its
			// length.
			return FragmentPhoneView.newInstance(mImageList[position], position, mAnima != null);
		}
	}

	class PhotoTapListener implements OnPhotoTapListener {
		@Override
		public void onPhotoTap(View v, float x, float y) {
			finish();
			if (mAnima != null && mAnima.length == 2) {
				overridePendingTransition(0, mAnima[1]);
			}
		}

	}

	/**
	 * Builds page views directly, each a PhotoView loaded by Picasso at screen size that closes
	 * the activity when tapped.
	 */
	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getCount() {
			return mImageList.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Inflates with a null root. Layout params are given explicitly when the view is added
			// below.
			View view = LayoutInflater.from(ActivityImageGalleryPager.this).inflate(R.layout.item_pagerphoneview, null);
			PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
			photoView.setOnPhotoTapListener(new PhotoTapListener());
			Picasso.with(ActivityImageGalleryPager.this).load(mImageList[position]).resize(AppContext.getInstance().getScreenWidth(ActivityImageGalleryPager.this), AppContext.getInstance().getScreenHeight(ActivityImageGalleryPager.this)).centerInside().into(photoView);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * onPageSelected updates mPosition before the idle state is reported, so the event posted on
	 * idle carries the newly selected page.
	 */
	OnPageChangeListener mPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Tagged with this activity's hashCode, the same flag that onPhotoTap checks on
				// incoming events.
				FragmentPhoneView.Event event = new FragmentPhoneView.Event(ActivityImageGalleryPager.this.hashCode(), FragmentPhoneView.Event.TYPE_POSITION_CHAGE);
				event.viewPagerCurrentPosition = mPosition;
				BusProvider.getInstance().post(event);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			mPosition = position;
			updateShowInfo();

		}

	};

}
