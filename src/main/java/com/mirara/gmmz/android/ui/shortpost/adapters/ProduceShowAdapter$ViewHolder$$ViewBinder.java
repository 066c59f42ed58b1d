/*
 * Binds the six views of a ProduceShowAdapter row to the ViewHolder's fields by resource id,
 * casting each one to ImageView, TextView or RatingBar, and clears all six on unbind. Every id is
 * required, so a row layout that lacks any of them makes binding throw with the quoted field name.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.mirara.gmmz.android.R;

public class ProduceShowAdapter$ViewHolder$$ViewBinder<T extends ProduceShowAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic_shortpost_produce_item, "field 'pictrue'");
    target.pictrue = (ImageView) finder.castView(view, R.id.iv_pic_shortpost_produce_item, "field 'pictrue'");
    view = finder.findRequiredView(source, R.id.tv_title_shortpost_produce_item, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_title_shortpost_produce_item, "field 'title'");
    view = finder.findRequiredView(source, R.id.ratingBar_shortpost_produce_item, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.ratingBar_shortpost_produce_item, "field 'ratingBar'");
    // The price view is looked up under tv_price_search_result_item, so the row layout must define
    // that id, although it does not follow the shortpost_produce_item naming of the other ids.
    view = finder.findRequiredView(source, R.id.tv_price_search_result_item, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price_search_result_item, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_shortpost_produce_item, "field 'tvPinglun'");
    target.tvPinglun = (TextView) finder.castView(view, R.id.tv_pinglun_shortpost_produce_item, "field 'tvPinglun'");
    view = finder.findRequiredView(source, R.id.iv_delete_transh, "field 'ivDeleteTransh'");
    target.ivDeleteTransh = (ImageView) finder.castView(view, R.id.iv_delete_transh, "field 'ivDeleteTransh'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the six fields that bind sets, so the holder keeps no views after
    // unbinding.
    target.pictrue = null;
    target.title = null;
    target.ratingBar = null;
    target.tvPrice = null;
    target.tvPinglun = null;
    target.ivDeleteTransh = null;
  }
}
