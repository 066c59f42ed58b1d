/*
 * Feeds a horizontal list of Photo thumbnails to an AdapterView and marks one position as
 * selected. getView inflates a row or reuses one, keeping its ViewHolder in the row's tag, then
 * loads the photo file with Glide and sets the image's selected state from selectItem.
 * setSelectItem changes that index and asks the list to redraw.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

import java.io.File;
import java.util.List;

public class TopHorizontalApdater extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private List<Photo> mData;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is selected until
     * setSelectItem is called.
     */
    private int selectItem = -1;

    public TopHorizontalApdater(Context mContext, List<Photo> mData) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
    }


    @Override
    public int getCount() {

        return mData.size() == 0 ? 0 : mData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder= null ;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored as the tag for later reuse.
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.item_horizontal_serch_file,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        Photo photo=mData.get(position);

        Glide.with(mContext).load(Uri.fromFile(new File(photo.getPath())))
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.item_img_default)
                .error(R.drawable.item_img_default)
                .into(holder.mImager);
        //选择的位置
        if(selectItem == position){

            // Both branches set the state because a recycled row may still carry the selection of
            // the position it showed before.
            holder.mImager.setSelected(true);
        }else{
            holder.mImager.setSelected(false);
        }

        return convertView;
    }

    /**
     * 选中某个
     * @param position
     */
    public void setSelectItem(int position){
        selectItem = position;
        notifyDataSetChanged();
    }


    static class ViewHolder {

        ImageView mImager;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }
}
