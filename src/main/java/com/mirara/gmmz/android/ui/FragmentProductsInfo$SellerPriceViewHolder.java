/*
 * Caches the child views of one inflated seller row, so the adapter can rebind recycled rows
 * without searching the view tree again.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

class FragmentProductsInfo$SellerPriceViewHolder {

    TextView goodsName;

    TextView showName;

    TextView volume;

    final FragmentProductsInfo fragment;

    ImageView iv_sellers;

    TextView goodsprice;

    /**
     * v must be a row inflated from the seller layout; an id missing from it leaves the matching
     * field null.
     */
    public FragmentProductsInfo$SellerPriceViewHolder(FragmentProductsInfo fragment, View v) {
        this.fragment = fragment;
        iv_sellers = (ImageView) v.findViewById(R.id.iv_sellers);
        goodsprice = (TextView) v.findViewById(R.id.goodsprice);
    }

}
