/*
 * Fills a list of product rows from SearchResult items set through setData. Each row shows the
 * item's title text, rating, price, a second text, and an image that Glide loads from getIl().
 * Rows are recycled through a ViewHolder kept in the view tag. The only interaction is the trash
 * icon on each row, whose tap is passed with the row position to an optional delete listener.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.ui.shortpost.event.OnPhotoDeleteClickListener;

import java.util.List;

/**
 * 产品列表适配器
 */
public class ProduceShowAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    OnPhotoDeleteClickListener ondeleteClickListener;
    /**
     * Must be set through setData before the list asks for its count; it is held by reference.
     */
    private List<SearchResult> mData;
    private Context context;

    public ProduceShowAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both branches return the size, so an empty list gives no rows.
        if (mData.size()==0){
            return 0;
        }else
                   return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.plugin_camera_select_produce_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            SearchResult proDuce = mData.get(position);
            holder.title.setText(proDuce.getPe());
            // getPt() is turned into text and parsed, so it must read as a decimal number such as
            // 4.5; any other text throws NumberFormatException while the row is bound.
            holder.ratingBar.setRating(Float.parseFloat(proDuce.getPt().toString()));
            // Strips one leading slash after trimming, so " /99 " shows as "99", while "99" or an
            // empty value is shown unchanged.
            if (!StringUtils.isEmpty(proDuce.getPsyStr())&&proDuce.getPsyStr().trim().startsWith("/")){
                holder.tvPrice.setText(proDuce.getPsyStr().trim().substring(1));
            }else
                holder.tvPrice.setText(proDuce.getPsyStr());
            holder.tvPinglun.setText(proDuce.getPn());
            Glide.with(context)
                    .load(proDuce.getIl())
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.plugin_camera_no_pictures)
                    .error(R.drawable.plugin_camera_no_pictures)

                    .into(holder.pictrue);
            // The listener is replaced on every bind so that a reused row reports its new
            // position; with no delete listener set, the tap is ignored.
            holder.ivDeleteTransh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ondeleteClickListener != null) {
                        ondeleteClickListener.onClick(v, position);
                    }
                }
            });

        return convertView;
    }

    public void setData(List<SearchResult> mDatas) {
        this.mData = mDatas;
    }

    class ViewHolder {
        ImageView pictrue;
        TextView title;
        RatingBar ratingBar;
        TextView tvPrice;
        TextView tvPinglun;
        ImageView ivDeleteTransh;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    public void setOnDeleteClickListener(OnPhotoDeleteClickListener ondeleteClickListener) {
        this.ondeleteClickListener = ondeleteClickListener;
    }
}
