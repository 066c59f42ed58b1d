/*
 * Holds the logo image and price text of one seller row. Only iv_sellers and goodsprice are looked
 * up by id, from the view passed to the constructor.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

class FragmentProductsInfoNew$SellerPriceViewHolder {
    private TextView goodsName;
    TextView goodsprice;
    ImageView iv_sellers;
    final FragmentProductsInfoNew fragment;

    private TextView showName;
    private TextView volume;

    public FragmentProductsInfoNew$SellerPriceViewHolder(FragmentProductsInfoNew fragment, View view) {
        super();
        this.fragment = fragment;
        this.iv_sellers = (ImageView) view.findViewById(R.id.iv_sellers);
        this.goodsprice = (TextView) view.findViewById(R.id.goodsprice);
    }
}
