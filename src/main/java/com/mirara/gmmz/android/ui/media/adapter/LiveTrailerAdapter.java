/*
 * Feeds a RecyclerView with live-trailer cards and lets the user follow or unfollow each card's
 * author. setFirstData hands in the list and loadMoreData grows it, while getItemCount treats a
 * missing list as empty. onBindViewHolder fills a card from its LiveTrailerInfo and wires the
 * follow button, which either opens the login screen or calls donetWork. donetWork sends the
 * follow or unfollow request. Its callback writes the new isfollow value back into the same
 * LiveTrailerInfo and calls notifyDataSetChanged, so the next bind redraws the button from that
 * field.
 */
package com.mirara.gmmz.android.ui.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.media.bean.LiveTrailerInfo;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class LiveTrailerAdapter extends RecyclerView.Adapter<LiveTrailerAdapter.ViewHolder> {
    Context context;
    private List<LiveTrailerInfo> listData;
    Transformation transformation;
    /**
     * The cover size in pixels. initImageSize sets both values to the screen width, so the cover
     * is square: a 1080-pixel-wide screen gives a 1080 by 1080 cover.
     */
    int imageViewHeight ;
    private int imageViewWidth ;

    public LiveTrailerAdapter(Context context) {
        this.context = context;
        transformation = UIHelper.getPicassoRoundedTrans(0, 40);
        // This must run before any ViewHolder is created, because the ViewHolder constructor reads
        // imageViewHeight to size the cover view. Left at 0, the cover would get zero height.
        initImageSize();
    }

    private void initImageSize() {
        imageViewWidth = AppContext.getInstance().getScreenWidth(context);
        imageViewHeight = imageViewWidth;
    }

    /**
     * Toggles whether the user follows info's author on the server, with the direction fixed by
     * isfollow at call time: "1" sends an unfollow (false) and anything else sends a follow
     * (true). For example, isfollow "0" leads to getFansWatchParams(uid, true), and a reply with
     * ee "1" sets isfollow to "1" so the list redraws with the followed button.
     */
    public void donetWork(final LiveTrailerInfo info) {
        String params;
        // This is captured before the request so the callback judges the reply by the state that
        // was toggled, not by whatever info holds when the reply arrives.
        final boolean wasFollowed = info.getIsfollow().equals("1");
        if (info.getIsfollow().equals("1")) {
            params = APIHelperTwo.converMapParamToStr(APIHelperTwo.getFansWatchParams(info.getUid(), false));
        } else {
            params = APIHelperTwo.converMapParamToStr(APIHelperTwo.getFansWatchParams(info.getUid(), true));
        }
        CommentWatch_Pars pars = new CommentWatch_Pars();
        NetRequest.NetRequestCallback requestCallback = new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult result) {
                result.toastFailStr(context);
            }

            @Override
            public void onSucceed(NetResult result) {
                CommentWatch watch = (CommentWatch) result;
                // An ee of "1" shows the toggle went through, and "16" shows the author was
                // already in the target state. Both set isfollow to the target value so the button
                // matches the server. Any other ee leaves info unchanged and shows no message.
                if (watch.getEe().equals("1")) {
                    if (!wasFollowed) {
                        UIHelper.showAppToast(context, "关注成功");
                        info.setIsfollow("1");
                        // This redraws every row, because the adapter position of info is not
                        // known inside the callback.
                        notifyDataSetChanged();
                    } else {
                        UIHelper.showAppToast(context, "取消关注成功");
                        info.setIsfollow("0");
                        notifyDataSetChanged();
                    }
                } else if (watch.getEe().equals("16")) {
                    if (!wasFollowed) {
                        UIHelper.showAppToast(context, "已关注，不能重复关注！");
                        info.setIsfollow("1");
                        notifyDataSetChanged();
                    } else {
                        UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
                        info.setIsfollow("0");
                        notifyDataSetChanged();
                    }
                }
            }
        };
        NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v151/?", params, "", pars);
        // The callback is set before doRequest so the reply has somewhere to go.
        request.setCallBack(requestCallback);
        request.doRequest();
    }

    @Override
    public int getItemCount() {
        // listData stays null until setFirstData is called, so the list shows zero rows instead of
        // failing.
        return listData == null ? 0 : listData.size();
    }

    public LiveTrailerInfo getItemPosition(int position) {
        return listData.get(position);
    }

    /**
     * Appends to the same list object given to setFirstData, so setFirstData must be called first.
     * No notify call is made here, so the caller has to refresh the RecyclerView afterwards.
     */
    public void loadMoreData(List<LiveTrailerInfo> list) {
        listData.addAll(list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveTrailerInfo info = listData.get(position);
        Picasso.with(context).load(info.getAvatar_middle()).transform(transformation).fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.getHeaderPlaceDrawable(context)).into(holder.iv_avatar);
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityGuiFang.open(context, info.getUid());
            }
        });

        // Each branch sets both badges, because a recycled holder keeps the visibility left by its
        // previous item. "1" shows only iv_excerpter, "2" shows only iv_excerpter_expert, and any
        // other value shows neither.
        if (info.getIsExpert().equals("1")) {
            holder.iv_excerpter.setVisibility(View.VISIBLE);
            holder.iv_excerpter_expert.setVisibility(View.GONE);
        } else if (info.getIsExpert().equals("2")) {
            holder.iv_excerpter_expert.setVisibility(View.VISIBLE);
            holder.iv_excerpter.setVisibility(View.GONE);
        } else {
            holder.iv_excerpter_expert.setVisibility(View.GONE);
            holder.iv_excerpter.setVisibility(View.GONE);
        }
        holder.tv_userName.setText(info.getUsername());
        String grade = info.getGrade();
        holder.tv_grade.setText("lv" + grade);

        // The follow button is hidden only on the logged-in user's own cards. Logged-out users see
        // it on every card.
        if (AppContext.getInstance().isLogin() && info.getUid().equals(AppContext.getInstance().getUserId_2())) {
            holder.tv_attention.setVisibility(View.GONE);
        } else {
            holder.tv_attention.setVisibility(View.VISIBLE);
        }
        // Each branch resets the text, background and text color together, so a recycled view
        // never mixes the two states.
        if (info.getIsfollow().equals("1")) {
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setBackgroundResource(R.drawable.shape_attention_new_yet);
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_c5c5c5));
        } else {
            holder.tv_attention.setText("+关注");
            holder.tv_attention.setBackgroundResource(R.drawable.share_attention_new);
            holder.tv_attention.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while logged out opens the login screen instead of sending a request.
                if (AppContext.getInstance().isLogin()) {
                    donetWork(info);
                } else {
                    ActivityLogin.open(context);
                }
            }
        });

        // The cover is resized to the square imageViewWidth by imageViewHeight and center-cropped,
        // matching the height the ViewHolder gives the view.
        Picasso.with(context).load(info.getPicture()).resize(imageViewWidth, imageViewHeight).placeholder(R.drawable.image_placefolder120).error(R.drawable.image_placefolder120).centerCrop().into(holder.iv_bigPictrue);
        // start_time must be a decimal long. Long.parseLong throws NumberFormatException on
        // anything else, including an empty string.
        holder.tv_startTime.setText(CommonUtil.getCharDateTimeHour(Long.parseLong(info.getStart_time())));
        holder.tv_title.setText(info.getTitle());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_live_trailer, parent, false);
        return new ViewHolder(view);
    }

    public void setFirstData(List<LiveTrailerInfo> listData) {
        this.listData = listData;
    }

    /**
     * This is a non-static inner class so its constructor can read the adapter's imageViewHeight.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;//头像

        ImageView iv_excerpter;//摘客认证
        ImageView iv_excerpter_expert;//达人认证
        TextView tv_userName;//用户名

        TextView tv_grade;//用户级别

        TextView tv_attention;//关注
        ImageView iv_bigPictrue;//大图
        private ImageView iv_playflag;//播放标记
        TextView tv_startTime;//时间
        TextView tv_title;//标题

        public ViewHolder(View view) {
            super(view);

            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);

            iv_excerpter = (ImageView) view.findViewById(R.id.iv_excerpter);
            iv_excerpter_expert = (ImageView) view.findViewById(R.id.iv_excerpter_expert);
            tv_userName = (TextView) view.findViewById(R.id.tv_userName);

            tv_grade = (TextView) view.findViewById(R.id.tv_grade);

            tv_attention = (TextView) view.findViewById(R.id.tv_attention);

            iv_bigPictrue = (ImageView) view.findViewById(R.id.iv_bigPictrue);
            // Sets the cover view's height once per holder, while its width comes from the layout.
            iv_bigPictrue.getLayoutParams().height = imageViewHeight;

            iv_playflag = (ImageView) view.findViewById(R.id.iv_playflag);
            // The play marker is hidden on every trailer card, and this adapter never shows it
            // again.
            iv_playflag.setVisibility(View.GONE);
            tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
