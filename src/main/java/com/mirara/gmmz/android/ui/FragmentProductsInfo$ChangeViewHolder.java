/*
 * Holds two copies of the same row of condition views: the plain set, and the top set inside
 * topChangeView. The change click listener treats a click on either copy the same way, and the
 * scroll listener shows or hides topChangeView.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FragmentProductsInfo$ChangeViewHolder {

    public TextView fen;
    public TextView fu;
    public TextView old;
    public ImageView line;
    public View topChangeView;
    public TextView topFen;
    public TextView topFu;
    public TextView topOld;
    public ImageView topLine;
    final FragmentProductsInfo fragment;

    FragmentProductsInfo$ChangeViewHolder(FragmentProductsInfo fragment) {
        this.fragment = fragment;
    }

}
