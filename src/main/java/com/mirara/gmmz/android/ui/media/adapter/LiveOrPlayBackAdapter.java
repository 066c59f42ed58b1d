/*
 * Binds a list of live and replay entries to RecyclerView cards. Each card shows the poster's
 * avatar, expert badge, level, a follow button, a square cover picture and a live or replay label.
 * The list is set by setFirstData and grows through loadMoreData, and neither of them notifies the
 * adapter. Tapping the follow button while logged in calls donetWork, which sends a follow or
 * unfollow request. On reply it updates the item's isfollow flag and rebinds all rows. When no
 * user is logged in, the tap opens the login screen instead. The cover is a square whose side is
 * the screen width read at construction.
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
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.media.bean.LiveOrPlayBackInfo;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;
import java.util.Map;

public class LiveOrPlayBackAdapter extends
        RecyclerView.Adapter<LiveOrPlayBackAdapter.ViewHolder> {

    /**
     * Null until setFirstData is called. getItemCount treats null as zero items, but
     * getItemPosition, loadMoreData and onBindViewHolder read the list directly and need it set.
     */
    private List<LiveOrPlayBackInfo> listData;
    Context context;
    /**
     * Rounded transformation from UIHelper.getPicassoRoundedTrans(0, 40). It is applied only to
     * the avatar image.
     */
    Transformation transformation;
    /**
     * Read by ViewHolder to fix the cover view's height. Both this and imageViewWidth are set
     * before any holder is created.
     */
    int imageViewHeight;
    private int imageViewWidth;

    public LiveOrPlayBackAdapter(Context context) {
        super();
        this.context = context;
        transformation = UIHelper.getPicassoRoundedTrans(0, 40);
        initImageSize();
    }

    /**
     * Makes the cover square. If getScreenWidth returns 1080, both sides become 1080, and each
     * cover is resized and center-cropped to 1080 x 1080.
     */
    private void initImageSize() {
        imageViewWidth = AppContext.getInstance().getScreenWidth(context);
        imageViewHeight = imageViewWidth;
    }


    /**
     * Toggles the follow state of the row's poster. The direction comes from isfollow before
     * sending: "1" builds getFansWatchParams(uid, false), and any other value builds it with true.
     * The map becomes a query string for a no-cache request, whose reply CommentWatch_Pars parses.
     * isfollow must be non-null, or the equals call throws.
     */
    public void donetWork(final LiveOrPlayBackInfo info) {

        Map<String, String> urlParamStr = null;
        // Captured once, so the callback judges the reply against the state at send time even if
        // the item changes while the request is in flight.
        final boolean wasFollowed = info.getIsfollow().equals("1");
        if(info.getIsfollow().equals("1")) {
            urlParamStr = APIHelperTwo.getFansWatchParams(
                    info.getUid(), false);
        }else{

            urlParamStr = APIHelperTwo.getFansWatchParams(
                    info.getUid(), true);
        }
        String URL = APIHelperTwo.converMapParamToStr(urlParamStr);
        CommentWatch_Pars commentWatch_pars = new CommentWatch_Pars();
        AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter(
                "http://misc.media.example/common/mapi/v151/?", URL, "",
                commentWatch_pars);
        request.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult data) {
                // The cast relies on CommentWatch_Pars producing a CommentWatch for this request.
                CommentWatch commentWatch = (CommentWatch) data;

                // "1" 操作成功，"16" 重复操作
                if (commentWatch.getEe().equals("1")) {
                    // On success the flag flips. A follow sets "1" and an unfollow sets "0", with
                    // a toast saying which one happened.
                    if (!wasFollowed) {
                        UIHelper.showAppToast(context, "关注成功");

                        info.setIsfollow("1");
                        // notifyDataSetChanged rebinds every visible row, not just this item's, so
                        // the button text, background and color are redrawn from the new flag.
                        LiveOrPlayBackAdapter.this
                                .notifyDataSetChanged();
                    } else {
                        UIHelper.showAppToast(context, "取消关注成功");

                        info.setIsfollow("0");
                        LiveOrPlayBackAdapter.this
                                .notifyDataSetChanged();

                    }


                } else if (commentWatch.getEe().equals("16")) {
                    // A repeated operation still writes the state it was aiming for: a repeated
                    // follow sets "1", a repeated unfollow sets "0". Any ee other than "1" or "16"
                    // leaves the flag and list as they were and shows no toast.
                    if (!wasFollowed) {

                        UIHelper.showAppToast(context, "已关注，不能重复关注！");
                        info.setIsfollow("1");
                        LiveOrPlayBackAdapter.this.notifyDataSetChanged();


                    } else {

                        UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
                        info.setIsfollow("0");
                        LiveOrPlayBackAdapter.this.notifyDataSetChanged();

                    }


                }

            }

            @Override
            public void onFailed(NetFailedResult data) {

                // On failure the flag is left unchanged, and only the failure text from
                // NetFailedResult is shown.
                data.toastFailStr(context);

            }

        });

        // The callback runs only after the reply arrives, so the button keeps its old look until
        // then. Each further tap calls donetWork again and sends another request.
        request.doRequest();
    }


    @Override
    public int getItemCount() {

        return listData == null ? 0 : listData.size();
    }


    /**
     * No bounds check is made; a position outside the list throws IndexOutOfBoundsException.
     */
    public LiveOrPlayBackInfo getItemPosition(int position) {


        return listData.get(position);

    }

    /**
     * Appends in place to the list passed to setFirstData, so that caller-owned object is changed.
     * The caller notifies the adapter afterwards.
     */
    public void loadMoreData(List<LiveOrPlayBackInfo> nextPageData) {

        listData.addAll(nextPageData);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveOrPlayBackInfo info = listData.get(position);

        Picasso.with(context).load(info.getAvatar_middle()).transform(
                transformation)
                .placeholder(AppContext.getHeaderPlaceDrawable(context))
                .error(AppContext.getHeaderPlaceDrawable(context))
                .into(holder.iv_avatar);
        // A new listener is set on each bind, so it captures this row's info and replaces the one
        // left by a recycled holder.
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityGuiFang.open(context, info.getUid());
            }
        });
        //是否是专家的判断

        if (info.getIsExpert().equals("1")) {
            // isExpert "1" shows only iv_excerpter, and "2" shows only iv_excerpter_expert. Any
            // other value hides both. Every branch sets both views, so a recycled row never keeps
            // the previous item's badge.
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

        // The level gets a "lv" prefix: grade "5" shows "lv5".
        holder.tv_grade.setText("lv" + grade);//等级
        //判断是否是自己。则就不需要关注
        if (AppContext.getInstance().isLogin()
                && info.getUid().equals(AppContext.getInstance().getUserId_2())) {
            // Hidden only when a user is logged in and this row's uid is that user's id. When no
            // one is logged in, every row shows the button, and a tap opens login.
            holder.tv_attention.setVisibility(View.GONE);
        } else {
            holder.tv_attention.setVisibility(View.VISIBLE);
        }
        //是否关注的判断
        if (info.getIsfollow().equals("1")) {

            // isfollow "1" shows the followed text on the gray style. Any other value shows "+关注"
            // with the orange style.
            holder.tv_attention.setText("已关注");
            holder.tv_attention
                    .setBackgroundResource(R.drawable.attention_yes_selector);
            holder.tv_attention.setTextColor(context.getResources().getColor(
                    R.color.gray_999999));

        } else {

            holder.tv_attention.setText("+关注");
            holder.tv_attention
                    .setBackgroundResource(R.drawable.attention_selector);
            holder.tv_attention.setTextColor(context.getResources().getColor(
                    R.color.orange_eb9d5a));
        }

        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.getInstance().isLogin()) {

                    // The login check happens at tap time, not at bind time, so a login made after
                    // binding is honoured without a rebind.
                    donetWork(info);
                } else {

                    ActivityLogin.open(context);
                }

            }
        });


        // The cover is resized to the square from initImageSize and center-cropped, so pictures of
        // any shape fill it.
        Picasso.with(context).load(info.getPicture()).resize(imageViewWidth,imageViewHeight)
                .placeholder(R.drawable.img_default_big)
                .error(R.drawable.img_default_big).centerCrop().into(
                holder.iv_bigPictrue);

        holder.tv_startTime.setVisibility(View.VISIBLE);
        // Type "1" is a live row: the red dot is shown with the live label. Type "2" is a replay:
        // the dot is hidden and the text gives the duration formatted by CommonUtil.getVedioTime,
        // or "0" when the duration is empty.
        if (info.getType().equals("1")) {

            holder.iv_redpoint.setVisibility(View.VISIBLE);
            holder.tv_startTime.setText("正在直播");

        } else if (info.getType().equals("2")) {

            holder.iv_redpoint.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(info.getDuration())) {

                holder.tv_startTime.setText("直播回放 " + CommonUtil.getVedioTime(info.getDuration()));

            } else {

                holder.tv_startTime.setText("直播回放 " + "0");

            }

        }
        holder.tv_title.setText(info.getTitle());


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_liveorplayback, parent, false);

        return new ViewHolder(convertView);

    }

    /**
     * Stores the caller's list reference as given and makes no notify call. Later loadMoreData
     * calls add into this same object.
     */
    public void setFirstData(List<LiveOrPlayBackInfo> listData) {
        this.listData = listData;
    }

    /**
     * 存放item中的view的特定对象类型
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_avatar, iv_excerpter, iv_excerpter_expert, iv_bigPictrue, iv_redpoint;
        TextView tv_userName, tv_grade, tv_attention, tv_startTime, tv_title;
        private ImageView iv_playblag;

        public ViewHolder(View view) {
            super(view);

            this.iv_avatar = (ImageView) view.findViewById(R.id.iv_my_live_avatar);
            this.iv_excerpter = (ImageView) view.findViewById(R.id.iv_my_live_excerpter);
            this.iv_excerpter_expert = (ImageView) view.findViewById(R.id.iv_my_live_excerpter_expert);
            this.tv_userName = (TextView) view.findViewById(R.id.tv_my_live_userName);
            this.tv_grade = (TextView) view.findViewById(R.id.tv_my_live_grade);
            this.tv_attention = (TextView) view.findViewById(R.id.tv_my_live_attention);
            this.iv_bigPictrue = (ImageView) view.findViewById(R.id.iv_my_live_bigPictrue);
            // Fixes the cover height before any image loads, so each row reserves its full square
            // height up front.
            this.iv_bigPictrue.getLayoutParams().height = imageViewHeight;
            this.iv_redpoint = (ImageView) view.findViewById(R.id.iv_my_live_redpoint);
            this.tv_startTime = (TextView) view.findViewById(R.id.tv_my_live_tv_startTime);
            this.tv_title = (TextView) view.findViewById(R.id.tv_my_live_title);

            this.iv_playblag = (ImageView) view.findViewById(R.id.iv_my_live_playblag);

        }
    }


}
