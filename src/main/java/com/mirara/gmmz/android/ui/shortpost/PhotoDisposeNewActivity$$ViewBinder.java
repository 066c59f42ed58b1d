/*
 * Wires the activity's views from its layout into its fields and sends taps on the back layout and
 * the next text to the activity's onClick; unbind clears the fields again. For each id, bind looks
 * the view up from source through the finder, which fails with the given description if the view
 * is missing. It then casts the view to the field's type with castView.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.widget.ClipViewLayout;
import com.mirara.gmmz.android.widget.HorizontalListView;

public class PhotoDisposeNewActivity$$ViewBinder<T extends PhotoDisposeNewActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * target is final so that the anonymous click listeners below can call back into it after bind
   * returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_PhotoDispose_layout, "field 'backPhotodispose' and method 'onClick'");
    target.backPhotodispose = (RelativeLayout) finder.castView(view, R.id.back_PhotoDispose_layout, "field 'backPhotodispose'");
    // A debouncing listener drops a second tap that arrives before the first has been handled, so
    // one tap gives one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.TopPhdispose = (HorizontalListView) finder.castView(finder.findRequiredView(source, R.id.top_listview_dispose, "field 'TopPhdispose'"), R.id.top_listview_dispose, "field 'TopPhdispose'");
    view = finder.findRequiredView(source, R.id.next_photoDispose, "field 'nextPagerDispose' and method 'onClick'");
    target.nextPagerDispose = (TextView) finder.castView(view, R.id.next_photoDispose, "field 'nextPagerDispose'");
    // Same listener setup as for the back layout; both views share the activity's single onClick,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.BottomPhdispose = (HorizontalListView) finder.castView(finder.findRequiredView(source, R.id.bottom_listview_dispose, "field 'BottomPhdispose'"), R.id.bottom_listview_dispose, "field 'BottomPhdispose'");
    target.clipImageLayout = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.id_clipImageLayout, "field 'clipImageLayout'"), R.id.id_clipImageLayout, "field 'clipImageLayout'");
  }

  /**
   * Nulls the same five fields that bind set, so the activity no longer holds its views; the click
   * listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.backPhotodispose = null;
    target.TopPhdispose = null;
    target.nextPagerDispose = null;
    target.BottomPhdispose = null;
    target.clipImageLayout = null;
  }
}
