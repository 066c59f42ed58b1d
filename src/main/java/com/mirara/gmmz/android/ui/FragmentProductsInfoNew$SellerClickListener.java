/*
 * Opens a tapped seller's buy URL in the in-app web view, recording an analytics click event
 * first.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mirara.gmmz.android.bean.Products;
import com.mirara.gmmz.android.bean.Products.Sellers;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class FragmentProductsInfoNew$SellerClickListener implements AdapterView.OnItemClickListener {
    final FragmentProductsInfoNew fragment;

    FragmentProductsInfoNew$SellerClickListener(FragmentProductsInfoNew fragment) {
        super();
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Products.Sellers seller = (Products.Sellers) parent.getAdapter().getItem(position);
        // Rows without a buy URL do nothing. With the seller adapter, getItem is non-null for any
        // tapped in-range row.
        if (seller.getBuyUrl() != null) {
            UmengAnalysisUtils.ClickEvent(this.fragment.getActivity(), "商家比价-购买链接跳转");
            ActivityWebView.openURL(this.fragment.getActivity(), seller.getBuyUrl(), "");
        }
    }
}
