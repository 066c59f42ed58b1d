/*
 * Supplies the hot brand grid with one square image cell per item, loading each brand's image
 * through Picasso. The constructor takes its context from the fragment's activity, so the fragment
 * must be attached when the adapter is built. getView reuses a recycled cell when given one and
 * otherwise inflates a new one.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsHotBrandItem;
import com.squareup.picasso.Picasso;

import java.util.List;

class FragmentProductsHotBrandAdapter extends BaseAdapter{

	private List<ProductsHotBrandItem> brandList;
	final FragmentProductsHotBrand fragment;
	private Context context;
	private AbsListView.LayoutParams imageViewLayoutParams;
	private int padding;
	
	public FragmentProductsHotBrandAdapter(FragmentProductsHotBrand f,List brandList) {
		super();
		this.fragment = f;
		this.brandList = brandList;
		context = fragment.getActivity();
		int height = context.getResources().getDimensionPixelSize(R.dimen.image_size);
		// Width and height are both image_size, so every cell is square.
		this.imageViewLayoutParams = new AbsListView.LayoutParams(height, height);
		this.padding = context.getResources().getDimensionPixelSize(R.dimen.padding);
	}
	
	@Override
	public int getCount() {
		return brandList.size();
	}

	@Override
	public ProductsHotBrandItem getItem(int position) {
		return brandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductsHotBrandItem item = getItem(position);
		View contentView = convertView;
		if (contentView==null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.item_products_hot_barnd, parent,false);
			// Only newly inflated cells get these layout params; recycled ones keep the params
			// they already have.
			contentView.setLayoutParams(imageViewLayoutParams);
		}
		// The cast requires the root of item_products_hot_barnd to be an ImageView.
		ImageView imageview = (ImageView) contentView;

		// Resizes to image_size on both sides and keeps the whole image visible with centerInside,
		// using the same drawable while loading and on error; loading into a recycled ImageView
		// replaces any earlier request for it.
		Picasso.with(context).load(item.getBl()).resizeDimen(R.dimen.image_size, R.dimen.image_size).centerInside().placeholder(R.drawable.icon_default_loading).error(R.drawable.icon_default_loading)
				.into(imageview);
		return contentView;
	}

}
