/*
 * Shows a list of push events using two parallel lists: dataList holds the items, and types holds
 * an integer layout code for each position. getItemCount reads only dataList, while
 * getItemViewType reads types at the same index. The two lists must therefore stay the same length
 * and in step. addMore and addMoreType each append to just one of them. Codes 3, 4 and 5 share one
 * layout and differ only in text and styling.
 */
package com.mirara.gmmz.android.adapter.push;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.push.PushBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class PushContentAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {


    public static final int TYPE_TWO = 2 ;
    public static final int TYPE_THREE= 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_ONE = 1 ;
    Context context;
    Transformation transformation;
    private LayoutInflater inflater;
    private List<PushBean> dataList;
    /**
     * Entry i gives the layout code for dataList entry i. It must be set through setDataType, and
     * it must cover every position shown, before any row is laid out.
     */
    private List<Integer> types;

    public PushContentAdapter(Context mContext) {
        this.context = mContext;
        this.inflater =  (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        this.transformation = UIHelper.getPicassoRoundedTrans(0,40);
    }

    /**
     * Needs a mutable list already set by setData, since it never creates one. Pair each call with
     * addMoreType so the new item gets a code at the same index.
     */
    public void addMore(PushBean pushBean) {
        dataList.add(pushBean);
        this.notifyDataSetChanged();
    }

    /**
     * Appends the layout code for the item at the same index in dataList. Each call triggers its
     * own full refresh.
     */
    public void addMoreType(Integer type) {
        types.add(type);
        this.notifyDataSetChanged();
    }

    public int getDataSize() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Keeps the caller's list by reference, so addMore appends to that same list.
     */
    public void setData(List<PushBean> listData) {
        this.dataList = listData;
        notifyDataSetChanged();
    }

    public void setDataType(List<Integer> listData) {
        this.types = listData;
        notifyDataSetChanged();
    }

    /**
     * Codes 3, 4 and 5 all inflate push_item and differ only in holder class. That class drives
     * the text chosen in onBindViewHolder and the styling in ViewHolder5.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        if (viewType == TYPE_ONE) {
            itemView = inflater.inflate(R.layout.play_back_content_text_item, parent, false);
            viewHolder = new ViewHolder(itemView);
        } else if (viewType == TYPE_TWO) {
            itemView = inflater.inflate(R.layout.play_back_content_text_item_login, parent, false);
            viewHolder = new ViewHolder2(itemView);
        } else if (viewType == TYPE_THREE){
            itemView = inflater.inflate(R.layout.push_item, parent, false);
            viewHolder = new ViewHolder3(itemView);
        } else if (viewType == TYPE_FOUR){
            itemView = inflater.inflate(R.layout.push_item, parent, false);
            viewHolder = new ViewHolder4(itemView);
        } else if (viewType == TYPE_FIVE){
            itemView = inflater.inflate(R.layout.push_item, parent, false);
            viewHolder = new ViewHolder5(itemView);
        }
        return viewHolder;
    }

    /**
     * The mapping is one-to-one for codes 1 to 5. For example, with types [2, 3], position 1
     * returns TYPE_THREE, so the row uses ViewHolder3 and shows the user name plus a fixed suffix.
     * Any other code returns 250.
     */
    @Override
    public int getItemViewType(int position) {
        int type = types.get(position);
        if (type == 1){
            return TYPE_ONE;
        }else if (type == 2){
            return TYPE_TWO;
        }else if (type == 3){
            return TYPE_THREE;
        }else if (type == 4){
            return TYPE_FOUR;
        }else if (type == 5){
            return TYPE_FIVE;
        }
        return 250;
    }

    /**
     * Type 1 binds the name, the content and the avatar. Types 2 and 5 show only the content.
     * Types 3 and 4 ignore the content and append a fixed suffix to the user name.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PushBean user_Info = dataList.get(position);
        //注意!由于使用了item布局的类型为多种, 类型在getItemViewType中设置.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) viewHolder;
            itemHolder.tv_item_name.setText(user_Info.getUname());
            itemHolder.tv_item_horizon.setText(user_Info.getContent());
            // The header drawable serves as both the loading placeholder and the error image. The
            // image is fitted and center-cropped to the view before the shared transformation is
            // applied.
            Picasso.with(this.context).load(user_Info.getAvatar_url()).placeholder(AppContext.getHeaderPlaceDrawable(context)).fit().centerCrop().error(AppContext.getHeaderPlaceDrawable(context)).
                    transform(transformation)
                    .into(itemHolder.header_view);
        } else if (viewHolder instanceof ViewHolder2) {
            ViewHolder2 loginHolder = (ViewHolder2) viewHolder;
            loginHolder.tv_content.setText(user_Info.getContent());
        } else if (viewHolder instanceof ViewHolder3) {
            ViewHolder3 loginHolder = (ViewHolder3) viewHolder;
            loginHolder.tv_content.setText(user_Info.getUname() + " 关注了主播");
        } else if (viewHolder instanceof ViewHolder4) {
            ViewHolder4 loginHolder = (ViewHolder4) viewHolder;
            loginHolder.tv_content.setText(user_Info.getUname() + " 分享了本次直播");
        } else if (viewHolder instanceof ViewHolder5) {
            ViewHolder5 loginHolder = (ViewHolder5) viewHolder;
            loginHolder.tv_content.setText(user_Info.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return dataList !=null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_item_horizon;
        TextView tv_item_name;
        public ImageView header_view;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_horizon = (TextView) itemView.findViewById(R.id.tv_play_content);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_play_user);
            header_view = (ImageView) itemView.findViewById(R.id.iv_play_icon);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {

        TextView tv_content;

        public ViewHolder2(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_play_login);
        }
    }

    /**
     * Looks up the same view id as ViewHolder4 and ViewHolder5, because all three are created from
     * the push_item layout.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {

        TextView tv_content;

        public ViewHolder3(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_add_log);
        }
    }

    public class ViewHolder4 extends RecyclerView.ViewHolder {

        TextView tv_content;

        public ViewHolder4(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_add_log);
        }
    }

    /**
     * Sets the text color and size once, at creation. These holders are only reused for type-5
     * rows, so the styling stays without being reset on each bind. Because this class is an inner
     * class, it reads the adapter's context.
     */
    public class ViewHolder5 extends RecyclerView.ViewHolder {

        TextView tv_content;

        public ViewHolder5(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_add_log);
            tv_content.setTextColor(context.getResources().getColor(R.color.BWhite));
            // TextView.setTextSize with a bare number is measured in scaled pixels.
            tv_content.setTextSize(14);
        }
    }

}
