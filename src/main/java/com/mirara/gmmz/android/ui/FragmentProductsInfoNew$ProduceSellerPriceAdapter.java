/*
 * Adapts a list of sellers into rows that show a price and a logo image. Recycled rows are reused
 * through a view holder stored in each row's tag. getCount and getItem treat a null or empty list
 * as empty, and getItem returns null for an out-of-range position.
 */
package com.mirara.gmmz.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Products;
import com.mirara.gmmz.android.bean.Products.Sellers;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

class FragmentProductsInfoNew$ProduceSellerPriceAdapter extends BaseAdapter {
    private List<Products.Sellers> list;
    final FragmentProductsInfoNew fragment;

    FragmentProductsInfoNew$ProduceSellerPriceAdapter(FragmentProductsInfoNew fragment, List<Products.Sellers> list) {
        super();
        this.fragment = fragment;
        this.list = list;
    }

    public int getCount() {
        if (this.list == null || this.list.size() <= 0) {
            return 0;
        }
        return this.list.size();
    }

    public Object getItem(int position) {
        if (this.list == null || this.list.size() <= 0 || position < 0 || position >= this.list.size()) {
            return null;
        }
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FragmentProductsInfoNew$SellerPriceViewHolder holder;
        if (convertView == null) {
            // A new row is inflated without being attached to parent. Its holder is stored as the
            // tag so the reuse branch can fetch it from convertView.
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.xiangqingpingjia, parent, false);
            holder = new FragmentProductsInfoNew$SellerPriceViewHolder(this.fragment, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FragmentProductsInfoNew$SellerPriceViewHolder) convertView.getTag();
        }
        Products.Sellers price = this.list.get(position);
        holder.goodsprice.setText("￥" + price.getPrice());
        // Picasso loads the logo asynchronously and resizes it to 60 by 50 dp, which dip2px turns
        // into pixels for the current screen, before setting it on the row's image view.
        Picasso.with(this.fragment.getActivity()).load(price.getbLogo()).resize(CommonUtil.dip2px(this.fragment.getActivity(), 60.0f), CommonUtil.dip2px(this.fragment.getActivity(), 50.0f)).into(holder.iv_sellers);
        return view;
    }
}
