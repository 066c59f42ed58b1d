/*
 * Builds, without starting them, the Intents for the multi-photo picker and for the pager that
 * previews chosen photos. Callers pass the returned Intent to startActivity or
 * startActivityForResult themselves.
 */
package com.mirara.gmmz.android.ui.shortpost.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirara.gmmz.android.ui.shortpost.PhotoPagerActivity;
import com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

import java.util.ArrayList;

/**
 * 打开选图与预览页面的 Intent
 */
public class ImageHandleUtils {

    /**
     * 选多张图片
     *
     * @param maxCount   最多可选张数
     * @param showCamera 网格中是否显示拍照项
     */
    public static Intent pickMultiImage(Context context, int maxCount, boolean showCamera) {
        // The picker reads its limit and the camera-tile switch from these two extras. maxCount is
        // passed through as given, so any range rule is enforced by PhotoPickerActivity.
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
        return intent;
    }

    /**
     * 预览已选的图片
     *
     * @param paths        图片路径
     * @param currentItem  先显示的位置
     * @param selectPhotos 与路径对应的图片
     */
    public static Intent previewImage(Activity activity, ArrayList<String> paths, int currentItem,
                                      ArrayList<Photo> selectPhotos) {
        // paths and selectPhotos travel as two separate extras, so the caller must keep them in
        // the same order. currentItem is the index into paths that the pager shows first.
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_PHOTOS, paths);
        intent.putExtra(PhotoPagerActivity.EXTRA_CURRENT_ITEM, currentItem);
        intent.putExtra(PhotoPagerActivity.SELECTED_PHOTOS, selectPhotos);
        return intent;
    }
}
