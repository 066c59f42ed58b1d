/*
 * Forwards a click on the back view to PhotoPickerActivity.onClick. ButterKnife's
 * DebouncingOnClickListener calls doClick, so a click it drops as too close to an earlier one
 * never reaches the activity.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity$$ViewBinder binder;
    final com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity target;

    BackClickListener(com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity$$ViewBinder binder, com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The activity tells buttons apart by view id, so the clicked view is passed on unchanged.
        target.onClick(view);
    }
}
