package com.mirara.gmmz.android.ui.shortpost;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the activity's view fields, and sends clicks on the back, select-state, select-text and
 * complete views to target.onClick. That method tells them apart by view id.
 */
public class PhotoPagerActivity$$ViewBinder<T extends com.mirara.gmmz.android.ui.shortpost.PhotoPagerActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131558759, "field 'selectPager'");
    target.selectPager = finder.castView(view, 2131558759, "field 'selectPager'");
    view = (View) finder.findRequiredView(source, 2131558760, "field 'selectStatePager' and method 'onClick'");
    target.selectStatePager = finder.castView(view, 2131558760, "field 'selectStatePager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, 2131558763, "field 'selectStatePagerTwo'");
    target.selectStatePagerTwo = finder.castView(view, 2131558763, "field 'selectStatePagerTwo'");
    view = (View) finder.findRequiredView(source, 2131558764, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = finder.castView(view, 2131558764, "field 'tvSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, 2131558765, "field 'compeltePager' and method 'onClick'");
    target.compeltePager = finder.castView(view, 2131558765, "field 'compeltePager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, 2131558761, "field 'pagerBottom'");
    target.pagerBottom = finder.castView(view, 2131558761, "field 'pagerBottom'");
    view = (View) finder.findRequiredView(source, 2131558758, "field 'changetitlePager'");
    target.changetitlePager = finder.castView(view, 2131558758, "field 'changetitlePager'");
    view = (View) finder.findRequiredView(source, 2131558766, "field 'selectNumbersPager'");
    target.selectNumbersPager = finder.castView(view, 2131558766, "field 'selectNumbersPager'");
    view = (View) finder.findRequiredView(source, 2131558757, "field 'backPhotopager' and method 'onClick'");
    target.backPhotopager = finder.castView(view, 2131558757, "field 'backPhotopager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After unbind the fields are null, so any later use of them in the activity throws.
   */
  @Override public void unbind(T target) {
    target.selectPager = null;
    target.selectStatePager = null;
    target.selectStatePagerTwo = null;
    target.tvSelect = null;
    target.compeltePager = null;
    target.pagerBottom = null;
    target.changetitlePager = null;
    target.selectNumbersPager = null;
    target.backPhotopager = null;
  }
}
