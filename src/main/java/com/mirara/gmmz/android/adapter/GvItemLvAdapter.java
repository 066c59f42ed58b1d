/*
 * Feeds a grid with item icons, each loaded by Picasso and cropped to a square of fixed design
 * width. setData only stores the list reference and does not notify, and getCount reads that list,
 * so data must be set before the grid asks for rows.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Learn_makeup_item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GvItemLvAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<Learn_makeup_item> mList;
	LayoutInflater inflater;
	private int imageWidth;

	public GvItemLvAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		// The pixel size is read once here and used as both width and height, so every cell image
		// is square.
		imageWidth = context.getResources().getDimensionPixelSize(
				R.dimen.DESIGN_255PX);

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewholder;
		
		if (view == null) {
			view = inflater.inflate(R.layout.gridview_item, parent,false);
			// A holder is made only when a new row is inflated and is then carried in the view's
			// tag, so recycled rows skip findViewById.
			viewholder = new ViewHolder(this);
			viewholder.iv_item_gridview = (ImageView) view
					.findViewById(R.id.iv_item_gridview);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		Learn_makeup_item itemData = (Learn_makeup_item) getItem(position);
		if (itemData != null) {
			// Requests carry a shared Picasso tag so they can be paused or cancelled as a group.
			// The same drawable serves as placeholder and error image.
			Picasso.with(context).load(itemData.getIcon()).tag("878789")
					.resize(imageWidth, imageWidth).centerCrop()
					.placeholder(R.drawable.temp_productinf_suarebg)
					.error(R.drawable.temp_productinf_suarebg)
					.into(viewholder.iv_item_gridview);

		}

		return view;
	}

	public void setData(ArrayList<Learn_makeup_item> data_list) {
		this.mList = data_list;
	}

	static class ViewHolder {
		ImageView iv_item_gridview;
		final GvItemLvAdapter adapter;

		ViewHolder(GvItemLvAdapter gvitemLvAdapter) {
			adapter = gvitemLvAdapter;
		}

	}

}
