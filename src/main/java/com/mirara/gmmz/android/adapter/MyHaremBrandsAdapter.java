/*
 * Binds My_Girl_Friend_Brands entries to rows of myharem_empty_message_area showing brand name,
 * product count, review count and logo. Rows reuse their child views through a ViewHolder kept in
 * the view's tag. addMore appends to the caller's list and refreshData replaces its contents in
 * place, and each then calls notifyDataSetChanged.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Brands;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyHaremBrandsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<My_Girl_Friend_Brands> data;

    public MyHaremBrandsAdapter(Context context, List<My_Girl_Friend_Brands> savedBrands) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = savedBrands;
    }

    /**
     * itemList must be non-null, since addAll is called on it.
     */
    public void addMore(List<My_Girl_Friend_Brands> itemList) {
        this.data.addAll(itemList);
        notifyDataSetChanged();
    }




    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public My_Girl_Friend_Brands getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.myharem_empty_message_area, null);
            holder = new ViewHolder();
            // The holder is stored before its fields are filled; this works because the tag holds
            // the same object.
            convertView.setTag(holder);
            holder.pic = (ImageView) convertView
                    .findViewById(R.id.myharem_empty_image);
            holder.pinglun = (TextView) convertView
                    .findViewById(R.id.myharem_empty_pinglun);
            holder.price = (TextView) convertView
                    .findViewById(R.id.myharem_empty_price);
            holder.title = (TextView) convertView
                    .findViewById(R.id.myharem_empty_title);

            holder.pinglun.setTypeface(AppContext.getInstance()
                    .getTypeface());
            holder.price.setTypeface(AppContext.getInstance()
                    .getTypeface());
            holder.title.setTypeface(AppContext.getInstance()
                    .getTypeface());
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        My_Girl_Friend_Brands brands = data.get(position);
        holder.title.setText(brands.getBm());
        // The counts are appended as they come, with unit suffixes: a pn of 12 shows 12 followed
        // by the product label.
        holder.price.setText(brands.getPn() + "个产品");
        holder.pinglun.setText(brands.getRn() + "条点评");
        // The tag holds the logo URL currently bound to this image view.
        holder.pic.setTag(brands.getBil());

        // The logo is decoded at 64 by 48 dp, converted to pixels by CommonUtil.dip2px, and
        // centerInside scales it to fit within that box keeping its aspect ratio.
        Picasso.with(context)
                .load(brands.getBil())
                .resize(CommonUtil.dip2px(context, 64),
                        CommonUtil.dip2px(context, 48)).centerInside()
                .placeholder(R.drawable.product_image).into(holder.pic);

        return convertView;
    }

    /**
     * itemList must be non-null. The same list object is cleared and refilled rather than
     * replaced.
     */
    public void refreshData(List<My_Girl_Friend_Brands> itemList) {
        this.data.clear();
        this.data.addAll(itemList);
        notifyDataSetChanged();
    }

    private class ViewHolder {

        public TextView title;
        public TextView price;
        public TextView pinglun;
        public RatingBar ratingBar;
        public ImageView pic;
        public TextView priceView;
    }

}
