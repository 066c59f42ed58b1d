/*
 * Binds the image view of a TopHorizontalApdater row holder. bind looks the view up by its layout
 * id, fails if it is absent, and stores it in mImager, while unbind sets that field back to null.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.view.View;

import com.mirara.gmmz.android.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TopHorizontalApdater$ViewHolder$$ViewBinder<T extends TopHorizontalApdater.ViewHolder> implements
        ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_index_gallery_item_image, "field 'mImager'");
        target.mImager = finder.castView(view, R.id.id_index_gallery_item_image, "field 'mImager'");
    }

    @Override
    public void unbind(T target) {
        target.mImager = null;
    }
}
