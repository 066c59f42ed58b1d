/*
 * Holds the price and people text views and the image view of one row. The caller assigns these
 * views after construction; the constructor stores only the owning fragment.
 */
package com.mirara.gmmz.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

class FragmentProductsInfo$ProductsViewHodler {
    public TextView price, people;
    public ImageView src;
    final FragmentProductsInfo fragment;

    FragmentProductsInfo$ProductsViewHodler(FragmentProductsInfo fragment) {
        this.fragment = fragment;
    }
}
