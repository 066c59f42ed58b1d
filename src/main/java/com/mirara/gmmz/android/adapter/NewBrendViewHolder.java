/*
 * Caches one section row's views and its strip adapter. It is stored as the row's tag, so recycled
 * rows skip view lookups.
 */
package com.mirara.gmmz.android.adapter;

import android.widget.TextView;

import com.mirara.gmmz.android.widget.HorizontalListView;

class NewBrendViewHolder {
  HorizontalListView horizontalListView;
  Produect_Horizontal_Adatpter horizontal_Adatpter;
  TextView tv_item_more;
  TextView tv_item_studycos;
  final NewBrendAdapter adapter;

  NewBrendViewHolder(NewBrendAdapter adapter) {
    this.adapter = adapter;
  }
}
