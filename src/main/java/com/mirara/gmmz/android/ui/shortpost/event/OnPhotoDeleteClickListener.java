/*
 * Callback fired with the view and position of a delete tap.
 */
package com.mirara.gmmz.android.ui.shortpost.event;

import android.view.View;

/**
 * 删除按钮点击：position 为被删除的条目位置
 */
public interface OnPhotoDeleteClickListener {
    void onClick(View v, int position);
}
