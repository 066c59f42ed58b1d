/*
 * Caches a talent row's name text and avatar image so recycled rows skip view lookups; the adapter
 * is fixed at construction.
 */
package com.mirara.gmmz.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class Talent_Text_Horizontal_AdatpterViewHolder{
	public TextView title;
	public ImageView imageview;
	final Talent_Text_Horizontal_Adatpter adapter;

	Talent_Text_Horizontal_AdatpterViewHolder(Talent_Text_Horizontal_Adatpter adapter) {
		this.adapter = adapter;
	}

}
