/*
 * Shows Photo thumbnails in a RecyclerView and reports taps together with the tapped position.
 * onCreateViewHolder inflates a row, binds its image into the shared mImager field and records
 * that image in mImagers keyed by the row view. onBindViewHolder looks the image up in that map
 * and loads the photo file with Glide, and it attaches a click handler when a listener is set.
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
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TopRecycleViewAdapter extends RecyclerView.Adapter<TopRecycleViewAdapter.ViewHolder> {


    private Context context;
    private List<Photo> mData;
    /**
     * This is overwritten on every onCreateViewHolder call, so it only holds the image of the
     * latest row created; the image for each row is read from mImagers.
     */
    ImageView mImager;
    /**
     * Weak keys let an entry be dropped along with its row view once nothing else references that
     * view.
     */
    private final Map<View, ImageView> mImagers = new WeakHashMap<View, ImageView>();
    OnTopRecyclerViewItemClickListener mOnItemClickListener = null;
    private int Index=0;
    public TopRecycleViewAdapter(Context context, List<Photo> mData) {
        this.context = context;
        this.mData=mData;



    }

    @Override
    public int getItemCount() {
        return mData.size()==0? 0: mData.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {


        Photo photo=mData.get(position);
        final ImageView image = mImagers.get(holder.itemView);
        Glide.with(context).load(new File(photo.getPath()))
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.item_img_default)
                .error(R.drawable.item_img_default)
                .into(image);

        // The handler is attached only when a listener is already set at bind time, so a listener
        // set later reaches a row only after that row is bound again.
        if (mOnItemClickListener!=null){
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct if rows have moved since binding.
                    int mPosition=holder.getLayoutPosition();

                    mOnItemClickListener.onItemClickListener(image,mPosition);

                }
            });
        }




    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_top_recycle_view, parent, false);
        ButterKnife.bind(this,view);
        mImagers.put(view, mImager);


        return  new ViewHolder(this,view);
    }

    public void setOnItemClickListener(OnTopRecyclerViewItemClickListener listener){


        this.mOnItemClickListener=listener;


    }




    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TopRecycleViewAdapter adapter;
        public ViewHolder(TopRecycleViewAdapter adapter,View view) {
            super(view);
            this.adapter=adapter;
            ButterKnife.bind(view);
        }
    }

    public interface OnTopRecyclerViewItemClickListener {
        void onItemClickListener(View v,int position);
    }
}
