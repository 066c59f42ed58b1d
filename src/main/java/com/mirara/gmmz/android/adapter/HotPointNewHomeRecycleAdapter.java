/*
 * Feeds a RecyclerView with a mixed list of nine row kinds. The kinds are full and small posts,
 * two article card sizes, a paged block of talents, an ad, and three live-stream cards. setData
 * supplies two parallel lists, one of row objects and one of raw type codes. getItemViewType turns
 * the code at a position into a holder kind, which onCreateViewHolder inflates; onBindViewHolder
 * then casts the row object to the class that kind expects and fills the views. Image sizes are
 * worked out once from the screen width and used both for view heights and for Picasso resizing.
 * Follow buttons go through donetWork, which changes the item's follow flag only after the server
 * replies, then rebinds every row.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mirara.gmmz.android.bean.HomeArticle;
import com.mirara.gmmz.android.bean.Post;
import com.mirara.gmmz.android.bean.TagsHotpoint;
import com.mirara.gmmz.android.bean.TalentBean;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.bean.newhome.AD_HotPoint;
import com.mirara.gmmz.android.bean.newhome.LivePlayBackData;
import com.mirara.gmmz.android.bean.newhome.LiveTrailerData;
import com.mirara.gmmz.android.bean.newhome.LivingNowData;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.NewHoneyReportActivity;
import com.mirara.gmmz.android.ui.NineTimeGroupItemActivity;
import com.mirara.gmmz.android.ui.guifang.LearnMakeUpItemActivity;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精选 首页的适配器
 */
public class HotPointNewHomeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes handed to RecyclerView, each equal to the raw code it is picked for, from 0
     * for TYPE_ONE to 8 for TYPE_NINE. The same code fixes both the holder class built in
     * onCreateViewHolder and the data class that onBindViewHolder casts the row object to. The two
     * lists given to setData must therefore agree with this table.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_FIVE = 4;
    public static final int TYPE_SIX = 5;
    public static final int TYPE_SEVEN = 6;
    public static final int TYPE_EIGHT = 7;
    public static final int TYPE_NINE = 8;

    /**
     * Only the ratio of these two matters: initImagerSize scales the screen width by 154/300 to
     * get the height of the wide, short images used by ViewHolderItem4 and ViewHolderItem5.
     */
    private int orange_image_width = 300;
    private int orange_image_height = 154;
    /**
     * Screen width in pixels, read once in initImagerSize. Paired with imageViewHeight_Artical, it
     * is both the layout size of the short images and the target size Picasso resizes them to.
     */
    private int imageViewWidth_Artical;
    int imageViewHeight_Artical;

    /**
     * Side of the square images; both fields hold the screen width. Used for the tall images of
     * types 0, 1, 5, 6, 7 and 8, both as the view height and as the Picasso resize target.
     */
    int imageViewHeight_Artical_new;
    private int imageViewWidth_Artical_new;

    /**
     * The Activity given to the constructor; used to inflate layouts, load images, read colors and
     * start other screens from click handlers.
     */
    Context context;
    private LayoutInflater mLinflater;
    /**
     * Raw type code for each row, parallel to listDataAll, so entry i says how the object at index
     * i is shown. Both lists are the caller's own instances, kept by reference.
     */
    private List<Integer> listType;
    /**
     * Row objects of mixed classes; getItemCount reads its size, so listType must be at least as
     * long.
     */
    private List<Object> listDataAll;
    /**
     * Talent groups built by the last bind of a type-2 row, keyed "1", "2", and so on, one key per
     * full triple. Being a single field, it is replaced whenever a type-2 row is bound. Each row's
     * change-batch listener keeps its own reference, taken at bind time.
     */
    HashMap<String, List<TalentBean>> dataDaRen;
    /**
     * Starting counter for the change-batch button: reset to 1 on each type-2 bind and copied into
     * that listener's own counter.
     */
    int clickNum = 1;
    /**
     * Picasso transform applied to every avatar load in types 0, 4, 6, 7 and 8; built once in
     * initImagerSize and reused for all rows.
     */
    Transformation transformation;

    /**
     * The click handlers start other screens with this context. Image sizes are measured once
     * here, so a later change of screen width is not reflected by this instance. Rows arrive
     * separately through setData.
     */
    public HotPointNewHomeRecycleAdapter(Activity context) {
        this.context = context;
        mLinflater = LayoutInflater.from(context);
        initImagerSize();
    }

    /**
     * Worked example on a 1080-pixel-wide screen: the short height is 1080 * 154 / 300 = 166320 /
     * 300 = 554 after integer division, and the square size is 1080 by 1080. Multiplying before
     * dividing means precision is lost in one division only.
     */
    private void initImagerSize() {
        //得到屏幕的宽度
        imageViewWidth_Artical = AppContext.getInstance().getScreenWidth(context);
        //按原图比例计算高度
        imageViewHeight_Artical = imageViewWidth_Artical * orange_image_height / orange_image_width;


        // The square size uses the screen width for the height, and the width is then copied from
        // that height, so both fields end up equal.
        imageViewHeight_Artical_new = imageViewWidth_Artical;
        imageViewWidth_Artical_new = imageViewHeight_Artical_new;

        //初始化头像转换
        transformation = UIHelper.getPicassoRoundedTrans(0, 40);
    }

    /**
     * Returns zero until setData supplies a list, so an adapter attached before data arrives shows
     * no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return (listDataAll != null) ? listDataAll.size() : 0;
    }

    /**
     * Reads the code from listType at the same index as the row object, so listType must hold an
     * entry for every position counted by getItemCount. Codes 0 to 8 map one to one onto the TYPE_
     * constants.
     */
    @Override
    public int getItemViewType(int position) {

        int type = listType.get(position);

        if (type == 0) {
            return TYPE_ONE;
        } else if (type == 1) {
            return TYPE_TWO;
        } else if (type == 2) {

            return TYPE_THREE;
        } else if (type == 3) {

            return TYPE_FOUR;
        } else if (type == 4) {
            return TYPE_FIVE;
        } else if (type == 5) {
            return TYPE_SIX;
        } else if (type == 6) {

            return TYPE_SEVEN;
        } else if (type == 7) {

            return TYPE_EIGHT;
        } else if (type == 8) {

            return TYPE_NINE;
        } else {

            return 250;
        }
    }

    /**
     * Gives callers the raw row object at position, to be cast according to that row's type code;
     * throws IndexOutOfBoundsException for a position outside listDataAll.
     */
    public Object getPositionObject(int position) {

        return listDataAll.get(position);
    }


    /**
     * Picks the branch by the holder's class, which onCreateViewHolder chose from the view type,
     * then casts the row object to the class that branch expects. A row whose code and object
     * class disagree throws ClassCastException. Branches set every visibility, label and image
     * they touch on each bind, because a holder is reused for other rows of the same type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem1) {
            //type =0

            ViewHolderItem1 viewHolderItem1 = (ViewHolderItem1) holder;


            // Type-0 rows carry a Post. The variable is final so the click handlers created below
            // can still reach this post when tapped later.
            final Post post = (Post) listDataAll.get(position);

            // bind already sets the follow button from isfollow and tags the button with the post.
            // The lines below set the same text, background and color again, then add the click
            // handler.
            viewHolderItem1.bind(post);

            //头像
            Picasso.with(context).load(post.getAvatar()).transform(transformation)
                    .fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.
                    getHeaderPlaceDrawable(context)).into(viewHolderItem1.iv_head_retie_item_hotpoint);

            //点击头像打开个人页
            viewHolderItem1.iv_head_retie_item_hotpoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile screen for the post's ud value, the user behind this row.
                    ActivityGuiFang.open(context, post.getUd());
                }
            });
            viewHolderItem1.tv_name_retie_item_hotpoint.setText(post.getUe());
            //达人还是专家
            if (post.getIsexpert().equals("1")) {
                // isexpert "1" shows the excerpt badge and hides the expert one, "2" does the
                // reverse, and any other value hides both. Both badges are set in each case so a
                // reused holder never keeps the previous row's badge. A null isexpert throws
                // NullPointerException here.
                viewHolderItem1.iv_excerpt_retie_item_hotpoint.setVisibility(View.VISIBLE);
                viewHolderItem1.iv_expert_retie_item_hotpoint.setVisibility(View.GONE);
            } else if (post.getIsexpert().equals("2")) {
                viewHolderItem1.iv_expert_retie_item_hotpoint.setVisibility(View.VISIBLE);

                viewHolderItem1.iv_excerpt_retie_item_hotpoint.setVisibility(View.GONE);

            } else {
                viewHolderItem1.iv_expert_retie_item_hotpoint.setVisibility(View.GONE);
                viewHolderItem1.iv_excerpt_retie_item_hotpoint.setVisibility(View.GONE);
            }
            //2:名称 ，3：达人/专家 ，4：等级，5：是否关注，6：大图，7：视频时长，8：标题，
            //标签9：浏览量，10：点赞量11：喜欢则1，12：时间

            viewHolderItem1.tv_grad_retie_item_hotpoint.setText("lv" + post.getGrade());
            //关注
            if (post.getIsfollow().equals("1")) {
                // isfollow "1" gives the followed label with the gray attention background and
                // gray text. Any other value, including "0" or empty, gives the follow-prompt
                // label with the title color.
                viewHolderItem1.tv_guanzhu_retie_item_hotpoint.setText("已关注");
                viewHolderItem1.tv_guanzhu_retie_item_hotpoint.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_attention);
                viewHolderItem1.tv_guanzhu_retie_item_hotpoint.setTextColor(context.getResources().getColor(R.color.concern_gray));
            } else {
                viewHolderItem1.tv_guanzhu_retie_item_hotpoint.setText("+关注");
                viewHolderItem1.tv_guanzhu_retie_item_hotpoint.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_guanzhu);
                viewHolderItem1.tv_guanzhu_retie_item_hotpoint.setTextColor(context.getResources().getColor(R.color.title_color));
            }

            // A tap does not change the button at once: donetWork sends the request, and only its
            // reply flips isfollow and refreshes the list. Without a login the tap opens the login
            // screen and sends nothing.
            viewHolderItem1.tv_guanzhu_retie_item_hotpoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        donetWork(post);
                    } else {

                        ActivityLogin.open(context);
                    }
                }
            });

            //大图
            if (!StringUtils.isEmpty(post.getNiu())) {
                // Resized to the square size fixed in ViewHolderItem1, so the bitmap matches the
                // view height. When niu is empty the placeholder is shown.
                Picasso.with(context).load(post.getNiu()).resize(imageViewWidth_Artical_new, imageViewHeight_Artical_new).
                        centerCrop().placeholder(R.drawable.pic_default_place).error(R.drawable.pic_default_place).into(viewHolderItem1.iv_bigPic_retie_item_hotpoint);
            } else {
                // Cancelling first stops a load still running for the row this reused view showed
                // before from landing on top of the placeholder.
                Picasso.with(context).cancelRequest(viewHolderItem1.iv_bigPic_retie_item_hotpoint);
                viewHolderItem1.iv_bigPic_retie_item_hotpoint.setImageResource(R.drawable.pic_default_place);
            }

            //标题和标签
            viewHolderItem1.tv_title_retie_item_hotpoint.setText(post.getTt());
            // At most four tags are shown, one row of the four-column grid. With six tags, indexes
            // 0 to 3 are copied into a new list; with four or fewer, the post's own list is passed
            // as it is. A null tag list throws NullPointerException.
            if (post.getListTags().size() > 4) {

                List<TagsHotpoint> temData = new ArrayList<TagsHotpoint>();
                for (int i = 0; i < 4; i++) {

                    temData.add(post.getListTags().get(i));
                }

                viewHolderItem1.adapter.setData(temData);
            } else {
                viewHolderItem1.adapter.setData(post.getListTags());
            }

            // Setting the adapter again on each bind makes the grid lay out afresh with the tags
            // just given, though the same adapter instance is reused.
            viewHolderItem1.gv_fution_retie_item_hotpoint.setAdapter(viewHolderItem1.adapter);

            // The listener is replaced on each bind so taps act on this post's tags. Type "tags"
            // opens LearnMakeUpItemActivity. Type "fname" opens NineTimeGroupItemActivity for
            // three fixed names and NewHoneyReportActivity for any other name. Every other type
            // does nothing.
            viewHolderItem1.adapter.setOnItemClickListener(new GridViewforFuntionItemHotointAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, TagsHotpoint data) {
                    if (data.getType().equals("tags")) {
                        LearnMakeUpItemActivity.open(context, data.getId(), data.getName());
                    } else if (data.getType().equals("fname")) {
                        // The three names are matched by exact string equality, so any other text,
                        // even one that differs only by a space, falls to NewHoneyReportActivity.
                        if (data.getName().equals("品牌福利") || data.getName().equals("精彩活动") || data.getName().equals("小助手广播")) {
                            NineTimeGroupItemActivity.open(context, data.getId(), data.getName());
                        } else {
                            NewHoneyReportActivity.open(context, data.getId(), data.getName());
                        }
                    }
                }
            });

            //标签9：浏览量，10：点赞量 ,12：时间

            String videotimeHasVideo = CommonUtil.getVedioTime(post.getVideoDuration());
            // Both durations are formatted before the branch below; an empty formatted result is
            // treated as "no usable time" for that source.
            String videotime = CommonUtil.getVedioTime(post.getVideotime());


            // 11：是否视频;0：否；1：是
            if (post.getHasVideo().equals("1")) {

                // For a video post the formatted videoDuration comes first and the formatted
                // videotime second; with neither, the label is hidden. For example, an empty
                // videoDuration with a non-empty formatted videotime shows videotime.
                if (!StringUtils.isEmpty(videotimeHasVideo)) {
                    // 是否有视频.

                    viewHolderItem1.tv_vediotime_retie_item_hotpoint.setVisibility(View.VISIBLE);
                    viewHolderItem1.tv_vediotime_retie_item_hotpoint.setText(videotimeHasVideo);


                } else if (!StringUtils.isEmpty(videotime)) {

                    viewHolderItem1.tv_vediotime_retie_item_hotpoint.setVisibility(View.VISIBLE);
                    viewHolderItem1.tv_vediotime_retie_item_hotpoint.setText(videotime);
                } else {

                    viewHolderItem1.tv_vediotime_retie_item_hotpoint.setVisibility(View.GONE);
                }
            } else {
                // 不是视频.
                viewHolderItem1.tv_vediotime_retie_item_hotpoint.setVisibility(View.GONE);
            }


            // 12：时间
            viewHolderItem1.tv_attention_retie_item_hotpoint.setText(post.getViews());

            // The view count and the rm value are shown exactly as the server sent them, with no
            // number formatting.
            viewHolderItem1.tv_like_retie_item_hotpoint.setText(post.getRm());

            // lpt must be a decimal string that fits in a long. Otherwise Long.parseLong throws
            // NumberFormatException and the whole bind fails.
            viewHolderItem1.tv_showtime_retie_item_hotpoint.setText(CommonUtil.getCharcenterTime(Long.parseLong(post.getLpt())));

        } else if (holder instanceof ViewHolderItem2) {
            //type = 1
            ViewHolderItem2 viewHolderItem2 = (ViewHolderItem2) holder;

            // Type-1 rows carry a HomeArticle; its pic3 image is resized to the square that
            // ViewHolderItem2 sets as the view height.
            HomeArticle homeArticle = (HomeArticle) listDataAll.get(position);


            //是否有图
            if (!StringUtils.isEmpty(homeArticle.getPic3())) {
                //加载图片
                Picasso.with(context).load(homeArticle.getPic3()).resize(imageViewWidth_Artical_new, imageViewHeight_Artical_new).
                        centerCrop().placeholder(R.drawable.pic_default_place).error(R.drawable.pic_default_place).into(viewHolderItem2.iv_artical);
            } else {
                // As with the post image, any load still tied to this reused view is cancelled
                // before the placeholder is set.
                Picasso.with(context).cancelRequest(viewHolderItem2.iv_artical);
                viewHolderItem2.iv_artical.setImageResource(R.drawable.pic_default_place);
            }

            viewHolderItem2.tv_title.setText(homeArticle.getTitle());

        } else if (holder instanceof ViewHolderItem3) {
            //type = 2

            final ViewHolderItem3 viewHolderItem3 = (ViewHolderItem3) holder;
            // Type-2 rows carry a whole list of TalentBean rather than one item. The cast is
            // unchecked, so an element of the wrong class fails only later, where it is used as a
            // TalentBean.
            final List<TalentBean> listDaren = (List<TalentBean>) listDataAll.get(position);


            //  1 2 3/ 4 5 6/ 7 8 9 ...
            clickNum = 1;//重置
            // Groups are rebuilt from scratch on each bind, so a rebound talent block starts again
            // at group "1".
            dataDaRen = new HashMap<String, List<TalentBean>>();
            List<TalentBean> listTem = null;
            for (int i = 0; i < listDaren.size(); i++) {

                // Only whole triples are kept. With 7 talents the bound is 8 / 3 * 3 = 6, so
                // indexes 0 to 5 form groups "1" and "2" and the seventh is dropped. With 8
                // talents the bound is 9, but the loop stops at index 7, so indexes 6 and 7 start
                // a third list that is never stored.
                if (i < (listDaren.size() + 1) / 3 * 3) {

                    // The first member of each triple starts a new list. The third member stores
                    // it under key (i + 1) / 3, so i = 2 gives "1" and i = 5 gives "2".
                    if (i % 3 == 0) {
                        listTem = new ArrayList<TalentBean>();
                        listTem.add(listDaren.get(i));
                    } else if (i % 3 == 1) {

                        listTem.add(listDaren.get(i));
                    } else if (i % 3 == 2) {

                        listTem.add(listDaren.get(i));
                        dataDaRen.put((i + 1) / 3 + "", listTem);
                    }

                }
            }


            // The listener gets its own map reference and a one-element array as its counter. Java
            // lets an anonymous class change an array element but not a captured local. Because
            // these are locals, a later bind of another talent row does not change what this
            // button pages through.
            final HashMap<String, List<TalentBean>> groups = dataDaRen;
            final int[] clicks = {clickNum};

            //换一批
            viewHolderItem3.tv_change_item_hotpoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The group after the one shown (this block's counter), back to the first after the last:
                    // with 3 groups, 1 -> 2 -> 3 -> 1. With no full group it gives 0, which maps to
                    // key "1".
                    int temClick = groups.isEmpty() ? 0 : clicks[0] % groups.size() + 1;
                    // A key of 0 becomes 1 here; with no full group the lookup of "1" still finds
                    // nothing.
                    int should = 0;
                    if (temClick != 0) {
                        should = temClick;
                    } else {
                        should = 1;
                    }

                    // Incremented after the key is computed, so the next tap moves on from this group.
                    clicks[0]++;

                    // When the map has no entry for the key, null is handed to the talent adapter.
                    // Setting the adapter again makes the list lay out afresh with the new group.
                    viewHolderItem3.adapter.setData(groups.get(should + ""));
                    viewHolderItem3.lv_expert_item_hotpoint.setAdapter(viewHolderItem3.adapter);
                }
            });


            // Group "1" is shown on bind; with fewer than three talents the map is empty and null
            // is handed over.
            viewHolderItem3.adapter.setData(dataDaRen.get("1"));
            viewHolderItem3.lv_expert_item_hotpoint.setAdapter(viewHolderItem3.adapter);
        } else if (holder instanceof ViewHolderItem4) {

            //type = 3

            ViewHolderItem4 viewHolderItem4 = (ViewHolderItem4) holder;
            // Type-3 rows carry a HomeArticle too, but use its pic field and the short 154/300
            // size. That size matches the height set in ViewHolderItem4, so the bitmap fits the
            // view.
            HomeArticle homeArticle = (HomeArticle) listDataAll.get(position);

            //加载图片
            if (!StringUtils.isEmpty(homeArticle.getPic())) {
                Picasso.with(context).load(homeArticle.getPic()).resize(imageViewWidth_Artical, imageViewHeight_Artical).centerCrop().placeholder(R.drawable.pic_default_place).error(R.drawable.pic_default_place).into(viewHolderItem4.iv_artical_small);
            } else {
                Picasso.with(context).cancelRequest(viewHolderItem4.iv_artical_small);
                viewHolderItem4.iv_artical_small.setImageResource(R.drawable.pic_default_place);
            }

            viewHolderItem4.tv_title_small.setText(homeArticle.getTitle());

        } else if (holder instanceof ViewHolderItem5) {

            //type = 4
            ViewHolderItem5 viewHolderItem5 = (ViewHolderItem5) holder;


            // Type-4 rows carry a Post as type 0 does, but use the smaller layout and the post's
            // iu image instead of niu.
            final Post post = (Post) listDataAll.get(position);


            //头像
            Picasso.with(context).load(post.getAvatar()).transform(transformation)
                    .fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.
                    getHeaderPlaceDrawable(context)).into(viewHolderItem5.iv_head_retie_small_item_hotpoint);

            //点击头像打开个人页
            viewHolderItem5.iv_head_retie_small_item_hotpoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityGuiFang.open(context, post.getUd());
                }
            });


            viewHolderItem5.tv_name_retie_small_item_hotpoint.setText(post.getUe());
            //达人还是专家
            if (post.getIsexpert().equals("1")) {
                // The badge rule is the same as for type 0: "1" shows the excerpt badge, "2" the
                // badge named with the _expert suffix, and anything else hides both.
                viewHolderItem5.iv_excerpt_retie_small_item_hotpoint.setVisibility(View.VISIBLE);
                viewHolderItem5.iv_excerpt_retie_small_item_hotpoint_expert.setVisibility(View.GONE);
            } else if (post.getIsexpert().equals("2")) {
                viewHolderItem5.iv_excerpt_retie_small_item_hotpoint_expert.setVisibility(View.VISIBLE);

                viewHolderItem5.iv_excerpt_retie_small_item_hotpoint.setVisibility(View.GONE);

            } else {
                viewHolderItem5.iv_excerpt_retie_small_item_hotpoint_expert.setVisibility(View.GONE);
                viewHolderItem5.iv_excerpt_retie_small_item_hotpoint.setVisibility(View.GONE);
            }
            //2:名称 ，3：达人/专家 ，4：等级，5：是否关注，6：大图，7：视频时长，8：标题，
            //标签9：浏览量，10：点赞量11：喜欢则1，12：时间

            viewHolderItem5.tv_grad_retie_small_item_hotpoint.setText("lv" + post.getGrade());
            //关注
            if (post.getIsfollow().equals("1")) {
                viewHolderItem5.tv_guanzhu_retie_small_item_hotpoint.setText("已关注");
                viewHolderItem5.tv_guanzhu_retie_small_item_hotpoint.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_attention);
                viewHolderItem5.tv_guanzhu_retie_small_item_hotpoint.setTextColor(context.getResources().getColor(R.color.concern_gray));
            } else {
                viewHolderItem5.tv_guanzhu_retie_small_item_hotpoint.setText("+关注");
                viewHolderItem5.tv_guanzhu_retie_small_item_hotpoint.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_guanzhu);
                viewHolderItem5.tv_guanzhu_retie_small_item_hotpoint.setTextColor(context.getResources().getColor(R.color.title_color));
            }

            // Same follow flow as type 0. The reply sets isfollow on this Post instance, and every
            // row showing that instance picks up the change when notifyDataSetChanged rebinds.
            viewHolderItem5.tv_guanzhu_retie_small_item_hotpoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        donetWork(post);
                    } else {

                        ActivityLogin.open(context);
                    }
                }
            });

            //大图
            if (!StringUtils.isEmpty(post.getIu())) {
                // Resized to the screen width and the 154/300 height that ViewHolderItem5 gives
                // this view.
                Picasso.with(context).load(post.getIu()).resize(imageViewWidth_Artical, imageViewHeight_Artical).
                        centerCrop().placeholder(R.drawable.pic_default_place).error(R.drawable.pic_default_place).into(viewHolderItem5.iv_bigPic_retie_small_item_hotpoint);
            } else {
                Picasso.with(context).cancelRequest(viewHolderItem5.iv_bigPic_retie_small_item_hotpoint);
                viewHolderItem5.iv_bigPic_retie_small_item_hotpoint.setImageResource(R.drawable.pic_default_place);
            }

            //标题和标签
            viewHolderItem5.tv_title_retie_small_item_hotpoint.setText(post.getTt());
            // Capped at four tags as in type 0; a list of five yields indexes 0 to 3.
            if (post.getListTags().size() > 4) {

                List<TagsHotpoint> temData = new ArrayList<TagsHotpoint>();
                for (int i = 0; i < 4; i++) {

                    temData.add(post.getListTags().get(i));
                }

                viewHolderItem5.adapter.setData(temData);
            } else {
                viewHolderItem5.adapter.setData(post.getListTags());
            }

            viewHolderItem5.gv_fution_retie_small_item_hotpoint.setAdapter(viewHolderItem5.adapter);


            viewHolderItem5.adapter.setOnItemClickListener(new GridViewforFuntionItemHotointAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, TagsHotpoint data) {
                    if (data.getType().equals("tags")) {
                        LearnMakeUpItemActivity.open(context, data.getId(), data.getName());
                    } else if (data.getType().equals("fname")) {
                        if (data.getName().equals("品牌福利") || data.getName().equals("精彩活动") || data.getName().equals("小助手广播")) {
                            NineTimeGroupItemActivity.open(context, data.getId(), data.getName());
                        } else {
                            NewHoneyReportActivity.open(context, data.getId(), data.getName());
                        }
                    }
                }
            });

            //标签9：浏览量，10：点赞量 ,12：时间

            String videotimeHasVideo = CommonUtil.getVedioTime(post.getVideoDuration());
            String videotime = CommonUtil.getVedioTime(post.getVideotime());


            // 11：是否视频;0：否；1：是
            if (post.getHasVideo().equals("1")) {

                // 是否有视频.
                if (!StringUtils.isEmpty(post.getVideoDuration())) {

                    // In this layout the raw videoDuration string is tested for emptiness and its
                    // formatted form is shown. Otherwise the formatted videotime is shown, and
                    // with neither the label is hidden.
                    viewHolderItem5.tv_vediotime_retie_small_item_hotpoint.setVisibility(View.VISIBLE);
                    viewHolderItem5.tv_vediotime_retie_small_item_hotpoint.setText(videotimeHasVideo);


                } else if (!StringUtils.isEmpty(videotime)) {

                    viewHolderItem5.tv_vediotime_retie_small_item_hotpoint.setVisibility(View.VISIBLE);
                    viewHolderItem5.tv_vediotime_retie_small_item_hotpoint.setText(videotime);
                } else {

                    viewHolderItem5.tv_vediotime_retie_small_item_hotpoint.setVisibility(View.GONE);

                }
            } else {
                // 不是视频.
                viewHolderItem5.tv_vediotime_retie_small_item_hotpoint.setVisibility(View.GONE);
            }


            // 12：时间
            viewHolderItem5.tv_attention_retie_small_item_hotpoint.setText(post.getViews());

            viewHolderItem5.tv_like_retie_small_item_hotpoint.setText(post.getRm());

            // Same rule as type 0: lpt must parse as a long or the bind throws.
            viewHolderItem5.tv_showtime_retie_small_item_hotpoint.setText(CommonUtil.getCharcenterTime(Long.parseLong(post.getLpt())));

        } else if (holder instanceof ViewHolderItem6) {
            //type = 5

            ViewHolderItem6 viewHolderItem6 = (ViewHolderItem6) holder;

            // Type-5 rows carry an AD_HotPoint; its picture is resized to the square height that
            // ViewHolderItem6 fixes for the image view.
            AD_HotPoint ad_hotPoint = (AD_HotPoint) listDataAll.get(position);


            //加载图片
            Picasso.with(context).load(ad_hotPoint.getPic()).resize(imageViewWidth_Artical_new, imageViewHeight_Artical_new).centerCrop().placeholder(R.drawable.pic_default_place).error(R.drawable.pic_default_place).into(viewHolderItem6.iv_ad);

            viewHolderItem6.tv_ad.setText(ad_hotPoint.getTitle());

        } else if (holder instanceof ViewHolderItem7) {
            //type = 6
            ViewHolderItem7 viewHolderItem7 = (ViewHolderItem7) holder;

            // Type-6 rows carry a LiveTrailerData, whatever the variable's name. Its user id is
            // read with getUid, while the type-7 data uses getUd.
            final LiveTrailerData livingNowData = (LiveTrailerData) listDataAll.get(position);


            //头像
            Picasso.with(context).load(livingNowData.getAvatar()).transform(transformation)
                    .fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.
                    getHeaderPlaceDrawable(context)).into(viewHolderItem7.iv_avatar);

            viewHolderItem7.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityGuiFang.open(context, livingNowData.getUid());
                }
            });

            if (livingNowData.getIsExpert().equals("1")) {
                viewHolderItem7.iv_excerpter.setVisibility(View.VISIBLE);
                viewHolderItem7.iv_excerpter_expert.setVisibility(View.GONE);
            } else if (livingNowData.getIsExpert().equals("2")) {
                viewHolderItem7.iv_excerpter_expert.setVisibility(View.VISIBLE);
                viewHolderItem7.iv_excerpter.setVisibility(View.GONE);
            } else {
                viewHolderItem7.iv_excerpter_expert.setVisibility(View.GONE);
                viewHolderItem7.iv_excerpter.setVisibility(View.GONE);
            }


            String temName = livingNowData.getUe();
            viewHolderItem7.tv_userName.setText(temName);
            String grade = livingNowData.getGrade();
            viewHolderItem7.tv_grade.setText("lv" + grade);

            //如果是登录了的且是本人关注按钮隐藏
            viewHolderItem7.tv_attention.setVisibility(View.VISIBLE);
            // The button is made visible first, then hidden when the logged-in user's id equals
            // the item's uid. A holder reused from the user's own item therefore gets its button
            // back. Logged-out users see the button on every live row.
            if (AppContext.getInstance().isLogin()) {
                if (livingNowData.getUid().equals(AppContext.getInstance().getUserId_2())) {
                    viewHolderItem7.tv_attention.setVisibility(View.GONE);
                }
            }
            // Label and style are set from isfollow even when the button is hidden, using the same
            // "1" versus any-other rule as the post rows.
            if (livingNowData.getIsfollow().equals("1")) {
                viewHolderItem7.tv_attention.setText("已关注");
                viewHolderItem7.tv_attention.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_attention);
                viewHolderItem7.tv_attention.setTextColor(context.getResources().getColor(R.color.concern_gray));
            } else {
                viewHolderItem7.tv_attention.setText("+关注");
                viewHolderItem7.tv_attention.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_guanzhu);
                viewHolderItem7.tv_attention.setTextColor(context.getResources().getColor(R.color.title_color));
            }

            viewHolderItem7.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        // Passes the trailer object itself; donetWork takes its uid for the
                        // request and changes its isfollow when the reply arrives.
                        donetWork(livingNowData);
                    } else {

                        ActivityLogin.open(context);
                    }
                }
            });

            // The cover is resized to the square height fixed in the holder. Picasso requires
            // resize before centerCrop, which is why the call order still works with centerCrop
            // placed last.
            Picasso.with(context).load(livingNowData.getPic()).resize(imageViewWidth_Artical_new, imageViewHeight_Artical_new).
                    placeholder(R.drawable.pic_default_place).error(R.drawable.pic_default_place).centerCrop().into(viewHolderItem7.iv_bigPictrue);

            //预约
            String startTime = CommonUtil.getCharDateTimeHou(Long.parseLong(livingNowData.getStart_time()));
            // start_time must be a decimal long; getCharDateTimeHou formats it, and the result
            // follows the trailer prefix. A non-numeric value throws NumberFormatException.
            viewHolderItem7.tv_startTime.setText("直播预告 " + startTime);

            viewHolderItem7.tv_title.setText(livingNowData.getTitle());

        } else if (holder instanceof ViewHolderItem8) {

            //type = 7
            ViewHolderItem8 viewHolderItem8 = (ViewHolderItem8) holder;

            // Type-7 rows carry LivePlayBackData. Its user id is read with getUd, both for the
            // profile link and for the own-account check below.
            final LivePlayBackData livingNowData = (LivePlayBackData) listDataAll.get(position);

            //头像
            Picasso.with(context).load(livingNowData.getAvatar()).transform(transformation)
                    .fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.
                    getHeaderPlaceDrawable(context)).into(viewHolderItem8.iv_avatar);

            viewHolderItem8.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityGuiFang.open(context, livingNowData.getUd());
                }
            });

            if (livingNowData.getIsExpert().equals("1")) {
                viewHolderItem8.iv_excerpter.setVisibility(View.VISIBLE);
                viewHolderItem8.iv_excerpter_expert.setVisibility(View.GONE);
            } else if (livingNowData.getIsExpert().equals("2")) {
                viewHolderItem8.iv_excerpter_expert.setVisibility(View.VISIBLE);
                viewHolderItem8.iv_excerpter.setVisibility(View.GONE);
            } else {
                viewHolderItem8.iv_excerpter_expert.setVisibility(View.GONE);
                viewHolderItem8.iv_excerpter.setVisibility(View.GONE);
            }


            String temName = livingNowData.getUe();
            viewHolderItem8.tv_userName.setText(temName);
            String grade = livingNowData.getGrade();
            viewHolderItem8.tv_grade.setText("lv" + grade);

            //如果是登录了的且是本人关注按钮隐藏
            viewHolderItem8.tv_attention.setVisibility(View.VISIBLE);
            if (AppContext.getInstance().isLogin()) {
                if (livingNowData.getUd().equals(AppContext.getInstance().getUserId_2())) {
                    viewHolderItem8.tv_attention.setVisibility(View.GONE);
                }
            }
            if (livingNowData.getIsfollow().equals("1")) {
                viewHolderItem8.tv_attention.setText("已关注");
                viewHolderItem8.tv_attention.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_attention);
                viewHolderItem8.tv_attention.setTextColor(context.getResources().getColor(R.color.concern_gray));
            } else {
                viewHolderItem8.tv_attention.setText("+关注");
                viewHolderItem8.tv_attention.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_guanzhu);
                viewHolderItem8.tv_attention.setTextColor(context.getResources().getColor(R.color.title_color));
            }


            viewHolderItem8.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        donetWork(livingNowData);
                    } else {

                        ActivityLogin.open(context);
                    }
                }
            });


            Picasso.with(context).load(livingNowData.getPic()).resize(imageViewWidth_Artical_new, imageViewHeight_Artical_new).
                    placeholder(R.drawable.pic_default_place).error(R.drawable.pic_default_place).centerCrop().into(viewHolderItem8.iv_bigPictrue);


            //直播回放
            String startTime = CommonUtil.getVedioTime(livingNowData.getDuration());
            // The playback label shows the duration formatted by getVedioTime after the prefix. An
            // empty formatted result leaves only the prefix and its trailing space.
            viewHolderItem8.tv_startTime.setText("直播回放 " + startTime);

            viewHolderItem8.tv_title.setText(livingNowData.getTitle());

        } else if (holder instanceof ViewHolderItem9) {
            //type = 8

            ViewHolderItem9 viewHolderItem9 = (ViewHolderItem9) holder;

            // Type-8 rows carry LivingNowData, whose user id is read with getUid as for the
            // trailer rows.
            final LivingNowData livingNowData = (LivingNowData) listDataAll.get(position);

            //头像
            Picasso.with(context).load(livingNowData.getAvatar()).transform(transformation)
                    .fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.
                    getHeaderPlaceDrawable(context)).into(viewHolderItem9.iv_avatar);

            viewHolderItem9.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityGuiFang.open(context, livingNowData.getUid());
                }
            });

            if (livingNowData.getIsExpert().equals("1")) {
                viewHolderItem9.iv_excerpter.setVisibility(View.VISIBLE);
                viewHolderItem9.iv_excerpter_expert.setVisibility(View.GONE);
            } else if (livingNowData.getIsExpert().equals("2")) {
                viewHolderItem9.iv_excerpter_expert.setVisibility(View.VISIBLE);
                viewHolderItem9.iv_excerpter.setVisibility(View.GONE);
            } else {
                viewHolderItem9.iv_excerpter_expert.setVisibility(View.GONE);
                viewHolderItem9.iv_excerpter.setVisibility(View.GONE);
            }


            String temName = livingNowData.getUe();
            viewHolderItem9.tv_userName.setText(temName);
            String grade = livingNowData.getGrade();
            viewHolderItem9.tv_grade.setText("lv" + grade);

            //如果是登录了的且是本人关注按钮隐藏
            viewHolderItem9.tv_attention.setVisibility(View.VISIBLE);
            if (AppContext.getInstance().isLogin()) {
                if (livingNowData.getUid().equals(AppContext.getInstance().getUserId_2())) {
                    viewHolderItem9.tv_attention.setVisibility(View.GONE);
                }
            }
            if (livingNowData.getIsfollow().equals("1")) {
                viewHolderItem9.tv_attention.setText("已关注");
                viewHolderItem9.tv_attention.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_attention);
                viewHolderItem9.tv_attention.setTextColor(context.getResources().getColor(R.color.concern_gray));
            } else {
                viewHolderItem9.tv_attention.setText("+关注");
                viewHolderItem9.tv_attention.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_guanzhu);
                viewHolderItem9.tv_attention.setTextColor(context.getResources().getColor(R.color.title_color));
            }

            viewHolderItem9.tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        donetWork(livingNowData);
                    } else {

                        ActivityLogin.open(context);
                    }
                }
            });


            Picasso.with(context).load(livingNowData.getPic()).resize(imageViewWidth_Artical_new, imageViewHeight_Artical_new).
                    placeholder(R.drawable.pic_default_place).error(R.drawable.pic_default_place).centerCrop().into(viewHolderItem9.iv_bigPictrue);
            // Only type "lvd" shows the red point and the live label. For any other type the red
            // point is hidden and tv_startTime is cleared.
            if (livingNowData.getType().equals("lvd")) {
                //正在直播
                viewHolderItem9.iv_redpoint.setVisibility(View.VISIBLE);
                // The label is written in both branches so a reused holder never keeps an earlier
                // row's live text.
                viewHolderItem9.tv_startTime.setText("正在直播");
            } else {

                viewHolderItem9.iv_redpoint.setVisibility(View.GONE);
                viewHolderItem9.tv_startTime.setText("");
            }
            viewHolderItem9.tv_title.setText(livingNowData.getTitle());
        }

    }

    /**
     * 关注
     *
     * @param object
     */
    final void donetWork(final Object object) {


        // The parameter map depends on the object's class and its current isfollow: "1" asks
        // getFansWatchParams to unfollow (false), any other value to follow (true). The four
        // classes differ only in which getter gives the user id: Post and LivePlayBackData use
        // getUd, the other two use getUid.
        Map<String, String> map = null;
        if (object instanceof Post) {

            Post temPost = (Post) object;

            // 是否关注0未关注，1已关注
            if (temPost.getIsfollow().equals("1")) {
                // 已经关注了，需要取消关注
                map = APIHelperTwo.getFansWatchParams(temPost.getUd(), false);
            } else {

                map = APIHelperTwo.getFansWatchParams(temPost.getUd(), true);
            }

        } else if (object instanceof LiveTrailerData) {

            LiveTrailerData temPost = (LiveTrailerData) object;

            // 是否关注0未关注，1已关注
            if (temPost.getIsfollow().equals("1")) {
                // 已经关注了，需要取消关注
                map = APIHelperTwo.getFansWatchParams(temPost.getUid(), false);
            } else {

                map = APIHelperTwo.getFansWatchParams(temPost.getUid(), true);
            }

        } else if (object instanceof LivePlayBackData) {
            LivePlayBackData temPost = (LivePlayBackData) object;

            if (temPost.getIsfollow().equals("1")) {
                // 已经关注了，需要取消关注
                map = APIHelperTwo.getFansWatchParams(temPost.getUd(), false);
            } else {

                map = APIHelperTwo.getFansWatchParams(temPost.getUd(), true);
            }
        } else if (object instanceof LivingNowData) {

            LivingNowData temPost = (LivingNowData) object;

            if (temPost.getIsfollow().equals("1")) {
                // 已经关注了，需要取消关注
                map = APIHelperTwo.getFansWatchParams(temPost.getUid(), false);
            } else {
                map = APIHelperTwo.getFansWatchParams(temPost.getUid(), true);
            }

        }


        // The chosen map is flattened into one parameter string for the request.
        String params = APIHelperTwo.converMapParamToStr(map);

        // Builds the request; CommentWatch_Pars turns the reply into the CommentWatch that
        // onSucceed reads.
        AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter("http://misc.service.example/common/mapi/v151/?",
                params, "", new CommentWatch_Pars());

        // The callback holds the same object that was passed in, which is the instance in
        // listDataAll. Changing its isfollow therefore changes what the next bind reads.
        adapter.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult fail) {

                // On failure only a message is shown; isfollow and the button stay as they were.
                fail.toastFailStr(context);
            }

            @Override
            public void onSucceed(NetResult result) {
                // The cast relies on the CommentWatch_Pars parser given to the request above.
                final CommentWatch commentWatch = (CommentWatch) result;

                // ee "1" applies the change and "16" is handled further down. Any other code
                // leaves the flag unchanged and shows no message.
                if (commentWatch.getEe().equals("1")) {

                    //成功
                    if (object instanceof Post) {

                        // The flag flips from its current value: "0" becomes "1" with the followed
                        // toast, and anything else becomes "0" with the unfollowed toast.
                        // notifyDataSetChanged then rebinds every row, which redraws the button
                        // from the new flag.
                        Post temPost = (Post) object;

                        // 是否关注0未关注，1已关注
                        if (temPost.getIsfollow().equals("0")) {
                            //未关注

                            UIHelper.showAppToast(context, "关注成功");
                            temPost.setIsfollow("1");
                            notifyDataSetChanged();
                        } else {

                            UIHelper.showAppToast(context, "取消关注成功");
                            temPost.setIsfollow("0");
                            notifyDataSetChanged();
                        }

                    } else if (object instanceof LiveTrailerData) {

                        // Same flip and refresh for a trailer item, keyed on its own isfollow.
                        LiveTrailerData temPost = (LiveTrailerData) object;

                        // 是否关注0未关注，1已关注
                        if (temPost.getIsfollow().equals("0")) {
                            //未关注

                            UIHelper.showAppToast(context, "关注成功");
                            temPost.setIsfollow("1");
                            notifyDataSetChanged();
                        } else {

                            UIHelper.showAppToast(context, "取消关注成功");
                            temPost.setIsfollow("0");
                            notifyDataSetChanged();
                        }

                    } else if (object instanceof LivePlayBackData) {
                        LivePlayBackData temPost = (LivePlayBackData) object;

                        if (temPost.getIsfollow().equals("0")) {
                            //未关注

                            UIHelper.showAppToast(context, "关注成功");
                            temPost.setIsfollow("1");
                            notifyDataSetChanged();
                        } else {

                            UIHelper.showAppToast(context, "取消关注成功");
                            temPost.setIsfollow("0");
                            notifyDataSetChanged();
                        }
                    } else if (object instanceof LivingNowData) {

                        LivingNowData temPost = (LivingNowData) object;

                        if (temPost.getIsfollow().equals("0")) {
                            //未关注

                            UIHelper.showAppToast(context, "关注成功");
                            temPost.setIsfollow("1");
                            notifyDataSetChanged();
                        } else {

                            UIHelper.showAppToast(context, "取消关注成功");
                            temPost.setIsfollow("0");
                            notifyDataSetChanged();
                        }

                    }

                } else if (commentWatch.getEe().equals("16")) {

                    // Code 16 is treated as a repeated request. The flag is set to the state the
                    // request aimed for: a "0" item becomes "1" with the already-followed toast,
                    // and any other item becomes "0" with the already-unfollowed toast.
                    if (object instanceof Post) {

                        Post temPost = (Post) object;

                        // 是否关注0未关注，1已关注
                        if (temPost.getIsfollow().equals("0")) {
                            //未关注

                            UIHelper.showAppToast(context, "已关注，不能重复关注！");
                            temPost.setIsfollow("1");
                            notifyDataSetChanged();
                        } else {

                            UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
                            temPost.setIsfollow("0");
                            notifyDataSetChanged();
                        }

                    } else if (object instanceof LiveTrailerData) {

                        LiveTrailerData temPost = (LiveTrailerData) object;

                        // 是否关注0未关注，1已关注
                        if (temPost.getIsfollow().equals("0")) {
                            //未关注

                            UIHelper.showAppToast(context, "已关注，不能重复关注！");
                            temPost.setIsfollow("1");
                            notifyDataSetChanged();
                        } else {

                            UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
                            temPost.setIsfollow("0");
                            notifyDataSetChanged();
                        }

                    } else if (object instanceof LivePlayBackData) {
                        LivePlayBackData temPost = (LivePlayBackData) object;

                        if (temPost.getIsfollow().equals("0")) {
                            //未关注

                            UIHelper.showAppToast(context, "已关注，不能重复关注！");
                            temPost.setIsfollow("1");
                            notifyDataSetChanged();
                        } else {

                            UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
                            temPost.setIsfollow("0");
                            notifyDataSetChanged();
                        }
                    } else if (object instanceof LivingNowData) {

                        LivingNowData temPost = (LivingNowData) object;

                        if (temPost.getIsfollow().equals("0")) {
                            //未关注

                            UIHelper.showAppToast(context, "已关注，不能重复关注！");
                            temPost.setIsfollow("1");
                            notifyDataSetChanged();
                        } else {

                            UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
                            temPost.setIsfollow("0");
                            notifyDataSetChanged();
                        }

                    }
                }
            }
        });


        // The request starts only after the callback is attached, so no reply can arrive before a
        // handler exists.
        adapter.doRequest();//调用异步操作

    }

    /**
     * Inflates the layout for the view type with attachToRoot false, since RecyclerView adds the
     * view itself. Types 6, 7 and 8 share one live layout; their holder classes differ in which
     * extra views they use.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolderItem = null;
        View view;

        if (viewType == TYPE_ONE) {
            view = mLinflater.inflate(R.layout.item_hotpoint_view_type_one, parent, false);
            viewHolderItem = new ViewHolderItem1(view);
        } else if (viewType == TYPE_TWO) {
            view = mLinflater.inflate(R.layout.item_hotpoint_view_type_two_school, parent, false);

            viewHolderItem = new ViewHolderItem2(view);
        } else if (viewType == TYPE_THREE) {

            view = mLinflater.inflate(R.layout.item_hotpoint_view_type_three, parent, false);

            viewHolderItem = new ViewHolderItem3(view);
        } else if (viewType == TYPE_FOUR) {


            view = mLinflater.inflate(R.layout.item_hotpoint_view_type_four_small, parent, false);

            viewHolderItem = new ViewHolderItem4(view);


        } else if (viewType == TYPE_FIVE) {
            view = mLinflater.inflate(R.layout.item_hotpoint_view_type_one_small, parent, false);

            viewHolderItem = new ViewHolderItem5(view);
        } else if (viewType == TYPE_SIX) {

            view = mLinflater.inflate(R.layout.item_hotpoint_view_type_six_ad_layout, parent, false);

            viewHolderItem = new ViewHolderItem6(view);

        } else if (viewType == TYPE_SEVEN) {
            // Trailer rows: ViewHolderItem7 hides the play flag in this shared layout.
            view = mLinflater.inflate(R.layout.item_hotpoint_newhome_livenow_trailer, parent, false);

            viewHolderItem = new ViewHolderItem7(view);

        } else if (viewType == TYPE_EIGHT) {
            view = mLinflater.inflate(R.layout.item_hotpoint_newhome_livenow_trailer, parent, false);
            viewHolderItem = new ViewHolderItem8(view);

        } else if (viewType == TYPE_NINE) {
            // Live-now rows: ViewHolderItem9 also looks up the red point in the shared layout.
            view = mLinflater.inflate(R.layout.item_hotpoint_newhome_livenow_trailer, parent, false);

            viewHolderItem = new ViewHolderItem9(view);

        }

        return viewHolderItem;
    }


    /**
     * Holder for full-size posts (type 0). As an inner class it reads the adapter's context and
     * image sizes while it is built; views are looked up once here and reused on each bind.
     */
    public class ViewHolderItem1 extends RecyclerView.ViewHolder {

        //头部item部分
        public ImageView iv_head_retie_item_hotpoint;
        public TextView tv_name_retie_item_hotpoint;
        public ImageView iv_expert_retie_item_hotpoint;
        public ImageView iv_excerpt_retie_item_hotpoint;
        public TextView tv_grad_retie_item_hotpoint;
        public TextView tv_guanzhu_retie_item_hotpoint;
        public ImageView iv_bigPic_retie_item_hotpoint;
        public TextView tv_vediotime_retie_item_hotpoint;
        public ImageView iv_vedioplay_retie_item_hotpoint;
        public TextView tv_title_retie_item_hotpoint;
        public RecyclerView gv_fution_retie_item_hotpoint;
        public TextView tv_attention_retie_item_hotpoint;
        public TextView tv_like_retie_item_hotpoint;
        public TextView tv_showtime_retie_item_hotpoint;
        public GridViewforFuntionItemHotointAdapter adapter;


        public ViewHolderItem1(View v) {
            super(v);

            iv_head_retie_item_hotpoint = (ImageView) v.findViewById(R.id.iv_head_retie_item_hotpoint);
            tv_name_retie_item_hotpoint = (TextView) v.findViewById(R.id.tv_name_retie_item_hotpoint);
            iv_expert_retie_item_hotpoint = (ImageView) v.findViewById(R.id.iv_expert_retie_item_hotpoint);
            iv_excerpt_retie_item_hotpoint = (ImageView) v.findViewById(R.id.iv_excerpt_retie_item_hotpoint);
            tv_grad_retie_item_hotpoint = (TextView) v.findViewById(R.id.tv_grad_retie_item_hotpoint);
            tv_guanzhu_retie_item_hotpoint = (TextView) v.findViewById(R.id.tv_guanzhu_retie_item_hotpoint);
            iv_bigPic_retie_item_hotpoint = (ImageView) v.findViewById(R.id.iv_bigPic_retie_item_hotpoint);
            // Fixes the big image's height to the square size before layout, matching the resize
            // in onBindViewHolder, so the row height does not depend on when the image arrives.
            iv_bigPic_retie_item_hotpoint.getLayoutParams().height = imageViewHeight_Artical_new;

            tv_vediotime_retie_item_hotpoint = (TextView) v.findViewById(R.id.tv_vediotime_retie_item_hotpoint);
            iv_vedioplay_retie_item_hotpoint = (ImageView) v.findViewById(R.id.iv_vedioplay_retie_item_hotpoint);
            tv_title_retie_item_hotpoint = (TextView) v.findViewById(R.id.tv_title_retie_item_hotpoint);
            gv_fution_retie_item_hotpoint = (RecyclerView) v.findViewById(R.id.gv_fution_retie_item_hotpoint);

            //GridLayoutManager
            GridLayoutManager manager = new GridLayoutManager(context, 4);    //和之前的setNumColumnes有异曲同工之妙。
            // Four columns, matching the four-tag cap applied in onBindViewHolder.
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            gv_fution_retie_item_hotpoint.setLayoutManager(manager);

            tv_attention_retie_item_hotpoint = (TextView) v.findViewById(R.id.tv_attention_retie_item_hotpoint);
            tv_like_retie_item_hotpoint = (TextView) v.findViewById(R.id.tv_like_retie_item_hotpoint);
            tv_showtime_retie_item_hotpoint = (TextView) v.findViewById(R.id.tv_showtime_retie_item_hotpoint);


            // Each holder owns one tag adapter, which onBindViewHolder refills with the current
            // post's tags.
            adapter = new GridViewforFuntionItemHotointAdapter(context);
            tv_name_retie_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());
            tv_grad_retie_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());
            tv_attention_retie_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());
            tv_title_retie_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());

            tv_like_retie_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());

            tv_showtime_retie_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());
        }

        /**
         * Called first in the type-0 bind: sets the follow button from isfollow, stores the post
         * as the button's tag and makes the button clickable.
         */
        public void bind(Post post) {

            // 5是否关注0未关注，1已关注
            if (post.getIsfollow().equals("1")) {

                tv_guanzhu_retie_item_hotpoint.setText("已关注");
                tv_guanzhu_retie_item_hotpoint.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_attention);
                tv_guanzhu_retie_item_hotpoint.setTextColor(context.getResources().getColor(R.color.concern_gray));
            } else {

                tv_guanzhu_retie_item_hotpoint.setText("+关注");
                tv_guanzhu_retie_item_hotpoint.setBackgroundResource(R.drawable.bg_rectangle_coner_gray_guanzhu);

                tv_guanzhu_retie_item_hotpoint.setTextColor(context.getResources().getColor(R.color.title_color));
            }
            tv_guanzhu_retie_item_hotpoint.setTag(post);
            tv_guanzhu_retie_item_hotpoint.setClickable(true);

        }
    }

    /**
     * Holder for article rows of type 1; the image gets the square height so the row size is known
     * before loading.
     */
    public class ViewHolderItem2 extends RecyclerView.ViewHolder {
        public ImageView iv_artical;

        public ImageView iv_hasVedio;
        public TextView tv_title;

        public ViewHolderItem2(View v) {
            super(v);

            iv_artical = (ImageView) v.findViewById(R.id.iv_artical);
            iv_hasVedio = (ImageView) v.findViewById(R.id.iv_hasVedio);
            tv_title = (TextView) v.findViewById(R.id.tv_title);

            iv_artical.getLayoutParams().height = imageViewHeight_Artical_new;

            tv_title.setTypeface(AppContext.getInstance().getTypeface());

        }
    }


    /**
     * Holder for the talent block (type 2): a change-batch text and a vertical list, both driven
     * by one talent adapter per holder.
     */
    public class ViewHolderItem3 extends RecyclerView.ViewHolder {

        public TextView tv_change_item_hotpoint;
        public RecyclerView lv_expert_item_hotpoint;
        public ExpertDataHotPointRecycleAdapter adapter;


        public ViewHolderItem3(View v) {
            super(v);

            tv_change_item_hotpoint = (TextView) v.findViewById(R.id.tv_change_item_hotpoint);

            lv_expert_item_hotpoint = (RecyclerView) v.findViewById(R.id.lv_expert_item_hotpoint);
            // The list gets a fixed 150 dp height, converted to pixels by dip2px. These
            // LinearLayout.LayoutParams replace the ones from the layout file.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 150));

            lv_expert_item_hotpoint.setLayoutParams(params);


            //LinearLayoutManager
            LinearLayoutManager manager = new LinearLayoutManager(context);
            //设置横向还是纵向.默认的布局是纵向
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            lv_expert_item_hotpoint.setLayoutManager(manager);


            // Created once per holder; onBindViewHolder and the change-batch listener only swap
            // the list it is given.
            adapter = new ExpertDataHotPointRecycleAdapter(context);
        }
    }

    /**
     * Holder for small article rows (type 3); the image uses the 154/300 height that matches its
     * resize.
     */
    public class ViewHolderItem4 extends RecyclerView.ViewHolder {
        public ImageView iv_artical_small;

        public ImageView iv_hasVedio_small;
        public TextView tv_title_small;

        public ViewHolderItem4(View v) {
            super(v);

            iv_artical_small = (ImageView) v.findViewById(R.id.iv_artical_small);
            iv_hasVedio_small = (ImageView) v.findViewById(R.id.iv_hasVedio_small);
            tv_title_small = (TextView) v.findViewById(R.id.tv_title_small);
            tv_title_small.setTypeface(AppContext.getInstance().getTypeface());

            iv_artical_small.getLayoutParams().height = imageViewHeight_Artical;

        }
    }


    /**
     * Holder for small posts (type 4). It has the same views as ViewHolderItem1 under _small
     * names, with the image at the 154/300 height instead of the square.
     */
    public class ViewHolderItem5 extends RecyclerView.ViewHolder {
        //头部item部分
        public ImageView iv_head_retie_small_item_hotpoint;
        public TextView tv_name_retie_small_item_hotpoint;
        public ImageView iv_excerpt_retie_small_item_hotpoint;
        public ImageView iv_excerpt_retie_small_item_hotpoint_expert;
        public TextView tv_grad_retie_small_item_hotpoint;
        public TextView tv_guanzhu_retie_small_item_hotpoint;
        public ImageView iv_bigPic_retie_small_item_hotpoint;
        public TextView tv_vediotime_retie_small_item_hotpoint;
        public ImageView iv_vedioplay_retie_small_item_hotpoint;
        public TextView tv_title_retie_small_item_hotpoint;
        public RecyclerView gv_fution_retie_small_item_hotpoint;
        public TextView tv_attention_retie_small_item_hotpoint;
        public TextView tv_like_retie_small_item_hotpoint;
        public TextView tv_showtime_retie_small_item_hotpoint;
        public GridViewforFuntionItemHotointAdapter adapter;


        public ViewHolderItem5(View v) {
            super(v);

            iv_head_retie_small_item_hotpoint = (ImageView) v.findViewById(R.id.iv_head_retie_small_item_hotpoint);
            tv_name_retie_small_item_hotpoint = (TextView) v.findViewById(R.id.tv_name_retie_small_item_hotpoint);
            iv_excerpt_retie_small_item_hotpoint = (ImageView) v.findViewById(R.id.iv_excerpt_retie_small_item_hotpoint);

            iv_excerpt_retie_small_item_hotpoint_expert = (ImageView) v.findViewById(R.id.iv_excerpt_retie_small_item_hotpoint_expert);
            tv_grad_retie_small_item_hotpoint = (TextView) v.findViewById(R.id.tv_grad_retie_small_item_hotpoint);
            tv_guanzhu_retie_small_item_hotpoint = (TextView) v.findViewById(R.id.tv_guanzhu_retie_small_item_hotpoint);
            iv_bigPic_retie_small_item_hotpoint = (ImageView) v.findViewById(R.id.iv_bigPic_retie_small_item_hotpoint);
            iv_bigPic_retie_small_item_hotpoint.getLayoutParams().height = imageViewHeight_Artical;
            tv_vediotime_retie_small_item_hotpoint = (TextView) v.findViewById(R.id.tv_vediotime_retie_small_item_hotpoint);
            iv_vedioplay_retie_small_item_hotpoint = (ImageView) v.findViewById(R.id.iv_vedioplay_retie_small_item_hotpoint);
            tv_title_retie_small_item_hotpoint = (TextView) v.findViewById(R.id.tv_title_retie_small_item_hotpoint);
            gv_fution_retie_small_item_hotpoint = (RecyclerView) v.findViewById(R.id.gv_fution_retie_small_item_hotpoint);

            //GridLayoutManager
            GridLayoutManager manager = new GridLayoutManager(context, 4);    //和之前的setNumColumnes有异曲同工之妙。
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            gv_fution_retie_small_item_hotpoint.setLayoutManager(manager);


            tv_attention_retie_small_item_hotpoint = (TextView) v.findViewById(R.id.tv_attention_retie_small_item_hotpoint);
            tv_like_retie_small_item_hotpoint = (TextView) v.findViewById(R.id.tv_like_retie_small_item_hotpoint);
            tv_showtime_retie_small_item_hotpoint = (TextView) v.findViewById(R.id.tv_showtime_retie_small_item_hotpoint);


            adapter = new GridViewforFuntionItemHotointAdapter(context);
            tv_name_retie_small_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());
            tv_grad_retie_small_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());
            tv_attention_retie_small_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());
            tv_title_retie_small_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());

            tv_like_retie_small_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());

            tv_showtime_retie_small_item_hotpoint.setTypeface(AppContext.getInstance().getTypeface());
        }

    }


    /**
     * Holder for ad rows (type 5); the ad image is given the square height.
     */
    public class ViewHolderItem6 extends RecyclerView.ViewHolder {

        public ImageView iv_ad;
        public TextView tv_ad;

        public ViewHolderItem6(View v) {
            super(v);


            iv_ad = (ImageView) v.findViewById(R.id.iv_ad);
            tv_ad = (TextView) v.findViewById(R.id.tv_ad);
            iv_ad.getLayoutParams().height = imageViewHeight_Artical_new;

            tv_ad.setTypeface(AppContext.getInstance().getTypeface());
        }
    }


    // 直播预告
    public class ViewHolderItem7 extends RecyclerView.ViewHolder {

        /**
         * Holder for trailer rows (type 6) over the shared live layout.
         */
        ImageView iv_avatar;
        ImageView iv_excerpter_expert;
        ImageView iv_excerpter;

        TextView tv_userName;
        TextView tv_grade;
        TextView tv_attention;
        ImageView iv_bigPictrue;

        private ImageView iv_playflag;
        TextView tv_startTime;
        TextView tv_title;

        public ViewHolderItem7(View v) {
            super(v);

            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar_hotpoint_newhome_livenow);
            iv_excerpter_expert = (ImageView) v.findViewById(R.id.iv_excerpter_expert);
            iv_excerpter = (ImageView) v.findViewById(R.id.iv_excerpter);

            tv_userName = (TextView) v.findViewById(R.id.tv_userName_hotpoint_newhome_livenow);

            tv_grade = (TextView) v.findViewById(R.id.tv_grade_hotpoint_newhome_livenow);
            tv_attention = (TextView) v.findViewById(R.id.tv_attention_hotpoint_newhome_livenow);
            iv_bigPictrue = (ImageView) v.findViewById(R.id.iv_bigPictrue_hotpoint_newhome_livenow);
            iv_bigPictrue.getLayoutParams().height = imageViewHeight_Artical_new;

            iv_playflag = (ImageView) v.findViewById(R.id.iv_playflag_hotpoint_newhome_livenow);
            // The play flag is hidden once here, and onBindViewHolder never shows it again for
            // this holder.
            iv_playflag.setVisibility(View.GONE);

            tv_startTime = (TextView) v.findViewById(R.id.tv_startTime_hotpoint_newhome_livenow);
            tv_title = (TextView) v.findViewById(R.id.tv_title_hotpoint_newhome_livenow);

            tv_userName.setTypeface(AppContext.getInstance().getTypeface());
            tv_grade.setTypeface(AppContext.getInstance().getTypeface());
            tv_startTime.setTypeface(AppContext.getInstance().getTypeface());
            tv_title.setTypeface(AppContext.getInstance().getTypeface());
        }
    }

    //直播回放
    public class ViewHolderItem8 extends RecyclerView.ViewHolder {

        /**
         * Holder for playback rows (type 7). It looks up neither the play flag nor the red point,
         * so both stay as the layout file sets them.
         */
        ImageView iv_avatar;
        ImageView iv_excerpter_expert;
        ImageView iv_excerpter;

        TextView tv_userName;
        TextView tv_grade;
        TextView tv_attention;
        ImageView iv_bigPictrue;

        TextView tv_startTime;
        TextView tv_title;

        public ViewHolderItem8(View v) {
            super(v);

            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar_hotpoint_newhome_livenow);
            iv_excerpter_expert = (ImageView) v.findViewById(R.id.iv_excerpter_expert);
            iv_excerpter = (ImageView) v.findViewById(R.id.iv_excerpter);

            tv_userName = (TextView) v.findViewById(R.id.tv_userName_hotpoint_newhome_livenow);

            tv_grade = (TextView) v.findViewById(R.id.tv_grade_hotpoint_newhome_livenow);
            tv_attention = (TextView) v.findViewById(R.id.tv_attention_hotpoint_newhome_livenow);
            iv_bigPictrue = (ImageView) v.findViewById(R.id.iv_bigPictrue_hotpoint_newhome_livenow);
            iv_bigPictrue.getLayoutParams().height = imageViewHeight_Artical_new;

            tv_startTime = (TextView) v.findViewById(R.id.tv_startTime_hotpoint_newhome_livenow);
            tv_title = (TextView) v.findViewById(R.id.tv_title_hotpoint_newhome_livenow);

            tv_userName.setTypeface(AppContext.getInstance().getTypeface());
            tv_grade.setTypeface(AppContext.getInstance().getTypeface());
            tv_startTime.setTypeface(AppContext.getInstance().getTypeface());
            tv_title.setTypeface(AppContext.getInstance().getTypeface());
        }
    }


    /**
     * Holder for live-now rows (type 8), the only live holder that reads the red point view.
     */
    public class ViewHolderItem9 extends RecyclerView.ViewHolder {

        ImageView iv_avatar;
        ImageView iv_excerpter_expert;
        ImageView iv_excerpter;

        TextView tv_userName;
        TextView tv_grade;
        TextView tv_attention;
        ImageView iv_bigPictrue;

        /**
         * Shown or hidden on each bind according to the item's type.
         */
        ImageView iv_redpoint;
        TextView tv_startTime;
        TextView tv_title;

        public ViewHolderItem9(View v) {
            super(v);

            iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar_hotpoint_newhome_livenow);
            iv_excerpter_expert = (ImageView) v.findViewById(R.id.iv_excerpter_expert);
            iv_excerpter = (ImageView) v.findViewById(R.id.iv_excerpter);

            tv_userName = (TextView) v.findViewById(R.id.tv_userName_hotpoint_newhome_livenow);

            tv_grade = (TextView) v.findViewById(R.id.tv_grade_hotpoint_newhome_livenow);
            tv_attention = (TextView) v.findViewById(R.id.tv_attention_hotpoint_newhome_livenow);
            iv_bigPictrue = (ImageView) v.findViewById(R.id.iv_bigPictrue_hotpoint_newhome_livenow);
            iv_bigPictrue.getLayoutParams().height = imageViewHeight_Artical_new;

            iv_redpoint = (ImageView) v.findViewById(R.id.iv_redpoint_hotpoint_newhome_livenow);

            tv_startTime = (TextView) v.findViewById(R.id.tv_startTime_hotpoint_newhome_livenow);
            tv_title = (TextView) v.findViewById(R.id.tv_title_hotpoint_newhome_livenow);

            tv_userName.setTypeface(AppContext.getInstance().getTypeface());
            tv_grade.setTypeface(AppContext.getInstance().getTypeface());
            tv_startTime.setTypeface(AppContext.getInstance().getTypeface());
            tv_title.setTypeface(AppContext.getInstance().getTypeface());
        }
    }

    /**
     * Keeps both lists by reference and does not notify RecyclerView, so the caller must call
     * notifyDataSetChanged or a similar method afterwards. The lists must match index for index.
     */
    public void setData(List<Object> listDataAll, List<Integer> type) {

        this.listDataAll = listDataAll;
        this.listType = type;
    }


    /**
     * Appends to the lists given to setData, which are the caller's own instances, so those lists
     * grow too. setData must have run first, or a NullPointerException is thrown; no change is
     * announced to RecyclerView here.
     */
    public void setLoadmoreData(List<Object> listDataAll, List<Integer> type) {

        this.listDataAll.addAll(listDataAll);
        this.listType.addAll(type);
    }
}
