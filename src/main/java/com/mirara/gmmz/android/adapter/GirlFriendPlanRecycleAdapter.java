/*
 * Shows a list of plan entries, each a single picture with a title, where a parallel list of type
 * codes decides the picture's height. setFirstData supplies the items and their codes together,
 * and setLoadMoreData appends to both, so the two lists stay the same length and aligned by index.
 * Sizes are computed once from the screen width: a square for type 0 and a 696:381 box for type 1.
 * At bind time, the picture URL and its size depend on whether getNtl is empty, not on the row's
 * type.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.newhome.GirlFriendPlanTaa;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GirlFriendPlanRecycleAdapter extends RecyclerView.Adapter<GirlFriendPlanRecycleAdapter.ViewHolder> {

    private int imageViewHeight_small;
    private int imageViewWidth_small;
    private List<Integer> viewTypeAll;
    private List<GirlFriendPlanTaa> listDataAll;
    private Context context;
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    private int imageViewWidth;
    private int imageViewHeight;
    /**
     * Reference ratio for the small picture's height. Only the quotient of these two numbers
     * matters.
     */
    private int orange_image_width = 696;
    private int orange_image_height = 381;

    public GirlFriendPlanRecycleAdapter(Context context) {
        this.context = context;
        initImageSize();
    }

    private void initImageSize() {
        int width = AppContext.getInstance().getScreenWidth(context);
        imageViewWidth = width;
        imageViewHeight = width;
        imageViewWidth_small = width;
        // Integer division truncates the result. On a 1080-pixel-wide screen this gives
        // 1080*381/696 = 591.
        imageViewHeight_small = (imageViewWidth * orange_image_height) / orange_image_width;
    }


    @Override
    public int getItemCount() {
        return listDataAll == null ? 0 : listDataAll.size();
    }

    public GirlFriendPlanTaa getItemPosition(int position) {
        return listDataAll.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the code at the same index as the item, so viewTypeAll must be at least as long as
        // listDataAll.
        int type = viewTypeAll.get(position);
        // Code 0 maps to TYPE_ONE and code 1 to TYPE_TWO. Any other code maps to 4, and
        // onCreateViewHolder leaves that type at the layout's own height.
        return type == 0 ? TYPE_ONE : (type == 1 ? TYPE_TWO : 0 + 4);
    }

    @Override
    public void onBindViewHolder(GirlFriendPlanRecycleAdapter.ViewHolder holder, int position) {
        GirlFriendPlanTaa tag = listDataAll.get(position);
        // A non-empty getNtl is loaded as a full-width square. Otherwise getTl is loaded at the
        // smaller 696:381 size.
        if (!StringUtils.isEmpty(tag.getNtl())) {
            Picasso.with(context).load(tag.getNtl()).resize(imageViewWidth, imageViewHeight).centerCrop().placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.bigPictrue);
        } else {
            Picasso.with(context).load(tag.getTl()).resize(imageViewWidth_small, imageViewHeight_small).centerCrop().placeholder(R.drawable.test_pic).error(R.drawable.test_pic).into(holder.bigPictrue);
        }
        holder.tv_title.setText(tag.getTe());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.girlfriend_dynamic_item2, parent, false);
        ViewHolder holder = new ViewHolder(v);
        if (viewType == 0) {
            // Heights are fixed here per type because RecyclerView only reuses a holder for rows
            // of the same type.
            holder.bigPictrue.getLayoutParams().height = imageViewHeight;
        } else if (viewType == 1) {
            holder.bigPictrue.getLayoutParams().height = imageViewHeight_small;
        }
        return holder;
    }

    public void setFirstData(List<GirlFriendPlanTaa> first, List<Integer> viewType) {
        listDataAll = first;
        viewTypeAll = viewType;
    }


    /**
     * Both lists must already be set by setFirstData. Items and codes are appended together so
     * that their indices stay matched.
     */
    public void setLoadMoreData(List<GirlFriendPlanTaa> result, List<Integer> viewType) {
        listDataAll.addAll(result);
        viewTypeAll.addAll(viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView bigPictrue;
        public TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            bigPictrue = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_title = (TextView) itemView.findViewById(R.id.tv_plan_title);
            tv_title.setTypeface(AppContext.getInstance().getTypeface());
        }
    }

}
