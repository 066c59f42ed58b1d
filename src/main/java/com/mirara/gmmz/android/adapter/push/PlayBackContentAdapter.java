/*
 * Shows a playback's chat and event items as a list, choosing one of four row layouts from each
 * item's action string: "1" and "2" give a one-line login row, "4" a message row with avatar, "7"
 * a follow row and "8" a share row. Any other action gets an empty row. The item list is null
 * until setData or setDataItem runs. Every change to the list is followed by a full
 * notifyDataSetChanged refresh. Each row layout is chosen twice, once in getItemViewType and again
 * by holder class in onBindViewHolder.
 */
package com.mirara.gmmz.android.adapter.push;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.media.Live_Playback_chat_item;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class PlayBackContentAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {

    /**
     * View-type codes returned by getItemViewType. An action with no mapping returns the literal
     * 250, which matches none of these codes.
     */
    public static final int TYPE_TWO = 2 ;
    private static final int TYPE_SEVEN= 7;
    private static final int TYPE_EIGHT = 8;
    public static final int TYPE_ONE = 1 ;
    private Context context;
    private LayoutInflater inflater;
    /**
     * While this is null, getItemCount returns 0 and addMore, addMoreData and clearData do
     * nothing. Only setDataItem creates a list on its own.
     */
    private List<Live_Playback_chat_item> dataList;

    /**
     * Built once in the constructor and reused for every avatar load in onBindViewHolder.
     */
    Transformation transformation;
    public PlayBackContentAdapter( Context mContext) {
        this.context = mContext;
      this.inflater =  (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        this.transformation = UIHelper.getPicassoRoundedTrans(0,40);
    }

    /**
     * Appends one item and redraws the whole list. If no list has been set, the item is dropped
     * without notice.
     */
    public void addMore(Live_Playback_chat_item live_playback_chat_item) {
        if (dataList != null){
            dataList.add(live_playback_chat_item);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends the whole batch and then sends a single full refresh, rather than one refresh per
     * item.
     */
    public void addMoreData(List<Live_Playback_chat_item> dataListResult) {
        if (dataList != null ){
            dataList.addAll(dataListResult);
            this.notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (dataList != null) {
            dataList.clear();
            this.notifyDataSetChanged();
        }
    }

    public int getDataSize() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later adds and clears here change that same
     * list. Passing null shows an empty list.
     */
    public void setData(List<Live_Playback_chat_item> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Unlike addMore, this creates an ArrayList first when none is set. That makes it the way to
     * add a first item without calling setData.
     */
    public void setDataItem(Live_Playback_chat_item list) {

        if (dataList !=null){
            this.dataList.add(list);
            this.notifyDataSetChanged();
        }else {
            dataList = new ArrayList<>();
            this.dataList.add(list);
            this.notifyDataSetChanged();
        }
    }



    /**
     * viewType comes from getItemViewType. Codes 1, 2, 7 and 8 inflate their own layouts. Anything
     * else, such as 250, gets a bare View inside an anonymous holder, so a holder is still
     * returned. onBindViewHolder then leaves that row unbound, because the holder matches none of
     * its checks.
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
        } else if (viewType == TYPE_SEVEN){
            Log.d("eeeeee", "" + viewType+" 关注类型");
            itemView = inflater.inflate(R.layout.player_content_follow_item, parent, false);
            viewHolder = new ViewHolder7(itemView);
        } else if (viewType == TYPE_EIGHT){
            Log.d("eeeeee", "" + viewType+" 分享类型");
            itemView = inflater.inflate(R.layout.player_content_share_item, parent, false);
            viewHolder = new ViewHolder8(itemView);
        } else {
            itemView = new View(parent.getContext());
            viewHolder = new RecyclerView.ViewHolder(itemView) {};
        }
        return viewHolder;
    }

    /**
     * Both "1" and "2" map to TYPE_TWO, so they share one layout, and the bind step tells them
     * apart. For example, action "4" gives TYPE_ONE, the avatar row, while action "3" gives 250, a
     * blank row.
     */
    @Override
    public int getItemViewType(int position) {
        Live_Playback_chat_item chatItem = dataList.get(position);
        String type = chatItem.getAction();
        Log.d("eeeeee", "" + type);
        if (type.equals("1")){
            return TYPE_TWO;
        }else if (type.equals("2")){
            return TYPE_TWO;
        }else if (type.equals("4")){
            return TYPE_ONE;
        } else if (type.equals("7")){
          return TYPE_SEVEN;
        }else if (type.equals("8")){
            return TYPE_EIGHT;
        }
        return 250;
    }

    /**
     * Branches on the holder's class rather than the view type. The class was fixed by the view
     * type in onCreateViewHolder, so the two mappings must change together.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Live_Playback_chat_item user_Info = dataList.get(position);

        //注意!由于使用了item布局的类型为多种, 类型在getItemViewType中设置.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) viewHolder;
            itemHolder.tv_item_name.setText(user_Info.getUsername());
            itemHolder.tv_item_horizon.setText(user_Info.getContent());
            // The same header drawable is shown while loading and on failure. The image is fitted
            // and center-cropped to the ImageView before the shared transformation is applied.
            Picasso.with(context).load(user_Info.getAvatar_middle()).placeholder(AppContext.getHeaderPlaceDrawable(context)).fit().centerCrop().error(AppContext.getHeaderPlaceDrawable(context))
                    .transform(transformation)
                    .into(itemHolder.header_view);
        } else if (viewHolder instanceof ViewHolder2) {
            ViewHolder2 loginHolder = (ViewHolder2) viewHolder;
            // This holder serves both "1" and "2", and each appends a different fixed suffix to
            // the username.
            if (user_Info.getAction().equals("1")){
                loginHolder.tv_content.setText(user_Info.getUsername()+"登录了");
            }else if (user_Info.getAction().equals("2")){
                loginHolder.tv_content.setText(user_Info.getUsername()+"退出了");
            }

        } else if (viewHolder instanceof ViewHolder7){
            Log.d("eeeeee", " ViewHolder"+ "7"+"关注类型");
            ViewHolder7 followHolder = (ViewHolder7)viewHolder;
            if (user_Info.getAction().equals("7")){
                followHolder.tv_follow.setText(user_Info.getUsername()+" 关注了直播");
            }
        }else if (viewHolder instanceof ViewHolder8){
            Log.d("eeeeee", " ViewHolder"+ "8"+"分享类型");
            ViewHolder8 shareHolder = (ViewHolder8)viewHolder;
            if (user_Info.getAction().equals("8")){
                // The share text is fixed and uses none of the item's fields.
                shareHolder.tv_share.setText("分享给好友，为本次直播加油点赞！");
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList !=null ? dataList.size() : 0;
    }

    /**
     * Looks up its three child views once, when the holder is created, so binding does not search
     * the layout again on each reuse.
     */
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

    public class ViewHolder7 extends RecyclerView.ViewHolder {

        TextView tv_follow;

        public ViewHolder7(View view) {
            super(view);
            tv_follow = (TextView) view.findViewById(R.id.player_content_item_follow);
        }
    }

    public class ViewHolder8 extends RecyclerView.ViewHolder {

        TextView tv_share;

        public ViewHolder8(View view) {
            super(view);
            tv_share = (TextView) view.findViewById(R.id.player_content_item_share);
        }
    }
}
