package com.mirara.gmmz.android.ui.shortpost.event;

import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

/**
 * 图片选中前的检查：返回 false 时本次选中/取消不生效
 */
public interface OnItemCheckListener {
    /**
     * @param isCheck           该图片当前是否已选中（再点即取消）
     * @param selectedItemCount 点击后的已选个数
     */
    boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount);
}
