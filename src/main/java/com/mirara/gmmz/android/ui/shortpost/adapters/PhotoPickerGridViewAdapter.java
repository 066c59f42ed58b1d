/*
 * Supplies a RecyclerView with one cell per Photo in the given list. Each file is loaded as a
 * center-cropped Glide thumbnail, and a tap on the image goes to an optional single-click listener
 * together with the cell position. Each new cell is inflated and bound by ButterKnife onto the
 * adapter's own ivPhoto field, which is then copied into the holder, so the binding must come
 * before that copy. Selection lives in a private list that toggleSelection changes, while
 * isSelected reads the picker activity's static selected collection.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.ui.shortpost.event.OnItemCheckListener;
import com.mirara.gmmz.android.ui.shortpost.event.OnPhotoClickListener;
import com.mirara.gmmz.android.ui.shortpost.event.OnPhotoSingleClickListener;
import com.mirara.gmmz.android.ui.shortpost.event.Selectable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerGridViewAdapter extends RecyclerView.Adapter<PhotoPickerGridViewAdapter.PhotoViewholder> implements Selectable{
    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;
    /**
     * ButterKnife.bind(this, view) in onCreateViewHolder writes into these fields, so they hold
     * only the views of the most recently inflated cell and are replaced on every inflation.
     */
    ImageView ivPhoto;
    ImageView vSelected;

    private Context mContext;
    private LayoutInflater inflater;
    private List<Photo> photoPaths;
    private OnItemCheckListener onItemCheckListener = null;
    private OnPhotoClickListener onPhotoClickListener = null;
    private View.OnClickListener onCameraClickListener = null;
    OnPhotoSingleClickListener onPhotoSingleClickListener = null;


    private int currentitem;
    private boolean hasCamera = true;

    /**
     * 参与选择的集合
     */
    protected List<Photo> selectedPhotos = null;


    /**
     * photoPaths is kept by reference, not copied, so changes to the caller's list appear once the
     * RecyclerView is notified of them.
     */
    public PhotoPickerGridViewAdapter(Context mContext, List<Photo> photoPaths, int currentitem) {
        this.mContext = mContext;
        this.photoPaths = photoPaths;
        this.currentitem = currentitem;
        inflater = LayoutInflater.from(mContext);

        selectedPhotos=new ArrayList<>();
    }

    @Override
    public void clearSelection(){
        // Empties only this adapter's list; PhotoPickerActivity.selected, which isSelected reads,
        // is left as it was.
        selectedPhotos.clear();
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives zero cells; the list must be
        // non-null.
        if (photoPaths.size() == 0) {
            return 0;
        } else
            return photoPaths.size();
    }

    @Override
    public int getSelectedItemCount() {
        return selectedPhotos.size();
    }

    @Override
    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    @Override
    public boolean isSelected(Photo photo) {
        // Checks membership in PhotoPickerActivity.selected, a collection reached through the
        // class rather than through this adapter, so toggleSelection and clearSelection do not
        // change this result.
        return PhotoPickerActivity.selected.contains(photo);
    }

    @Override
    public void onBindViewHolder(PhotoViewholder holder, final int position) {
        // The position indexes photoPaths directly because the count has no extra camera cell; the
        // path is opened as a local File.
        Photo photo=photoPaths.get(position);
        Glide.with(mContext)
                .load(new File(photo.getPath()))
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.plugin_camera_no_pictures)
                .error(R.drawable.plugin_camera_no_pictures)

                .into(holder.photoView);
        // A new listener is set on every bind so that a recycled view reports its current
        // position; when no single-click listener is set, the tap is ignored.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoSingleClickListener != null) {
                    onPhotoSingleClickListener.onClick(v, position);
                }

            }
        });

    }

    @Override
    public PhotoViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.plugin_list_item_pictrue, parent, false);
        // Binds the new view's iv_photo and v_selected onto the adapter's fields, so ivPhoto must
        // be read right after this call, before another cell is inflated.
        ButterKnife.bind(this,view);
        PhotoViewholder viewholder = new PhotoViewholder(view);
        viewholder.photoView = ivPhoto;
        return viewholder;
    }
    public class PhotoViewholder extends RecyclerView.ViewHolder{
          ImageView photoView;
          public PhotoViewholder(View itemView){
            super(itemView);
            ButterKnife.bind(itemView);
    }
    }
    /**
     * 设置打开相机点击时间
     */
    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    /**
     * 设置图片选中监听
     */
    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoSingleClickListener(OnPhotoSingleClickListener onPhotoSingleClickListener) {
        this.onPhotoSingleClickListener = onPhotoSingleClickListener;
    }

    @Override
    public void toggleSelection(Photo photo) {
        // Adds the photo if absent and removes it if present, relying on Photo equality for
        // contains and remove; toggling the same photo twice leaves the list as it was.
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);

        } else
            selectedPhotos.add(photo);
    }




}
