/*
 * Callback fired with the view and position of a tapped photo.
 */
package com.mirara.gmmz.android.ui.shortpost.event;

import android.view.View;

/**
 * 单张图片点击：position 为被点击的图片位置
 */
public interface OnPhotoSingleClickListener {
    void onClick(View v, int position);
}
