/*
 * Closes the limit dialog from its negative button, reaching it through the activity's mShowDialog
 * field, which showMaxSelectPictrueNumbersDialog sets.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final PhotoPickerActivity activity;

    DismissListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mShowDialog.dismiss();
    }
}
