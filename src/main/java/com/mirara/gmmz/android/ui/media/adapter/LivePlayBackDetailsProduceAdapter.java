/*
 * Binds a list of product entries to RecyclerView rows. Each row shows an image, name, star score,
 * a price and subject line, a comment count and one of two type markers. setData swaps in the list
 * without notifying, so the caller refreshes the adapter afterwards. For the price line, the
 * comment count and the type markers, every branch sets visibility, so a recycled row does not
 * keep the previous item's state.
 */
package com.mirara.gmmz.android.ui.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.media.bean.LivePlayBackProduce;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LivePlayBackDetailsProduceAdapter extends
        RecyclerView.Adapter<LivePlayBackDetailsProduceAdapter.ViewHolder> {

    /**
     * Null until setData is called. getItemCount returns 0 for null, while getItemPosition and
     * onBindViewHolder index the list directly.
     */
    private List<LivePlayBackProduce> listData;
    private Context context;

    public LivePlayBackDetailsProduceAdapter(Context context) {
        super();
        this.context=context;
    }


    @Override
    public int getItemCount() {

        return listData == null ? 0 : listData.size();
    }

    /**
     * No bounds or null check is made; callers pass a position below getItemCount.
     */
    public LivePlayBackProduce getItemPosition(int position) {


        return listData.get(position);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LivePlayBackProduce item = listData.get(position);
        // The image is resized to 80 dp square, converted to pixels by CommonUtil.dip2px, then
        // center-cropped. The same default drawable covers both loading and failure.
        Picasso.with(context).load(item.getImg()).placeholder(R.drawable.img_default_big).error(R.drawable.img_default_big).resize(CommonUtil.dip2px(context,80),CommonUtil.dip2px(context,80)).centerCrop().into(holder.proImg);
        holder.proName.setText(item.getName());
        // An empty score (none in the reply) shows no stars. Otherwise it must be a numeric string;
        // a non-number throws NumberFormatException.
        holder.proScore.setRating(StringUtils.isEmpty(item.getScore()) ? 0 : Float.parseFloat(item.getScore()));
        // Price and subject select one of four texts. With neither, the view is INVISIBLE, so it
        // keeps its space. Price only shows "￥" plus the price, subject only shows the subject,
        // and both join with "/". For example, price "99" and subject "50ml" give "￥99/50ml".
        if(StringUtils.isEmpty(item.getPrice())&&StringUtils.isEmpty(item.getSubject())){
            holder.proCommodity.setVisibility(View.INVISIBLE);
            holder.proCommodity.setText("");
        }else if(!StringUtils.isEmpty(item.getPrice())&&StringUtils.isEmpty(item.getSubject())){
            holder.proCommodity.setVisibility(View.VISIBLE);
            holder.proCommodity.setText("￥" + item.getPrice());
        }else if(StringUtils.isEmpty(item.getPrice())&&!StringUtils.isEmpty(item.getSubject())){
            holder.proCommodity.setVisibility(View.VISIBLE);
            holder.proCommodity.setText(item.getSubject());
        }else if(!StringUtils.isEmpty(item.getPrice())&&!StringUtils.isEmpty(item.getSubject())){
            holder.proCommodity.setVisibility(View.VISIBLE);
            holder.proCommodity.setText("￥" + item.getPrice() + "/" + item.getSubject());
        }

        // The count is shown with "个评论" appended only when it is non-empty and not "0": "12" shows
        // "12个评论", while an empty value or "0" hides the view with GONE.
        if(!StringUtils.isEmpty(item.getDianpingNum())){
            if(!item.getDianpingNum().equals("0")){
                holder.proDianping.setVisibility(View.VISIBLE);
                holder.proDianping.setText(item.getDianpingNum() + "个评论");
            }else{
                holder.proDianping.setVisibility(View.GONE);
            }
        }else{
            holder.proDianping.setVisibility(View.GONE);
        }

        // Type "1" shows the try-out text and "2" shows the image. Other types hide both, and a
        // null type throws.
        if(item.getType().equals("1")){
            holder.proTtyOut.setVisibility(View.VISIBLE);
            holder.proRight.setVisibility(View.GONE);
        }else if(item.getType().equals("2")){
            holder.proRight.setVisibility(View.VISIBLE);
            holder.proTtyOut.setVisibility(View.GONE);
        }else{
            holder.proRight.setVisibility(View.GONE);
            holder.proTtyOut.setVisibility(View.GONE);
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
        View convertView=LayoutInflater.from(context).inflate(R.layout.adapter_livedetails_produce, parent, false);

        return new ViewHolder(convertView);

    }
    /**
     * Keeps the caller's list reference as given. The adapter shows changes to it only after being
     * notified.
     */
    public void setData(List<LivePlayBackProduce> list){
        this.listData=list;
    }
    /**
     * 存放item中的view的特定对象类型
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView proImg,proRight;
        TextView proName,proCommodity,proDianping,proTtyOut;
        RatingBar proScore;
        public ViewHolder(View view) {
            super(view);
            proImg= (ImageView) view.findViewById(R.id.iv_live_details_pro_img);
            proName= (TextView) view.findViewById(R.id.tv_live_details_pro_name);
            proScore= (RatingBar) view.findViewById(R.id.rb_live_details_pro_score);
            proCommodity= (TextView) view.findViewById(R.id.tv_live_details_pro_price_subject);
            proDianping= (TextView) view.findViewById(R.id.tv_live_details_pro_dianping_num);
            proTtyOut= (TextView) view.findViewById(R.id.tv_live_details_pro_tryout_jianjie);
            proRight= (ImageView) view.findViewById(R.id.iv_live_details_pro);
        }
    }



}
