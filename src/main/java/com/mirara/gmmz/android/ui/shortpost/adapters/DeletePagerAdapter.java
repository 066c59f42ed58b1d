/*
 * Pages through a list of local photos, one full-size ImageView per page, with each image loaded
 * by Glide from the photo's file path.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

import java.io.File;
import java.util.List;

/**
 * 可删除图片的预览页：每页一张图；删除后整页刷新
 */
public class DeletePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Photo> mData;

    public DeletePagerAdapter(Context context, List<Photo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the ImageView itself, so a plain identity
        // check decides.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Paths are read as local files, and the same default drawable shows while loading and on
        // failure.
        Glide.with(mContext).load(Uri.fromFile(new File(mData.get(position).getPath())))
                .placeholder(R.drawable.item_img_default)
                .error(R.drawable.item_img_default)
                .into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager passes back the object returned by instantiateItem, which is the view to
        // remove.
        container.removeView((View) object);
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so page
     * positions follow the shortened list after an item is removed from mData.
     */
    @Override
    public int getItemPosition(Object object) {
        // 删除图片后让所有页重建
        return POSITION_NONE;
    }
}
