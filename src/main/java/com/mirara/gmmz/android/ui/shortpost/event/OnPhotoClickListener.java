/*
 * Callback for a photo tap, with its position and a camera flag.
 */
package com.mirara.gmmz.android.ui.shortpost.event;

import android.view.View;

/**
 * 图片点击（预览）
 */
public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean showCamera);
}
