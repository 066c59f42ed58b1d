/*
 * Fills a PhotoPickerGridViewAdapter's ivPhoto and vSelected fields from an inflated view by
 * resource id, and sets both back to null on unbind.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.mirara.gmmz.android.R;

public class PhotoPickerGridViewAdapter$$ViewBinder<T extends PhotoPickerGridViewAdapter> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain both ids or binding fails with the
    // quoted field description; castView then checks that the view is an ImageView.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.v_selected, "field 'vSelected'");
    target.vSelected = (ImageView) finder.castView(view, R.id.v_selected, "field 'vSelected'");
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.vSelected = null;
  }
}
