/*
 * Contract for tracking selected photos: query, toggle, clear, count and list them.
 */
package com.mirara.gmmz.android.ui.shortpost.event;

import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

import java.util.List;

/**
 * 可选中图片集合
 */
public interface Selectable {
    boolean isSelected(Photo photo);

    void toggleSelection(Photo photo);

    void clearSelection();

    int getSelectedItemCount();

    List<Photo> getSelectedPhotos();
}
