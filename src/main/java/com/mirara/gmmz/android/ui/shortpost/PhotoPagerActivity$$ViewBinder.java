/*
 * Connects PhotoPagerActivity to its layout: bind looks up nine views by resource id, casts each
 * to the type of its field and stores it on the target. Four of them (select_state_pager,
 * tv_select_two, compelte_pager, back_photopager) get a click listener that forwards to the
 * target's single onClick, which tells them apart by id. unbind clears those nine fields. bind
 * needs the activity's layout already inflated, since every lookup searches the source for these
 * ids.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;
import com.mirara.gmmz.android.R;

public class PhotoPagerActivity$$ViewBinder<T extends com.mirara.gmmz.android.ui.shortpost.PhotoPagerActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent; the text argument
    // names the field and method in that failure's message.
    view = finder.findRequiredView(source, R.id.select_pager, "field 'selectPager'");
    target.selectPager = finder.castView(view, R.id.select_pager, "field 'selectPager'");
    view = finder.findRequiredView(source, R.id.select_state_pager, "field 'selectStatePager' and method 'onClick'");
    target.selectStatePager = finder.castView(view, R.id.select_state_pager, "field 'selectStatePager'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_state_pager_two, "field 'selectStatePagerTwo'");
    target.selectStatePagerTwo = finder.castView(view, R.id.select_state_pager_two, "field 'selectStatePagerTwo'");
    view = finder.findRequiredView(source, R.id.tv_select_two, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = finder.castView(view, R.id.tv_select_two, "field 'tvSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.compelte_pager, "field 'compeltePager' and method 'onClick'");
    target.compeltePager = finder.castView(view, R.id.compelte_pager, "field 'compeltePager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pager_bottom, "field 'pagerBottom'");
    target.pagerBottom = finder.castView(view, R.id.pager_bottom, "field 'pagerBottom'");
    view = finder.findRequiredView(source, R.id.changetitle_pager, "field 'changetitlePager'");
    target.changetitlePager = finder.castView(view, R.id.changetitle_pager, "field 'changetitlePager'");
    view = finder.findRequiredView(source, R.id.select_numbers_pager, "field 'selectNumbersPager'");
    target.selectNumbersPager = finder.castView(view, R.id.select_numbers_pager, "field 'selectNumbersPager'");
    view = finder.findRequiredView(source, R.id.back_photopager, "field 'backPhotopager' and method 'onClick'");
    target.backPhotopager = finder.castView(view, R.id.back_photopager, "field 'backPhotopager'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every bound field back to null so the activity no longer holds these views; the click
   * listeners set in bind stay on the views.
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
