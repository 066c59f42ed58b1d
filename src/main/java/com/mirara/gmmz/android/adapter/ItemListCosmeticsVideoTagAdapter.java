/*
 * Binds a list of video tags to RecyclerView rows that show each tag's name after a "#", and
 * reports row taps with the tapped tag to one optional listener. Each row gets the adapter itself
 * as its click handler when it is created, and is tagged with its current item when bound, so a
 * recycled row reports what it shows now.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.CosmeticsVideoTag;

import java.util.List;

public class ItemListCosmeticsVideoTagAdapter extends RecyclerView.Adapter<ItemListCosmeticsVideoTagAdapter.ViewHolder>
        implements View.OnClickListener {

    private List<CosmeticsVideoTag> list;
    private Context context;
    
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , CosmeticsVideoTag data);
    }
    
    public ItemListCosmeticsVideoTagAdapter(Context context) { this.context = context; }
    
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // setData must be called before the list is shown, since the count reads the list
        // directly.
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CosmeticsVideoTag data = list.get(position);
        // A tag named "lip" is shown as "#lip".
        holder.tv_name.setText(new StringBuilder().append("#").append(data.getName()).toString());  
        // Rebinding overwrites the tag that onClick reads, keeping click and display in step.
        holder.itemView.setTag(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_cosmetics_video_tag, parent, false);

        // The handler is attached once per created view, not on every bind.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    public void setData(List<CosmeticsVideoTag> list) {
        this.list = list;
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
       
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view,(CosmeticsVideoTag)view.getTag());
        }
    }
}
