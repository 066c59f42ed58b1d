package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Each target field written here must exist, package-visible, on PhotoPickerGridViewAdapter.
 */
public class PhotoPickerGridViewAdapter$$ViewBinder<T extends PhotoPickerGridViewAdapter> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131560143, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) finder.castView(view, 2131560143, "field 'ivPhoto'");
    view = finder.findRequiredView(source, 2131560144, "field 'vSelected'");
    target.vSelected = (ImageView) finder.castView(view, 2131560144, "field 'vSelected'");
  }

  @Override
  public void unbind(T target) {
    // Clears both fields that bind set, so the adapter keeps no view references afterwards.
    target.ivPhoto = null;
    target.vSelected = null;
  }
}
