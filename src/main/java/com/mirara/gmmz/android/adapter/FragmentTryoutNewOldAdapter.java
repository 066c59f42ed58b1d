/*
 * Feeds a RecyclerView with product rows, each showing a square picture, a title, a count and a
 * popularity figure after fixed label prefixes. The list comes by reference through setFirstData
 * and grows through loadMoreData. Neither method notifies the view, so callers must trigger a
 * refresh themselves. Each ViewHolder applies the app-wide typeface to its three text fields once,
 * when its row is inflated.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsShiYongIng;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FragmentTryoutNewOldAdapter extends RecyclerView.Adapter<FragmentTryoutNewOldAdapter.ViewHolder> {


    private Context context;
    /**
     * Null until setFirstData runs. getItemCount treats null as empty, but loadMoreData,
     * getItemPosition and binding all need it set first.
     */
    private List<ProductsShiYongIng> listData;


    public FragmentTryoutNewOldAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }


    public ProductsShiYongIng getItemPosition(int position) {
        return listData.get(position);
    }

    /**
     * Appends to the very list handed to setFirstData, so the caller's list grows too. No change
     * notification is sent here.
     */
    public void loadMoreData(List<ProductsShiYongIng> list) {
        listData.addAll(list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductsShiYongIng mdata = listData.get(position);
        String imagrUrl = mdata.getTl();
        String title = mdata.getNe();
        String number = mdata.getTm();
        // Concatenation with an empty string turns whatever getPm returns into text, so a null
        // value prints as "null".
        String popularity = "" + mdata.getPm();
        // One dimension resource gives both sides, so the picture is resized to a square. The
        // test_pic drawable shows while the image loads and also when it fails.
        Picasso.with(context).load(imagrUrl).resizeDimen(R.dimen.new_old_width, R.dimen.new_old_width).placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.imageView);
        holder.title.setText(title);
        holder.number.setText("份数： " + number);
        holder.ren.setText("人气： " + popularity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_fragment_try_new_old, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * the adapter after a refresh.
     */
    public void setFirstData(List<ProductsShiYongIng> moreData) {
        listData = moreData;

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView number, ren, title;
        final FragmentTryoutNewOldAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            this.adapter = FragmentTryoutNewOldAdapter.this;
            imageView = (ImageView) itemView.findViewById(R.id.img_pic);
            number = (TextView) itemView.findViewById(R.id.tv_number);
            ren = (TextView) itemView.findViewById(R.id.tv_popularity);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            number.setTypeface(AppContext.getInstance().getTypeface());
            ren.setTypeface(AppContext.getInstance().getTypeface());
            title.setTypeface(AppContext.getInstance().getTypeface());
        }
    }


}
