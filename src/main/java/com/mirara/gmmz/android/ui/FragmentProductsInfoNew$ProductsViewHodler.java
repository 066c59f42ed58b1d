/*
 * Holds a price label, a people label and an image for one row. The constructor sets only the
 * fragment reference.
 */
package com.mirara.gmmz.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

class FragmentProductsInfoNew$ProductsViewHodler {
    public TextView people;
    public TextView price;
    public ImageView src;
    final FragmentProductsInfoNew fragment;

    FragmentProductsInfoNew$ProductsViewHodler(FragmentProductsInfoNew fragment) {
        super();
        this.fragment = fragment;
    }
}
