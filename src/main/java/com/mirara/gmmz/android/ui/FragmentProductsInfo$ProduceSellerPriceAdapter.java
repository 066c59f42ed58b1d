/*
 * Feeds a list of Products.Sellers entries to an AdapterView, one row per entry, each inflated
 * from item_sellers_layout. getView reuses a recycled row by taking its
 * FragmentProductsInfo$SellerPriceViewHolder from the view tag, so the holder's findViewById
 * lookups run only once per inflated row. It then fills the holder's text views from the seller at
 * that position and has Picasso load the seller's logo into the image view.
 */
package com.mirara.gmmz.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Products;
import com.mirara.gmmz.android.bean.Products.Sellers;
import com.squareup.picasso.Picasso;

import java.util.List;

class FragmentProductsInfo$ProduceSellerPriceAdapter extends BaseAdapter {
    final FragmentProductsInfo fragment;
    private List<Products.Sellers> list;

    FragmentProductsInfo$ProduceSellerPriceAdapter(FragmentProductsInfo fragment, List<Products.Sellers> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getView, which indexes the list
        // without a null check, is never reached for a missing list.
        return (list != null && list.size() > 0 ? list.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a null list or an index outside 0..size-1; for
        // example, position 3 on a three-entry list gives null.
        return (list != null && list.size() > 0 && position >= 0
                && position < list.size() ? list.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FragmentProductsInfo$SellerPriceViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.item_sellers_layout, parent, false);

            holder = new FragmentProductsInfo$SellerPriceViewHolder(fragment, convertView);

            // Storing the holder in the tag is what lets the else branch recover it when the row
            // comes back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (FragmentProductsInfo$SellerPriceViewHolder) convertView.getTag();
        }

        Products.Sellers sellers = list.get(position);
        holder.goodsName.setText(sellers.getBname());
        holder.showName.setText(sellers.getPname());
        holder.volume.setText(sellers.getSubject());
        holder.goodsprice.setText(sellers.getPrice());

        // fit() scales the image to the ImageView's measured size, so Picasso waits until that
        // size is known before loading.
        Picasso.with(fragment.getActivity()).load(sellers.getbLogo()).fit().into(holder.iv_sellers);
        return convertView;
    }
}
