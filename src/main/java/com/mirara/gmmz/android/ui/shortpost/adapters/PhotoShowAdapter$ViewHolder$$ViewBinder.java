/*
 * Finds the four views of a PhotoShowAdapter row by resource id, casts each one to its field type
 * and stores it on the target ViewHolder; unbind sets the same four fields back to null. Every
 * lookup is required, so the row layout must contain all four ids or binding throws with the
 * quoted field description.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.mirara.gmmz.android.ui.shortpost.widget.SquareItemLayout;
import com.mirara.gmmz.android.R;

public class PhotoShowAdapter$ViewHolder$$ViewBinder<T extends PhotoShowAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_all_photogrid, "field 'itemAllPhotogrid'");
    // item_all_photogrid is cast to SquareItemLayout, so the layout must use that widget type for
    // this id.
    target.itemAllPhotogrid = (SquareItemLayout) finder.castView(view, R.id.item_all_photogrid, "field 'itemAllPhotogrid'");
    view = finder.findRequiredView(source, R.id.item_shortgrid_photo, "field 'itemShortgridPhoto'");
    target.itemShortgridPhoto = (ImageView) finder.castView(view, R.id.item_shortgrid_photo, "field 'itemShortgridPhoto'");
    view = finder.findRequiredView(source, R.id.item_shortgrid_selected, "field 'itemShortgridSelected'");
    target.itemShortgridSelected = (ImageView) finder.castView(view, R.id.item_shortgrid_selected, "field 'itemShortgridSelected'");
    view = finder.findRequiredView(source, R.id.flag_pictrue_item, "field 'flagPictrueItem'");
    target.flagPictrueItem = (ImageView) finder.castView(view, R.id.flag_pictrue_item, "field 'flagPictrueItem'");
  }

  @Override
  public void unbind(T target) {
    target.itemAllPhotogrid = null;
    target.itemShortgridPhoto = null;
    target.itemShortgridSelected = null;
    target.flagPictrueItem = null;
  }
}
