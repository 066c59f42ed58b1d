/*
 * Click handler for a brand row's extra label. It opens ActivityProdcutsList through
 * openAsBrandInit, passing the row's id wrapped in a one-element array and the row's title.
 */
package com.mirara.gmmz.android.adapter;

import android.view.View;

import com.mirara.gmmz.android.bean.FindComment_New;
import com.mirara.gmmz.android.ui.ActivityProdcutsList;

final class BrandClickListener implements View.OnClickListener {
  final NewBrendAdapter adapter;
  final FindComment_New item;

  BrandClickListener(NewBrendAdapter adapter, FindComment_New item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    ActivityProdcutsList.openAsBrandInit(this.adapter.context, new String[] { this.item.id }, this.item.title);
  }
}
