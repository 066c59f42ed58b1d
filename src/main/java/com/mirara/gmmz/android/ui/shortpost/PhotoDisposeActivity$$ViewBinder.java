/*
 * Binds the photo-editing screen's views into a PhotoDisposeActivity. bind looks up fourteen views
 * by resource id in the given source, casts each one to its field's type and stores it. It also
 * wires the back and next views to the activity's onClick. unbind clears the same fields, so the
 * activity may use them only between bind and unbind.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.widget.ClipViewLayout;
import com.mirara.gmmz.android.widget.HorizontalListView;

/**
 * Generic over T so a subclass of PhotoDisposeActivity can share this binder; it assigns the
 * activity's package-visible fields directly, so those fields must stay non-private for these
 * assignments to compile.
 */
public class PhotoDisposeActivity$$ViewBinder<T extends PhotoDisposeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is absent from
   * source, and castView throws when the found view is not of the field's type. A layout change
   * therefore fails here, at bind time, rather than as a null field later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.clipImageLayout1 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout1, "field 'clipImageLayout1'"), R.id.clipImageLayout1, "field 'clipImageLayout1'");
    target.clipImageLayout2 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout2, "field 'clipImageLayout2'"), R.id.clipImageLayout2, "field 'clipImageLayout2'");
    target.clipImageLayout3 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout3, "field 'clipImageLayout3'"), R.id.clipImageLayout3, "field 'clipImageLayout3'");
    target.clipImageLayout4 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout4, "field 'clipImageLayout4'"), R.id.clipImageLayout4, "field 'clipImageLayout4'");
    target.clipImageLayout5 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout5, "field 'clipImageLayout5'"), R.id.clipImageLayout5, "field 'clipImageLayout5'");
    target.clipImageLayout6 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout6, "field 'clipImageLayout6'"), R.id.clipImageLayout6, "field 'clipImageLayout6'");
    target.clipImageLayout7 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout7, "field 'clipImageLayout7'"), R.id.clipImageLayout7, "field 'clipImageLayout7'");
    target.clipImageLayout8 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout8, "field 'clipImageLayout8'"), R.id.clipImageLayout8, "field 'clipImageLayout8'");
    target.clipImageLayout9 = (ClipViewLayout) finder.castView(finder.findRequiredView(source, R.id.clipImageLayout9, "field 'clipImageLayout9'"), R.id.clipImageLayout9, "field 'clipImageLayout9'");
    View view;
    // The view is kept in a local because this id feeds both a field and a click listener; the
    // second argument's text is only used in the failure message.
    view = finder.findRequiredView(source, R.id.back_photodispose, "field 'backPhotodispose' and method 'onClick'");
    target.backPhotodispose = (RelativeLayout) finder.castView(view, R.id.back_photodispose, "field 'backPhotodispose'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, then calls doClick. Both wired views route to the single onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.TopPhdispose = (HorizontalListView) finder.castView(finder.findRequiredView(source, R.id.TopPhdispose, "field 'TopPhdispose'"), R.id.TopPhdispose, "field 'TopPhdispose'");
    view = finder.findRequiredView(source, R.id.nextPagerDispose, "field 'nextPagerDispose' and method 'onClick'");
    target.nextPagerDispose = (TextView) finder.castView(view, R.id.nextPagerDispose, "field 'nextPagerDispose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.BottomPhdispose = (HorizontalListView) finder.castView(finder.findRequiredView(source, R.id.BottomPhdispose, "field 'BottomPhdispose'"), R.id.BottomPhdispose, "field 'BottomPhdispose'");
    target.photoFragment = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.photo_fragment, "field 'photoFragment'"), R.id.photo_fragment, "field 'photoFragment'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.clipImageLayout1 = null;
    target.clipImageLayout2 = null;
    target.clipImageLayout3 = null;
    target.clipImageLayout4 = null;
    target.clipImageLayout5 = null;
    target.clipImageLayout6 = null;
    target.clipImageLayout7 = null;
    target.clipImageLayout8 = null;
    target.clipImageLayout9 = null;
    target.backPhotodispose = null;
    target.TopPhdispose = null;
    target.nextPagerDispose = null;
    target.BottomPhdispose = null;
    target.photoFragment = null;
  }
}
