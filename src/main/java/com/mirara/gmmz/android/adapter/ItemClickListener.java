/*
 * Item click handler for the horizontal strip inside a NewBrendAdapter row. It reads the tapped
 * entry from the strip's own adapter and opens ActivityProductsInfNew with that entry's id, using
 * the activity held by NewBrendAdapter.
 */
package com.mirara.gmmz.android.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.mirara.gmmz.android.bean.FindComment_New_Item;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;

final class ItemClickListener implements AdapterView.OnItemClickListener {
  final NewBrendAdapter adapter;

  ItemClickListener(NewBrendAdapter adapter) {
    this.adapter = adapter;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    FindComment_New_Item item = (FindComment_New_Item)parent.getAdapter().getItem(position);
    if (item != null)
      ActivityProductsInfNew.open(this.adapter.context, item.id);
  }
}
