/*
 * Backs a grid of at most nine tiles built from a Photo list set through setData. A tile is either
 * a photo file or an add-picture tile, which is marked by a fixed path string together with a type
 * value. Rows are recycled through a ViewHolder stored in the view tag, so getView resets every
 * visibility and listener on each call. Taps on a photo, its delete button and the add tile go to
 * the optional listeners set through the three setters, and the first two also receive the row
 * position.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.event.OnPhotoDeleteClickListener;
import com.mirara.gmmz.android.ui.shortpost.event.OnPhotoSingleClickListener;
import com.mirara.gmmz.android.ui.shortpost.widget.SquareItemLayout;

import java.io.File;
import java.util.List;

public class PhotoShowAdapter extends BaseAdapter {
    //图片点击Adapter;
    private LayoutInflater mInflate;
    /**
     * Must be set with setData before the grid asks for its count; the list is held by reference.
     */
    private List<Photo> mData;
    OnPhotoDeleteClickListener ondeleteClickListener;
    View.OnClickListener onAddPictrueListener;
    private Context context;
    private static int ITEM_PICTRUE = 0;
    /**
     * Compared with Photo.getType() to recognise the add-picture tile.
     */
    private static int ITEM_ADDPICTRUE = 1;
    private static int DEFAUYLT_TYPE = 250;
    OnPhotoSingleClickListener onPhotoSingleClickListener=null;

    public PhotoShowAdapter(Context context) {
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Caps the count at nine: 5 photos give 5 tiles and 12 give 9, so items past index 8 are
        // never shown.
        if (mData.size() == 0)
            return 0;
        else
            return mData.size() < 10 ? mData.size() : 9;
    }

    @Override
    public Photo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
            // Inflates and tags a holder only for a fresh row; a recycled convertView reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = mInflate.inflate(R.layout.plugin_list_item_show_pictrue, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Photo photo = mData.get(position);
            // Both branches set the flag's visibility because a recycled row may still carry the
            // previous photo's state.
            if (photo.isFirstShow()) {
                holder.flagPictrueItem.setVisibility(View.VISIBLE);
            }else
                holder.flagPictrueItem.setVisibility(View.GONE);
            // The sentinel path and type ITEM_ADDPICTRUE (1) must both match; a photo that matches
            // only one of them takes the photo branch and is loaded from its path as a file.
            if (photo.getPath().equals("添加图片图标") && photo.getType() == ITEM_ADDPICTRUE) {
                // Cancels any pending Glide load on this reused image view so that an earlier
                // photo cannot replace the add icon later.
                Glide.clear(holder.itemShortgridPhoto);
                holder.itemShortgridPhoto.setImageResource(R.drawable.ic_menu_addpicture);//加载本地的图片
                // The add tile shows item_shortgrid_add and hides the container of the delete
                // button, which is the reverse of the photo branch below.
                convertView.findViewById(R.id.item_shortgrid_add).setVisibility(View.VISIBLE);
                ((View) holder.itemShortgridSelected.getParent()).setVisibility(View.GONE);
                holder.itemShortgridPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onAddPictrueListener != null) {
                            onAddPictrueListener.onClick(view);
                        }
                    }
                });
            } else {
                    Log.d("photo:::","当前的图片的新地址值==="+photo.getPath());
                    convertView.findViewById(R.id.item_shortgrid_add).setVisibility(View.GONE);
                    ((View) holder.itemShortgridSelected.getParent()).setVisibility(View.VISIBLE);
                    // Loads the path through a file Uri as a center-cropped image, first showing a
                    // thumbnail at a tenth of full size, with the placeholder drawable shown while
                    // loading and on error.
                    Glide.with(context)
                            .load(Uri.fromFile(new File(photo.getPath())))
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.plugin_camera_no_pictures)
                            .error(R.drawable.plugin_camera_no_pictures)

                            .into(holder.itemShortgridPhoto);
                    // Position is captured on each bind, so a recycled row reports its current
                    // index; if a listener is null, the tap does nothing.
                    holder.itemShortgridPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onPhotoSingleClickListener != null) {
                                onPhotoSingleClickListener.onClick(view, position);
                            }
                        }
                    });
                    holder.itemShortgridSelected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ondeleteClickListener != null) {
                                ondeleteClickListener.onClick(v, position);
                            }
                        }
                    });

            }


        return convertView;
    }

    public void setData(List<Photo> mData) {
        this.mData = mData;
    }




    public void setOnAddPictrueListener(View.OnClickListener onAddPictrueListener) {
        this.onAddPictrueListener = onAddPictrueListener;
    }

    class ViewHolder {
        SquareItemLayout itemAllPhotogrid;
        ImageView itemShortgridPhoto;
        ImageView itemShortgridSelected;
        ImageView flagPictrueItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public void setOnDeleteClickListener(OnPhotoDeleteClickListener ondeleteClickListener) {
        this.ondeleteClickListener = ondeleteClickListener;
    }
    public void setOnPhotoSingleClickListener(OnPhotoSingleClickListener onPhotoSingleClickListener) {
        this.onPhotoSingleClickListener = onPhotoSingleClickListener;
    }
}
