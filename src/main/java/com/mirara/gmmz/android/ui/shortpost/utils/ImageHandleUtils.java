package com.mirara.gmmz.android.ui.shortpost.utils;

import android.content.Context;
import android.content.Intent;

import com.mirara.gmmz.android.ui.shortpost.PhotoPagerActivity;
import com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

import java.util.ArrayList;

/**
 * 图片选择、预览的跳转
 */
public class ImageHandleUtils {

	/**
	 * 多选图片：最多 maxCount 张，showGif 是否列出 gif；带拍照入口
	 */
	public static Intent pickMultiImage(Context context, int maxCount, boolean showGif) {
		Intent intent = new Intent(context, PhotoPickerActivity.class);
		intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount);
		intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, true);
		intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
		return intent;
	}

	/**
	 * 预览已选图片，从 currentItem 张开始
	 */
	public static Intent previewImage(Context context, ArrayList<String> paths, int currentItem,
			ArrayList<Photo> selectedPhotos) {
		Intent intent = new Intent(context, PhotoPagerActivity.class);
		intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_PHOTOS, paths);
		intent.putExtra(PhotoPagerActivity.EXTRA_CURRENT_ITEM, currentItem);
		intent.putExtra(PhotoPagerActivity.SELECTED_PHOTOS, selectedPhotos);
		return intent;
	}
}
