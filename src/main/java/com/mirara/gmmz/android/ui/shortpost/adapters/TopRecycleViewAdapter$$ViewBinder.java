/*
 * Binds the de_id_customer view found in a row to the adapter's own mImager field and fails if the
 * view is missing; unbind sets that field back to null.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;

import com.mirara.gmmz.android.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TopRecycleViewAdapter$$ViewBinder<T extends TopRecycleViewAdapter> implements
        ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.de_id_customer, "field 'mImager'");
        target.mImager = finder.castView(view, R.id.de_id_customer, "field 'mImager'");
    }

    @Override
    public void unbind(T target) {
        target.mImager = null;
    }
}
