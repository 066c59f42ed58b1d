/*
 * Lets the user crop and filter up to nine photos before posting. onCreate reads the photo list
 * from the intent and loads one bitmap per photo into nine clip views. It also fills a top strip
 * of photos and a bottom strip of seven filters. Tapping a photo makes its clip view the only
 * visible one; tapping a filter reloads that photo from disk, applies the chosen GPUImage filter
 * and swaps the result into both the view and finalBitmapList. The next button writes each clipped
 * photo to app storage, rewrites the photo paths and opens ShortPostSendActivity.
 * mCurrentSelectPhotoIdx links the strips, clip views and bitmap list by a shared index.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.shortpost.adapters.BottomHorzotalAdapter;
import com.mirara.gmmz.android.ui.shortpost.adapters.FragmentViewPagerAdapter;
import com.mirara.gmmz.android.ui.shortpost.adapters.TopHorizontalApdater;
import com.mirara.gmmz.android.ui.shortpost.bean.ContentData;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.bean.PixelPositionBitmap;
import com.mirara.gmmz.android.ui.shortpost.filters.GPUImageFilterTools;
import com.mirara.gmmz.android.ui.shortpost.filters.GPUImageFilterTools.FilterType;
import com.mirara.gmmz.android.ui.shortpost.widget.ClipViewLayout;
import com.mirara.gmmz.android.widget.HorizontalListView;
import com.mirara.gmmz.android.utils.BitmapCreateUtiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class PhotoDisposeActivity extends ActivityBase {

	// bound by PhotoDisposeActivity$$ViewBinder
	ClipViewLayout clipImageLayout1;
	ClipViewLayout clipImageLayout2;
	ClipViewLayout clipImageLayout3;
	ClipViewLayout clipImageLayout4;
	ClipViewLayout clipImageLayout5;
	ClipViewLayout clipImageLayout6;
	ClipViewLayout clipImageLayout7;
	ClipViewLayout clipImageLayout8;
	ClipViewLayout clipImageLayout9;
	RelativeLayout backPhotodispose;
	HorizontalListView TopPhdispose;
	TextView nextPagerDispose;
	HorizontalListView BottomPhdispose;
	FrameLayout photoFragment;

	private List<Photo> passData = null;

	private TopHorizontalApdater mTopAdapter;
	BottomHorzotalAdapter mBottomAdapter;

	private List<ContentData> mFilterChangeData = new ArrayList<ContentData>();
	/**
	 * Holds one bitmap per photo, in photo order, or null where loading failed. setShowImage replaces an entry in
	 * place when a filter is applied.
	 */
	private List<Bitmap> finalBitmapList = new ArrayList<Bitmap>();

	/**
	 * Intent extra key under which the caller puts the Serializable List of Photo that onCreate
	 * reads into passData.
	 */
	public static final String LASTDATA = "lastdata";
	/**
	 * Index shared by passData, finalBitmapList, clipList and the top strip; set by a top-strip
	 * tap, and setShowImage filters the photo at this index.
	 */
	int mCurrentSelectPhotoIdx = 0;
	int mCurrentSelectPhotoFilterIdx = 0;

	// marks which photo slots already got their bitmap
	Map<Integer,Integer> clipMap = new HashMap<>();

	private ArrayList<ClipViewLayout> clipList = new ArrayList<>();
	private List<RelativeLayout> relativeLayouts = new ArrayList<>();
	private List<Bitmap> clipBitmap = new ArrayList<Bitmap>();
	private List<PixelPositionBitmap> currentBitmapPixel = new ArrayList<>();

	private Rect rect;

	private Bitmap bitmapImage;
	private Bitmap bit;

	/**
	 * Suffix appended after a millisecond timestamp to name each saved crop, so successive saves
	 * get distinct names.
	 */
	public static final String TMP_PATH = "clip_temp.jpg";
	private FragmentViewPagerAdapter pagerAdapter;

	private List<String> lResult;

	// preview image and name resources of the filters, same order as the filter list
	private int[] filterImages = {R.drawable.filter_default, R.drawable.amaro, R.drawable.sierra, R.drawable.hefe, R.drawable.sutro, R.drawable.hudson, R.drawable.inkwell};
	/**
	 * Must stay the same length as filterImages: setFilterBitmapData reads both with the same
	 * index, and a bottom-strip position is also used as an index into filters.filters.
	 */
	private int[] filterNames = {R.string.filter_name_default, R.string.filter_name_amaro, R.string.filter_name_sierra, R.string.filter_name_hefe, R.string.filter_name_sutro, R.string.filter_name_hudson, R.string.filter_name_inkwell};

	/**
	 * Filled by initFilterData with seven types in the same order as filterImages and filterNames;
	 * setShowImage picks an entry by bottom-strip position.
	 */
	private GPUImageFilterTools.FilterList filters = new GPUImageFilterTools.FilterList();
	public static ClipViewLayout clipviewlayout;

	/**
	 * Puts the nine clip views in slot order, so clipList index i is the view for photo i. It
	 * needs the fields already bound by ButterKnife, which is why onCreate calls it after bind.
	 */
	private void getClipPhoto(){
		clipList.add(clipImageLayout1);
		clipList.add(clipImageLayout2);
		clipList.add(clipImageLayout3);
		clipList.add(clipImageLayout4);
		clipList.add(clipImageLayout5);
		clipList.add(clipImageLayout6);
		clipList.add(clipImageLayout7);
		clipList.add(clipImageLayout8);
		clipList.add(clipImageLayout9);
	}

	/**
	 * Clips each photo's view, saves the crop and points that Photo at the new file before opening
	 * the send screen. passData may hold at most nine entries, since clipList has nine views.
	 */
	private void getLastDataToPass() {
		Bitmap bitmap = null;
		for (int i = 0; i < passData.size(); i++) {
			bitmap = clipList.get(i).clip();
			// Example: a timestamp of 12345 gives the path filesDir + "/12345clip_temp.jpg"; the
			// data written is PNG-compressed by saveBitmap.
			String path = getFilesDir()+"/"+ System.currentTimeMillis()+TMP_PATH;
			Log.d("ExternalFilesDir:::", getFilesDir().toString());
			saveBitmap(bitmap, path);
			// saveBitmap removes the file on any write failure, so absence means the save failed.
			// The method then returns without opening the send screen, while photos before index i
			// already carry their new paths.
			if (!new File(path).exists()) {
				bitmap.recycle();
				return;
			}
			Photo photo = passData.get(i);
			Log.d("passData:::", passData.toString());
			photo.setPath(path);
			// The crop is on disk by this point, so its memory is released before the next photo
			// is clipped.
			bitmap.recycle();
		}
		System.gc();
		ShortPostSendActivity.openSendNewPost(this, ShortPostSendActivity.SHORT_TYPE.SEND_NEW,
				passData);

		// Closes this screen so that back from the send screen does not return here.
		finish();
	}


	/**
	 * Any existing file at path is replaced. An IOException is logged and not rethrown, and the
	 * file is removed, so the caller can tell from the file being absent.
	 */
	private void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

		FileOutputStream out = null;
		try {
			file.createNewFile();
			out = new FileOutputStream(file);
			// A false result from compress is turned into an IOException so the catch below
			// deletes the partial file, keeping the absent-file signal the caller relies on.
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				throw new IOException("compress failed");
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		} finally {
			// Runs on both success and failure, so the stream is closed whichever path was taken.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds both strips, loads one bitmap per photo into finalBitmapList, pushes them into the
	 * clip views and applies the first filter to photo 0. It needs clipList and filters already
	 * filled.
	 */
	private void initViews(List<Photo> photoList) {

		mTopAdapter = new TopHorizontalApdater(this, photoList);
		TopPhdispose.setAdapter(mTopAdapter);
		// Position 0 is marked selected, matching the getswitch(0) call at the end of onCreate.
		mTopAdapter.setSelectItem(0);
		mBottomAdapter = new BottomHorzotalAdapter(this, mFilterChangeData);
		BottomPhdispose.setAdapter(mBottomAdapter);
		for (int i = 0; i < photoList.size(); i++) {

			Photo photo = photoList.get(i);

			try {
				Uri loadImage = Uri.fromFile(new File(photo.getPath()));
				Bitmap bitmap = BitmapCreateUtiles.initSrcPic(this, loadImage);
				finalBitmapList.add(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
				finalBitmapList.add(null);
			}
		}
		// Must follow the loading loop, since it reads finalBitmapList by size.
		initAllImage();

		// Fills the list instance already handed to the bottom adapter, one entry per filter
		// preview and name.
		setFilterBitmapData();
		// Filter 0 is the default type, applied here to the photo at mCurrentSelectPhotoIdx, which
		// is 0 at this point.
		setShowImage(0);
	}

	/**
	 * selectIndex is a filter position, not a photo index; the photo is always the one at
	 * mCurrentSelectPhotoIdx.
	 */
	final void setShowImage(int selectIndex) {

		Log.d("FILTERTYPE:", String.valueOf(selectIndex));
		Photo photo = passData.get(mCurrentSelectPhotoIdx);

		try {
			// The original file is decoded again rather than taking finalBitmapList's entry, so a
			// new filter replaces the previous one instead of stacking on it.
			Bitmap bitmap = BitmapCreateUtiles.initSrcPic(this, Uri.fromFile(new File(photo.getPath())));
			GPUImage mGPUImage = new GPUImage(this);
			mGPUImage.setImage(bitmap);
			GPUImageFilter filter = GPUImageFilterTools.createFilterForType(this, filters.filters.get
					(selectIndex));
			mGPUImage.setFilter(filter);
			Bitmap bmp = mGPUImage.getBitmapWithFilterApplied();

			// The view gets the new bitmap before the old one is recycled, so the view is not left
			// drawing a recycled bitmap. remove and add at the same index keep the list size and
			// order unchanged.
			clipList.get(mCurrentSelectPhotoIdx).resetImageBitmap(bmp);
			bitmapImage = finalBitmapList.remove(mCurrentSelectPhotoIdx);
			finalBitmapList.add(mCurrentSelectPhotoIdx, bmp);
			if (bitmapImage != null) {
				bitmapImage.recycle();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deliberate fall-through: a list of size n sets the clip views n down to 1. For size 3, views
	 * 3, 2 and 1 get entries 2, 1 and 0. A size of 0 or above 9 sets nothing.
	 */
	private void initAllImage() {
		switch (finalBitmapList.size()) {
			case 9:
				clipImageLayout9.resetImageBitmap(finalBitmapList.get(8));
			case 8:
                clipImageLayout8.resetImageBitmap(finalBitmapList.get(7));
            case 7:
                clipImageLayout7.resetImageBitmap(finalBitmapList.get(6));
            case 6:
                clipImageLayout6.resetImageBitmap(finalBitmapList.get(5));
            case 5:
                clipImageLayout5.resetImageBitmap(finalBitmapList.get(4));
            case 4:
                clipImageLayout4.resetImageBitmap(finalBitmapList.get(3));
            case 3:
                clipImageLayout3.resetImageBitmap(finalBitmapList.get(2));
            case 2:
                clipImageLayout2.resetImageBitmap(finalBitmapList.get(1));
            case 1:
                clipImageLayout1.resetImageBitmap(finalBitmapList.get(0));
                break;
		}

	}

	/**
	 * Returns the same mFilterChangeData instance after refilling it, so repeated calls do not add
	 * duplicate entries.
	 */
	private List<ContentData> setFilterBitmapData() {
		mFilterChangeData.clear();
		for (int i = 0; i < filterImages.length; i++) {
			ContentData ContentData = new ContentData();
			ContentData.setBitmap(filterImages[i]);
			ContentData.setName(getResources().getString(filterNames[i]));
			mFilterChangeData.add(ContentData);
		}
		return mFilterChangeData;
	}

	/**
	 * Top-strip taps choose the photo; bottom-strip taps apply a filter to the chosen photo. Each
	 * handler also installs a touch listener on its strip that calls
	 * requestDisallowInterceptTouchEvent(false) on photoFragment and returns true, so that
	 * listener consumes those touches.
	 */
	private void initEvents() {
		TopPhdispose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				TopPhdispose.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						photoFragment.requestDisallowInterceptTouchEvent(false);
						return true;
					}
				});

				// Must be set before getswitch, which reads finalBitmapList at
				// mCurrentSelectPhotoIdx rather than at its own argument.
				mCurrentSelectPhotoIdx = position;
				getswitch(position);
				// -1 clears the bottom highlight because the newly chosen photo's filter selection
				// is not tracked.
				mBottomAdapter.setSelectItem(-1);
			}
		});
		BottomPhdispose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				mCurrentSelectPhotoFilterIdx = position;
				setShowImage(mCurrentSelectPhotoFilterIdx);
				mBottomAdapter.setSelectItem(position);
				BottomPhdispose.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						photoFragment.requestDisallowInterceptTouchEvent(false);
						return true;
					}
				});
			}
		});
	}

	// shows the clip view of the selected photo and hides the others
	final void getswitch(int selectPhotoIndex) {
		// Each case makes one clip view visible and hides the other eight. On the first visit to a
		// slot, clipMap has no entry, so the bitmap is set and a marker is stored; later visits
		// only show the view. Both callers pass a value equal to mCurrentSelectPhotoIdx, so the
		// bitmap read matches the slot. Values outside 0 to 8 change nothing.
		switch (selectPhotoIndex) {
			case 0:
				if (clipList.get(selectPhotoIndex) == null) {
					clipList.add(selectPhotoIndex, clipImageLayout1);
				}
				// Slot 0 stores 1 as its loaded marker and tests for null or 0; the other slots
				// store 0 and test for null or their own index. For slot 2, the first visit stores
				// 0, and later lookups return 0, which takes the show-only branch.
				Integer i = clipMap.get(selectPhotoIndex);
				if (i == null || i == 0) {
					clipImageLayout1.setImageBitmap(finalBitmapList.get
							(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 1);
					clipImageLayout1.setVisibility(View.VISIBLE);
				} else {
					clipImageLayout1.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout2.setVisibility(View.INVISIBLE);
				clipImageLayout3.setVisibility(View.INVISIBLE);
				clipImageLayout4.setVisibility(View.INVISIBLE);
				clipImageLayout5.setVisibility(View.INVISIBLE);
				clipImageLayout6.setVisibility(View.INVISIBLE);
				clipImageLayout7.setVisibility(View.INVISIBLE);
				clipImageLayout8.setVisibility(View.INVISIBLE);
				clipImageLayout9.setVisibility(View.INVISIBLE);
				break;
			case 1:
				Integer i1 = clipMap.get(selectPhotoIndex);
				if (i1 == null || i1 == 1) {
					clipImageLayout2.setVisibility(View.VISIBLE);
					clipImageLayout2.setImageBitmap(finalBitmapList.get(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 0);
				} else {
					clipImageLayout2.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout1.setVisibility(View.INVISIBLE);
				clipImageLayout3.setVisibility(View.INVISIBLE);
				clipImageLayout4.setVisibility(View.INVISIBLE);
				clipImageLayout5.setVisibility(View.INVISIBLE);
				clipImageLayout6.setVisibility(View.INVISIBLE);
				clipImageLayout7.setVisibility(View.INVISIBLE);
				clipImageLayout8.setVisibility(View.INVISIBLE);
				clipImageLayout9.setVisibility(View.INVISIBLE);
				break;

			case 2:
				Integer i2 = clipMap.get(selectPhotoIndex);
				if (i2 == null || i2 == 2) {
					clipImageLayout3.setVisibility(View.VISIBLE);
					clipImageLayout3.setImageBitmap(finalBitmapList.get(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 0);
				} else {
					clipImageLayout3.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout1.setVisibility(View.INVISIBLE);
				clipImageLayout2.setVisibility(View.INVISIBLE);
				clipImageLayout4.setVisibility(View.INVISIBLE);
				clipImageLayout5.setVisibility(View.INVISIBLE);
				clipImageLayout6.setVisibility(View.INVISIBLE);
				clipImageLayout7.setVisibility(View.INVISIBLE);
				clipImageLayout8.setVisibility(View.INVISIBLE);
				clipImageLayout9.setVisibility(View.INVISIBLE);
				break;

			case 3:
				Integer i3 = clipMap.get(selectPhotoIndex);
				if (i3 == null || i3 == 3) {
					clipImageLayout4.setVisibility(View.VISIBLE);
					clipImageLayout4.setImageBitmap(finalBitmapList.get(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 0);
				} else {
					clipImageLayout4.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout1.setVisibility(View.INVISIBLE);
				clipImageLayout3.setVisibility(View.INVISIBLE);
				clipImageLayout2.setVisibility(View.INVISIBLE);
				clipImageLayout5.setVisibility(View.INVISIBLE);
				clipImageLayout6.setVisibility(View.INVISIBLE);
				clipImageLayout7.setVisibility(View.INVISIBLE);
				clipImageLayout8.setVisibility(View.INVISIBLE);
				clipImageLayout9.setVisibility(View.INVISIBLE);
				break;

			case 4:
				Integer i4 = clipMap.get(selectPhotoIndex);
				if (i4 == null || i4 == 4) {
					clipImageLayout5.setVisibility(View.VISIBLE);
					clipImageLayout5.setImageBitmap(finalBitmapList.get(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 0);
				} else {
					clipImageLayout5.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout1.setVisibility(View.INVISIBLE);
				clipImageLayout4.setVisibility(View.INVISIBLE);
				clipImageLayout3.setVisibility(View.INVISIBLE);
				clipImageLayout2.setVisibility(View.INVISIBLE);
				clipImageLayout6.setVisibility(View.INVISIBLE);
				clipImageLayout7.setVisibility(View.INVISIBLE);
				clipImageLayout8.setVisibility(View.INVISIBLE);
				clipImageLayout9.setVisibility(View.INVISIBLE);
				break;

			case 5:
				Integer i5 = clipMap.get(selectPhotoIndex);
				if (i5 == null || i5 == 5) {
					clipImageLayout6.setVisibility(View.VISIBLE);
					clipImageLayout6.setImageBitmap(finalBitmapList.get(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 0);
				} else {
					clipImageLayout6.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout1.setVisibility(View.INVISIBLE);
				clipImageLayout4.setVisibility(View.INVISIBLE);
				clipImageLayout5.setVisibility(View.INVISIBLE);
				clipImageLayout2.setVisibility(View.INVISIBLE);
				clipImageLayout7.setVisibility(View.INVISIBLE);
				clipImageLayout8.setVisibility(View.INVISIBLE);
				clipImageLayout9.setVisibility(View.INVISIBLE);
				clipImageLayout3.setVisibility(View.INVISIBLE);
				break;

			case 6:
				Integer i6 = clipMap.get(selectPhotoIndex);
				if (i6 == null || i6 == 6) {
					clipImageLayout7.setVisibility(View.VISIBLE);
					clipImageLayout7.setImageBitmap(finalBitmapList.get(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 0);
				} else {
					clipImageLayout7.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout2.setVisibility(View.INVISIBLE);
				clipImageLayout3.setVisibility(View.INVISIBLE);
				clipImageLayout4.setVisibility(View.INVISIBLE);
				clipImageLayout5.setVisibility(View.INVISIBLE);
				clipImageLayout1.setVisibility(View.INVISIBLE);
				clipImageLayout6.setVisibility(View.INVISIBLE);
				clipImageLayout8.setVisibility(View.INVISIBLE);
				clipImageLayout9.setVisibility(View.INVISIBLE);
				break;

			case 7:
				Integer i7 = clipMap.get(selectPhotoIndex);
				if (i7 == null || i7 == 7) {
					clipImageLayout8.setVisibility(View.VISIBLE);
					clipImageLayout8.setImageBitmap(finalBitmapList.get(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 0);
				} else {
					clipImageLayout8.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout2.setVisibility(View.INVISIBLE);
				clipImageLayout4.setVisibility(View.INVISIBLE);
				clipImageLayout3.setVisibility(View.INVISIBLE);
				clipImageLayout5.setVisibility(View.INVISIBLE);
				clipImageLayout7.setVisibility(View.INVISIBLE);
				clipImageLayout1.setVisibility(View.INVISIBLE);
				clipImageLayout6.setVisibility(View.INVISIBLE);
				clipImageLayout9.setVisibility(View.INVISIBLE);
				break;

			case 8:
				Integer i8 = clipMap.get(selectPhotoIndex);
				if (i8 == null || i8 == 8) {
					clipImageLayout9.setVisibility(View.VISIBLE);
					clipImageLayout9.setImageBitmap(finalBitmapList.get(mCurrentSelectPhotoIdx));
					clipMap.put(selectPhotoIndex, 0);
				} else {
					clipImageLayout9.setVisibility(View.VISIBLE);
				}
				mTopAdapter.setSelectItem(selectPhotoIndex);
				clipImageLayout2.setVisibility(View.INVISIBLE);
				clipImageLayout4.setVisibility(View.INVISIBLE);
				clipImageLayout3.setVisibility(View.INVISIBLE);
				clipImageLayout5.setVisibility(View.INVISIBLE);
				clipImageLayout1.setVisibility(View.INVISIBLE);
				clipImageLayout6.setVisibility(View.INVISIBLE);
				clipImageLayout7.setVisibility(View.INVISIBLE);
				clipImageLayout8.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Forwards every touch reaching the activity to all nine clip views, including hidden ones. It
	 * returns true, so the activity reports the event as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		clipImageLayout1.onTouchEvent(event);
		clipImageLayout2.onTouchEvent(event);
		clipImageLayout3.onTouchEvent(event);
		clipImageLayout4.onTouchEvent(event);
		clipImageLayout5.onTouchEvent(event);
		clipImageLayout6.onTouchEvent(event);
		clipImageLayout7.onTouchEvent(event);
		clipImageLayout8.onTouchEvent(event);
		clipImageLayout9.onTouchEvent(event);
		return true;
	}

	/**
	 * The order of calls matters. bind fills the fields that getClipPhoto collects. initFilterData
	 * must run before initViews, because setShowImage(0) reads filters.filters. getswitch(0) comes
	 * last, because it reads finalBitmapList and mTopAdapter. The intent must carry the list under
	 * LASTDATA.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_dispose);
		ButterKnife.bind(this);
		getClipPhoto();
		passData = (List<Photo>) getIntent().getSerializableExtra(LASTDATA);
		Log.d("PhotoPagerActivity", "得到的数据个数==" + passData.size());
		initFilterData();
		initEvents();
		initViews(passData);
		getswitch(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The order here is the bottom strip's order; it must match filterImages and filterNames.
	 */
	private void initFilterData() {
		filters.addFilter(FilterType.I_DEFAULT);
		filters.addFilter(FilterType.I_AMARO);
		filters.addFilter(FilterType.I_SIERRA);
		filters.addFilter(FilterType.I_HEFE);
		filters.addFilter(FilterType.I_SUTRO);
		filters.addFilter(FilterType.I_HUDSON);
		filters.addFilter(FilterType.I_INKWELL);
	}

	/**
	 * Reached through the debounced listeners set by the view binder: back closes the screen
	 * without saving, and next saves the crops and moves on.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_photodispose:
				finish();
				break;
			case R.id.nextPagerDispose:
				getLastDataToPass();
				break;
			default:
				break;
		}
	}
}
