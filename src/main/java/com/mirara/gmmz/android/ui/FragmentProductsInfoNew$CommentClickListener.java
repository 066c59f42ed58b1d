/*
 * Opens the detail screen for a tapped comment row, passing request code 999 so the fragment
 * receives the result.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mirara.gmmz.android.bean.ProductsInfoComment;

class FragmentProductsInfoNew$CommentClickListener implements AdapterView.OnItemClickListener {
    final FragmentProductsInfoNew fragment;

    FragmentProductsInfoNew$CommentClickListener(FragmentProductsInfoNew fragment) {
        super();
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the item from the list's current adapter, so the lookup follows whatever rows it
        // holds now. A null item makes the tap do nothing.
        ProductsInfoComment data = (ProductsInfoComment) parent.getAdapter().getItem(position);
        if (data != null) {
            String oid = data.getCd();
            String out_desc = this.fragment.mProducts.getPd();
            // The title is a fixed prefix joined to the product's getPe value. The product's getPd
            // value is passed as out_desc.
            String app_name = "点评-" + this.fragment.mProducts.getPe();
            ActivityProdcutInfoCommentInfo.openForResult(this.fragment, 999, app_name, oid, null, out_desc);
        }
    }
}
