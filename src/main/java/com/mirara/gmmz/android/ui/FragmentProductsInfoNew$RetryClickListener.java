/*
 * Click listener that retries by calling the fragment's doUsedNetWork on every click, whatever
 * view was clicked.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

class FragmentProductsInfoNew$RetryClickListener implements View.OnClickListener {
    final FragmentProductsInfoNew fragment;

    FragmentProductsInfoNew$RetryClickListener(FragmentProductsInfoNew fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.doUsedNetWork();
    }
}
