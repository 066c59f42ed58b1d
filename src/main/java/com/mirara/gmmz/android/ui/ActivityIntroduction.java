/*
 * Shows a swipeable image introduction, then hands off to either the main screen or a push-target
 * page and closes itself. onCreate reads the launch extras through initData, picks the image set
 * from the firstInstall flag and wires a ViewPager with a hidden page indicator. There are three
 * exits: dragging against the end of the last page, a GoInEvent from the download fragment, or a
 * FirstItemVisibleEvent with the matching id. Both events arrive over the Otto bus, which this
 * activity joins only between onResume and onPause. Every exit picks its destination from
 * mOpenAsTuiSong and then calls finish.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.widget.FlowImageIndicator;
import com.squareup.otto.Subscribe;

public class ActivityIntroduction extends ActivityBase {

	private ViewPager viewPager;
	ImagePagerAdapter adapter;
	FlowImageIndicator pagerIndicator;

	/**
	 * Five step images, used when the activity was opened with firstInstall true. resIDBG is
	 * indexed by the same page position, so it must be at least as long as whichever image array
	 * is chosen.
	 */
	int[] resID = { 
			R.drawable.ic_launch_step1, 
			R.drawable.ic_launch_step2,
			R.drawable.ic_launch_step3, 
			R.drawable.ic_launch_step4,
			R.drawable.ic_launch_step5
			};

	int[] resIDBG = { 
			R.color.firstshow_1, 
			R.color.firstshow_2,
			R.color.firstshow_3, 
			R.color.firstshow_4,
			R.color.firstshow_5
			};
	
	/**
	 * Used when firstInstall is false, as onCreate shows, so the pager then has a single page.
	 */
	int[] resID_firstInstall = { 
			R.drawable.intro, 
			};
	
	String mTuiSongType;
	String mTuiSongId;
	boolean mOpenAsTuiSong = false;
	boolean mIsFirstInstall = false;
	
	/**
	 * The push fields are read only when openAsTuiSong is set; otherwise mTuiSongType and
	 * mTuiSongId stay null.
	 */
	private void initData() {
		mIsFirstInstall = getIntent().getBooleanExtra("firstInstall", false);
		mOpenAsTuiSong = getIntent().getBooleanExtra("openAsTuiSong",false);
		if(mOpenAsTuiSong) {
			mTuiSongType = getIntent().getStringExtra("type");
			mTuiSongId = getIntent().getStringExtra("id");
		}
	}

	public static void open(Context context, boolean firstInstall) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityIntroduction.class);
		intent.putExtra("firstInstall", firstInstall);
		context.startActivity(intent);
	}

	/**
	 * Starts ActivityAppStarting_AD rather than this class, passing the openAsTuiSong, type and id
	 * extras under the same keys initData reads.
	 */
	public static void openAsTuiSong(Context context, String type, String id) {
		Intent intent = new Intent();
		intent.putExtra("openAsTuiSong", true);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		intent.setClass(context, ActivityAppStarting_AD.class);
		context.startActivity(intent);
	}

	/**
	 * When download1 is set, the update download is requested first; navigation and finish follow
	 * in either case.
	 */
	@Subscribe
	public void doGoIn(FragmentIntroductDownload.GoInEvent event ) { 
		if(event.download1) {
			UIHelper.downloadUpdateAkp(this, event.downUrl1); 
		} 

		if (mOpenAsTuiSong) {
			AppUIHelper.openPageByTuiSong(this, mTuiSongType, mTuiSongId);
		} else {
			ActivityMain.open(this, true, mIsFirstInstall);
		}

		finish();
	}


	/**
	 * Acts only on eventId 123456; any other id falls through to default and is ignored.
	 */
	@Subscribe
	public void doOnClick(FirstItemVisibleEvent event) {
		switch (event.eventId) {
		case 123456:
			if (mOpenAsTuiSong) {
				AppUIHelper.openPageByTuiSong(this, mTuiSongType, mTuiSongId);
			} else {
				ActivityMain.open(this, true, mIsFirstInstall);
			}
			finish(); 
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction_acitvity);

		initData();

		pagerIndicator = (FlowImageIndicator) findViewById(R.id.fragment_introduction_pagerIndicator);
		// Hidden here, but setCount and onPageSelected still keep its state matched to the pager.
		pagerIndicator.setVisibility(View.GONE);

		viewPager = (ViewPager) findViewById(R.id.fragment_introduction_viewPager);

		if (mIsFirstInstall) {
			pagerIndicator.setCount(resID.length);
			adapter = new ImagePagerAdapter(
					getSupportFragmentManager(), resID, resIDBG);
		} else {
			pagerIndicator.setCount(resID_firstInstall.length);
			adapter = new ImagePagerAdapter(
					getSupportFragmentManager(), resID_firstInstall, resIDBG);
		}

		viewPager.setAdapter(adapter);

		// isScrolling is true only in the DRAGGING state, so settling or programmatic scrolls
		// never trigger the exit below.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			private int lastValue = -1;
			private boolean left = false;
			private boolean right = false;

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					isScrolling = true;
				} else {
					isScrolling = false;
				}

				// The direction flags are reset each time a drag is released and the pager starts
				// settling.
				if (state == ViewPager.SCROLL_STATE_SETTLING) {
					left = false;
					right = false;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (isScrolling) {
					// positionOffsetPixels is 0 when the last page sits flush; for example, with 5
					// pages that is position 4 at offset 0. canOpenNext is cleared first so
					// repeated scroll callbacks during the same drag cannot launch a second
					// activity.
					if(position == adapter.getCount() - 1 && positionOffsetPixels == 0 && canOpenNext) { // 当滑动到最后一个页次时，开启进入主界面事件
						canOpenNext = false;

						if (mOpenAsTuiSong) {
							AppUIHelper.openPageByTuiSong(ActivityIntroduction.this, mTuiSongType, mTuiSongId);
						} else {
							ActivityMain.open(ActivityIntroduction.this, true, mIsFirstInstall);
						}
						ActivityIntroduction.this.finish();

					}

				}

				lastValue = positionOffsetPixels;

			}

			@Override
			public void onPageSelected(int position) {
				pagerIndicator.setSeletion(position);

			}
			private boolean isScrolling = false;
			private boolean canOpenNext = true;

		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with the register call in onResume, so bus events are delivered only while
		// this activity is in the foreground, and it is never registered twice.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	@Override
	public void userLoginOut() { 

	}

	/**
	 * Supplies one FragmentOneImageViewFixScale per image. The page count comes from the image
	 * array alone, and getItem indexes resIdBG with the same position.
	 */
	class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private final int mSize;
		private final int[] mResID;
		private final int[] resIdBG;

		public ImagePagerAdapter(FragmentManager fm, int[] resID, int[] resIDBG) {
			super(fm);

			mResID = resID;
			this.resIdBG = resIDBG;
			mSize = resID.length;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {

			return FragmentOneImageViewFixScale.newInstance(mResID[position], position, resIdBG[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

}
