/*
 * Opens a product list filtered by the tapped tag, choosing the class or gongxiao entry point by
 * position.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.AdapterView;

class FragmentProductsInfoNew$TagClickListener implements AdapterView.OnItemClickListener {
    final FragmentProductsInfoNew fragment;

    FragmentProductsInfoNew$TagClickListener(FragmentProductsInfoNew fragment) {
        super();
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the clicked list to be backed by the tag adapter. Its isClassTag,
        // getTagId and getItem share one position mapping, so the id and title always belong to
        // the same tag.
        FragmentProductsInfoNew$ProductsTagAdapter adapter = (FragmentProductsInfoNew$ProductsTagAdapter) parent.getAdapter();
        boolean isclassTag = adapter.isClassTag(position);
        String tagId = adapter.getTagId(position);
        String tagTitle = adapter.getItem(position);
        if (isclassTag) {
            ActivityProdcutsList.openAsClassInit(this.fragment.getActivity(), new String[]{tagId}, tagTitle);
        } else {
            ActivityProdcutsList.openAsGongXiaoInit(this.fragment.getActivity(), new String[]{tagId}, tagTitle);
        }
    }
}
