/*
 * Binds six view fields of PhotoPickerActivity from the layout and gives four of them click
 * listeners that each forward to the activity's onClick; unbind clears the fields. Each lookup
 * searches source by id, so bind must run after the content view is set.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.mirara.gmmz.android.R;

/** 照片选择 **/
public class PhotoPickerActivity$$ViewBinder<T extends PhotoPickerActivity> implements
        ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the description string only feeds
        // that error message. The view is then cast into its field and given its listener.
        view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
        target.mBack = (RelativeLayout) finder.castView(view, R.id.back, "field 'mBack'");
        view.setOnClickListener(new BackClickListener(this, target));

        view = finder.findRequiredView(source, R.id.go_see_photo, "field 'mGoSeePhoto' and method 'onClick'");
        target.mGoSeePhoto = (TextView) finder.castView(view, R.id.go_see_photo, "field 'mGoSeePhoto'");
        view.setOnClickListener(new GoSeePhotoClickListener(this, target));

        // The counter and the bottom bar get no listener; the activity and PickerHandler only
        // show, hide or update them.
        view = finder.findRequiredView(source, R.id.select_pictrue_numbers, "field 'mSelectPictrueNumbers'");
        target.mSelectPictrueNumbers = (TextView) finder.castView(view, R.id.select_pictrue_numbers, "field 'mSelectPictrueNumbers'");

        view = finder.findRequiredView(source, R.id._continue, "field 'mContinue' and method 'onClick'");
        target.mContinue = (TextView) finder.castView(view, R.id._continue, "field 'mContinue'");
        view.setOnClickListener(new ContinueClickListener(this, target));

        view = finder.findRequiredView(source, R.id.cancel_pickphoto, "field 'canclePickphoto' and method 'onClick'");
        target.canclePickphoto = (TextView) finder.castView(view, R.id.cancel_pickphoto, "field 'canclePickphoto'");
        view.setOnClickListener(new CancelClickListener(this, target));

        view = finder.findRequiredView(source, R.id.button_photopicker, "field 'buttomPhotopicker'");
        target.buttomPhotopicker = (RelativeLayout) finder.castView(view, R.id.button_photopicker, "field 'buttomPhotopicker'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listeners set in bind stay on the views and still hold
        // the target.
        target.mBack = null;
        target.mGoSeePhoto = null;
        target.mSelectPictrueNumbers = null;
        target.mContinue = null;
        target.canclePickphoto = null;
        target.buttomPhotopicker = null;
    }
}
