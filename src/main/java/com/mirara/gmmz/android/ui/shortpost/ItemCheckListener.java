/*
 * Checks each tap on a grid photo against the activity's limit. It stores the resulting count in
 * activity.total, refreshes the counter and buttons while in range, and shows the limit dialog
 * when over.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.util.Log;

import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.event.OnItemCheckListener;

import java.util.List;

class ItemCheckListener implements OnItemCheckListener {
    final com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity activity;

    ItemCheckListener(com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean OnItemCheck(int position, Photo photo, final boolean isCheck, int selectedItemCount) {
        // If isCheck is true the count drops by one, otherwise it rises by one: with 4 selected
        // the result is 3 or 5.
        activity.total = isCheck ? selectedItemCount - 1 : selectedItemCount + 1;
        Log.d("PhotoPickerActivity", "图片容器里个数===" + activity.total);
        // 如果选择数不超过最大图片数，就更新改变状态
        if (activity.total < activity.maxCount + 1) {
            activity.changeViewState(activity.total);
        }
        // 如果最大图片数为1，当前图片不在已选列表中时清空已选列表
        if (activity.maxCount == 1) {
            // With a limit of one, tapping a photo outside the selection empties it, redraws the
            // grid and returns true, skipping the cap check below.
            List selectedphotos = activity.pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
            if(!selectedphotos.contains(photo)){
                selectedphotos.clear();
                activity.pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
            }
            return true;
        }
        // Limit 9 and 9 selected: an unchecked tap gives 10, which skipped the view update and
        // here shows the dialog and returns false.
        if (activity.total > activity.maxCount) {
            activity.showMaxSelectPictrueNumbersDialog();
            return false;
        }
        return true;
    }
}
