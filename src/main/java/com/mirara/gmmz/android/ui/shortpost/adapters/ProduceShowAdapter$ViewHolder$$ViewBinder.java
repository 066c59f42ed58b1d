package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the six views of a ProduceShowAdapter.ViewHolder. Each target field written here must
 * exist, package-visible, on the holder.
 */
public class ProduceShowAdapter$ViewHolder$$ViewBinder<T extends ProduceShowAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131560146, "field 'pictrue'");
    target.pictrue = (ImageView) finder.castView(view, 2131560146, "field 'pictrue'");
    view = finder.findRequiredView(source, 2131560147, "field 'title'");
    target.title = (TextView) finder.castView(view, 2131560147, "field 'title'");
    view = finder.findRequiredView(source, 2131560148, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, 2131560148, "field 'ratingBar'");
    view = finder.findRequiredView(source, 2131559561, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, 2131559561, "field 'tvPrice'");
    view = finder.findRequiredView(source, 2131560149, "field 'tvPinglun'");
    target.tvPinglun = (TextView) finder.castView(view, 2131560149, "field 'tvPinglun'");
    view = finder.findRequiredView(source, 2131560150, "field 'ivDeleteTransh'");
    target.ivDeleteTransh = (ImageView) finder.castView(view, 2131560150, "field 'ivDeleteTransh'");
  }

  @Override
  public void unbind(T target) {
    // Clears all six fields that bind set, so a holder after unbind keeps no view references and
    // must be bound again before use.
    target.pictrue = null;
    target.title = null;
    target.ratingBar = null;
    target.tvPrice = null;
    target.tvPinglun = null;
    target.ivDeleteTransh = null;
  }
}
