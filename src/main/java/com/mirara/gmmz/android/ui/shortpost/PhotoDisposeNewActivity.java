/*
 * Lets the user choose a photo from a top strip and one of seven GPUImage filters from a bottom
 * strip, shows the filtered photo in the clip view, then saves the results and opens the send
 * screen. onCreate reads the photo list from the intent, builds the filter list, hooks up both
 * strips and renders every photo with the default filter. finalBitmap holds the bitmap last
 * rendered for each photo and clipBitmap the one to save; both are indexed like passData. Tapping
 * next writes each non-null clipBitmap entry to disk and passes the updated photo list on.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.album.FileAlbumUtils;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.shortpost.adapters.BottomHorzotalAdapter;
import com.mirara.gmmz.android.ui.shortpost.adapters.FragmentViewPagerAdapter;
import com.mirara.gmmz.android.ui.shortpost.adapters.TopHorizontalApdater;
import com.mirara.gmmz.android.ui.shortpost.bean.ContentData;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.bean.PixelPositionBitmap;
import com.mirara.gmmz.android.ui.shortpost.filters.GPUImageFilterTools;
import com.mirara.gmmz.android.ui.shortpost.filters.GPUImageFilterTools.FilterList;
import com.mirara.gmmz.android.ui.shortpost.filters.GPUImageFilterTools.FilterType;
import com.mirara.gmmz.android.ui.shortpost.widget.ClipViewLayout;
import com.mirara.gmmz.android.widget.HorizontalListView;
import com.mirara.gmmz.android.utils.BitmapCreateUtiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/***
 * @describe: 照片的滤镜处理
 */

public class PhotoDisposeNewActivity extends ActivityBase {


	RelativeLayout backPhotodispose;
	HorizontalListView TopPhdispose;
	TextView        nextPagerDispose;
	HorizontalListView  BottomPhdispose;
	ClipViewLayout clipImageLayout;

	//日志
	private static final String TAG = "PhotoPagerActivity";

	//传过来的原始数据
	private        List<Photo> passData                = null;
	//滤镜列表的数据
	private        List<ContentData> mFilterChangeData = new ArrayList<>();

	//适配器
	TopHorizontalApdater    mTopAdapter;
	BottomHorzotalAdapter   mBottomAdapter;
	private FragmentViewPagerAdapter pagerAdapter;
	//传递数据的关键字
	public static final String LASTDATA       = "lastdata";
	private             Rect       rect;
	//终极bitmap
	List<Bitmap>                finalBitmap  = new ArrayList<>();
	//最后要保存的bitmap集合
	List<Bitmap>                clipBitmap   = new ArrayList<>();
	private List<PixelPositionBitmap> currentBitmapPixel = new ArrayList<>();

	//当前选择的图片的索引和滤镜的索引
	int mCurrentSelectPhotoIdx = 0;
	int mCurrentSelectPhotoFilterIdx = 0;

	//滤镜图片的资源
	private int[]        filterImages = {R.drawable.filter_default, R.drawable.amaro, R.drawable.sierra,
			R.drawable.hefe, R.drawable.sutro, R.drawable.hudson, R.drawable.inkwell};

	//滤镜名字
	private int[] filterNames = {R.string.filter_name_default, R.string.filter_name_amaro, R.string.filter_name_sierra,
			R.string.filter_name_hefe, R.string.filter_name_sutro, R.string.filter_name_hudson, R.string.filter_name_inkwell

	};

	/**
	 * Filled by initFilterData in the same order as filterImages and filterNames, so bottom-strip
	 * position N picks entry N here; for example, position 6 is I_INKWELL.
	 */
	private FilterList filters = new FilterList();






	/***
	 * @describe:保存处理后的图片并进入发布页面
	 * @return:
	 */
	private void getLastDataToPass() {
		// clipBitmap was sized to passData in initViews, so index i pairs each bitmap with its
		// photo.
		for (int i = 0; i < clipBitmap.size(); i++) {
			Bitmap bitmap = clipBitmap.get(i);

			Photo photo = passData.get(i);
			String path = photo.getPath();
			// Takes the text between the last slash and the last dot; for example, /a/b/img.png
			// gives img.
			String newfilename = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));

			if (null != bitmap) {
				FileAlbumUtils.saveBitmapPhoto(path, bitmap, newfilename, true);
				// The photo now points at the saved JPEG under FileAlbumUtils.SDPATH, so the send
				// screen gets the processed file; a photo with a null bitmap keeps its original
				// path.
				photo.setPath(FileAlbumUtils.SDPATH + newfilename + ".jpg");

			}
			if (null != bitmap && bitmap != finalBitmap.get(mCurrentSelectPhotoIdx)) {
				// initViews put the same Bitmap objects into finalBitmap, so they must not be
				// shown again after this; the one still on screen is kept. finish() follows.
				bitmap.recycle();
			}
			System.gc();
		}
		// passData is handed over with the paths rewritten in the loop above.
		ShortPostSendActivity.openSendNewPost(this, ShortPostSendActivity.SHORT_TYPE.SEND_NEW, passData);

		finish();
	}

	private void initEvents() {
		TopPhdispose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is used as an index into passData and finalBitmap. A photo that
				// failed to load in initViews holds a null entry there.
				mCurrentSelectPhotoIdx = position;
				clipImageLayout.setImageBitmap(finalBitmap.get(mCurrentSelectPhotoIdx));
				mTopAdapter.setSelectItem(position);
				// -1 clears the filter highlight, because the chosen filter is not remembered per
				// photo.
				mBottomAdapter.setSelectItem(-1);
			}
		});

		BottomPhdispose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setShowImage first puts the newly filtered bitmap into finalBitmap, and only
				// then is that entry copied into clipBitmap. Because of this order, the chosen
				// filter is what gets saved.
				mCurrentSelectPhotoFilterIdx = position;
				setShowImage(mCurrentSelectPhotoFilterIdx);
				mBottomAdapter.setSelectItem(position);
				clipBitmap.set(mCurrentSelectPhotoIdx, finalBitmap.get(mCurrentSelectPhotoIdx));
			}
		});
	}

	/***
	 * @describe:初始化Filter数据模型
	 * @return:
	 */
	private void initFilterData() {
		// The order here must match filterImages and filterNames, since a strip position indexes
		// all three lists.
		filters.addFilter(FilterType.I_DEFAULT);    //初始图片
		filters.addFilter(FilterType.I_AMARO);    //滤镜1
		filters.addFilter(FilterType.I_SIERRA);    //滤镜2
		filters.addFilter(FilterType.I_HEFE);    //滤镜3
		filters.addFilter(FilterType.I_SUTRO);    //滤镜4
		filters.addFilter(FilterType.I_HUDSON);    //滤镜5
		filters.addFilter(FilterType.I_INKWELL);    //滤镜6
	}

	/***
	 * @describe:初始化控件
	 * @return:
	 */
	private void initViews(final List<Photo> passData) {

		mTopAdapter = new TopHorizontalApdater(PhotoDisposeNewActivity.this, passData);
		TopPhdispose.setAdapter(mTopAdapter);
		//设置被选中的
		mTopAdapter.setSelectItem(0);


		// The adapter gets mFilterChangeData while it is still empty; setFilterBitmapData fills
		// that same list in place at the end of initViews.
		mBottomAdapter = new BottomHorzotalAdapter(PhotoDisposeNewActivity.this, mFilterChangeData);
		BottomPhdispose.setAdapter(mBottomAdapter);

		// Each photo gets one default-filtered bitmap, shared by finalBitmap and clipBitmap. A
		// photo that throws gets a null entry, which keeps later indices aligned.
		for (int i = 0; i < passData.size(); i++) {
			Photo imgmodel = passData.get(i);
			try {
				Bitmap bitmap = BitmapCreateUtiles.initSrcPic(this, Uri.fromFile(new File(imgmodel.getPath())));
				// 设置指定Filter
				GPUImage gpuImage = new GPUImage(this);
				gpuImage.setImage(bitmap);

				// Entry 0 is I_DEFAULT, so initFilterData must run before this loop.
				gpuImage.setFilter(GPUImageFilterTools.createFilterForType(this, filters.filters.get(0)));
				Bitmap filterbit = gpuImage.getBitmapWithFilterApplied();
				finalBitmap.add(filterbit);

				clipBitmap.add(filterbit);
			} catch (Exception e) {
				e.printStackTrace();
				finalBitmap.add(null);
				clipBitmap.add(null);
			}
		}
		// mCurrentSelectPhotoIdx is still 0, so this renders photo 0 again with filter 0 and shows
		// it. That puts a new bitmap into finalBitmap at 0, while clipBitmap keeps the one made in
		// the loop.
		setShowImage(0);

		setFilterBitmapData();

	}

	/**
	 * @describe:设置提供的图片的bitmap 和名字
	 */
	private List<ContentData> setFilterBitmapData() {
		// Clearing first keeps a repeated call from adding the seven entries twice.
		mFilterChangeData.clear();
		ContentData mContentBitmap;
		for (int i = 0; i < filterImages.length; i++) {
			mContentBitmap = new ContentData();
			mContentBitmap.setBitmap(filterImages[i]);
			mContentBitmap.setName(getResources().getString(filterNames[i]));
			mFilterChangeData.add(mContentBitmap);
		}
		return mFilterChangeData;
	}

	/**
	 * Reloads the currently selected photo from disk, applies filter number index, shows the
	 * result and stores it in finalBitmap at that photo's position. index picks the filter, not
	 * the photo. If anything throws, the view and the lists stay unchanged.
	 */
	final void setShowImage(final int index) {
		final Photo imgmodel = passData.get(mCurrentSelectPhotoIdx);
		try {
			Bitmap bitmap = BitmapCreateUtiles.initSrcPic(this, Uri.fromFile(new File(imgmodel.getPath())));


			// 设置指定Filter
			GPUImage gpuImage = new GPUImage(this);
			gpuImage.setImage(bitmap);

			gpuImage.setFilter(GPUImageFilterTools.createFilterForType(this, filters.filters.get(index)));
			Bitmap filterbit = gpuImage.getBitmapWithFilterApplied();

			clipImageLayout.setImageBitmap(filterbit);

			// Removing and then adding at the same index keeps the list's size and order.
			finalBitmap.remove(mCurrentSelectPhotoIdx);
			finalBitmap.add(mCurrentSelectPhotoIdx, filterbit);

		} catch (Exception e) {
			e.printStackTrace();
		}


	}


	/**
	 * @describe: 单击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Only the two ids wired by the view binder reach this method; any other id does nothing.
		switch (v.getId()) {
			case R.id.back_PhotoDispose_layout:
				finish();
				break;
			case R.id.next_photoDispose:
				getLastDataToPass();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_dispose_new);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		// The extra must be a serializable List<Photo>. If it is absent, passData is null and the
		// size() call below throws.
		passData = (List<Photo>) intent.getSerializableExtra(LASTDATA);
		Log.d(TAG, "得到的数据个数==" + passData.size());


		//初始化数据
		initFilterData();
		// Both strip listeners are set before initViews runs, but they index finalBitmap, which
		// initViews fills.
		initEvents();
		//设置数据
		initViews(passData);
	}

	/**
	 * Only passes through to the base class.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
