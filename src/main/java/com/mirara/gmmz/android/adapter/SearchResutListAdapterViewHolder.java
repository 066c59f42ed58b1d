/*
 * Caches the child views of one search-result row so the adapter can rebind recycled rows without
 * finding views again; the owning adapter is set once.
 */
package com.mirara.gmmz.android.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class SearchResutListAdapterViewHolder{

	public ImageView pic;

	public TextView title;
	
	public TextView title_number;

	public RatingBar xing;

	public TextView price;

	public TextView pinglun;

	public TextView used;

	final SearchResutListAdapter adapter;

	SearchResutListAdapterViewHolder(SearchResutListAdapter adapter) {
		this.adapter = adapter;
	}
}
