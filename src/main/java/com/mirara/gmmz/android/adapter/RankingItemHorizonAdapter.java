/*
 * Supplies a horizontal RecyclerView strip of ranking entries; each card shows a 125dp picture, a
 * name and, for the first three places, a rank badge. The adapter is also the click listener of
 * every card. onBindViewHolder stores the bound entry as the card tag, and onClick reads it back
 * and passes it to the listener set through setOnItemClickListener. setData must be called before
 * the RecyclerView asks for the item count.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.newhome.RankResultInfo_Tbb_each;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * newhome美丽排行
 */

public class RankingItemHorizonAdapter extends RecyclerView.Adapter<RankingItemHorizonAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * Stays null until a listener is registered; until then, clicks are ignored.
     */
    private RankingItemHorizonAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private Context context;
    private LayoutInflater inflater;
    private List<RankResultInfo_Tbb_each> dataList;

    public RankingItemHorizonAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.mainpage_rankitem_horizon_fragment, viewGroup, false);

        // One listener serves every card, since the tag set at bind time identifies which entry
        // was tapped.
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // 最后一个美丽排行位icon占位
        if (position == dataList.size() - 1){
            Picasso.with(context).load(R.drawable.default_rank_bottom)
                    .resize(CommonUtil.dip2px(context, 100f + 25f), CommonUtil.dip2px(context, 100f + 25f))
                    .centerCrop()
                    .placeholder(R.drawable.default_rank_bottom)
                    .error(R.drawable.default_rank_bottom)
                    .into(viewHolder.iv_item_horizon);
        } else{
            Picasso.with(context).load(dataList.get(position).getImg())
                    .resize(CommonUtil.dip2px(context, 100f + 25f), CommonUtil.dip2px(context, 100f + 25f))
                    .centerCrop()
                    .placeholder(R.drawable.product_default)
                    .error(R.drawable.product_default)
                    .into(viewHolder.iv_item_horizon);
        }
        viewHolder.tv_item_horizon.setText(dataList.get(position).getName());

        // 如果list的size大于3再给数字标识
        if (dataList.size() > 3) {
            if (position == 0){
                viewHolder.iv_top_rank.setVisibility(View.VISIBLE);
                viewHolder.iv_top_rank.setImageResource(R.drawable.mainpage_top_bg_red1);
            } else if (position == 1){
                viewHolder.iv_top_rank.setVisibility(View.VISIBLE);
                viewHolder.iv_top_rank.setImageResource(R.drawable.mainpage_top_bg_red2);
            } else if (position == 2){
                viewHolder.iv_top_rank.setVisibility(View.VISIBLE);
                viewHolder.iv_top_rank.setImageResource(R.drawable.mainpage_top_bg_red3);
            } else{
                viewHolder.iv_top_rank.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iv_top_rank.setVisibility(View.GONE);
        }
        // onClick reads this back; the entry is what the listener receives.
        viewHolder.itemView.setTag(dataList.get(position));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // 定义recyclerview的item监听器接口
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, RankResultInfo_Tbb_each t);
    }

    @Override
    public void onClick(View v) {
        // 将点击事件的触发回调到接口的方法里
        if (mOnItemClickListener != null){
            // The cast relies on the tag set in onBindViewHolder for this card.
            mOnItemClickListener.onItemClick(v, (RankResultInfo_Tbb_each) v.getTag());
        }
    }

    // 提供对外的公共方法进行数据的提供
    public void setData(List<RankResultInfo_Tbb_each> dataList){
        this.dataList = dataList;
    }

    //提供对外的公共方法进行回调接口的设置
    public void setOnItemClickListener(RankingItemHorizonAdapter.OnRecyclerViewItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_item_horizon;
        public TextView tv_item_horizon;
        public ImageView iv_top_rank;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_item_horizon = (ImageView) itemView.findViewById(R.id.iv_item_horizon);
            tv_item_horizon = (TextView) itemView.findViewById(R.id.tv_item_horizon);
            iv_top_rank = (ImageView) itemView.findViewById(R.id.iv_top_rank);
        }
    }

}
