/*
 * Binds a list of TeachAndPingCeSpecial posts into cards showing the author's avatar, expert
 * badge, name, level and follow button, one large image, up to four thumbnails, up to four tag
 * chips, and view, reply and time text. Callers pass a post list and a parallel list of view-type
 * codes to setFirstData, then append more with setLoadMoreData. getItemViewType reads those codes,
 * and onCreateViewHolder uses them to pick the large image's height. The constructor computes the
 * image sizes once, from the screen width and dimension resources. Tapping the follow button runs
 * donetWork, whose callback updates the post's isfollow flag and redraws the whole list.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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
import com.mirara.gmmz.android.bean.CosmeticsVideoTag;
import com.mirara.gmmz.android.bean.TeachAndPingCeSpecial;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.NewHoneyReportActivity;
import com.mirara.gmmz.android.ui.NineTimeGroupItemActivity;
import com.mirara.gmmz.android.ui.guifang.LearnMakeUpItemActivity;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class CosmeticsVideoRecycleAdapter extends RecyclerView.Adapter<CosmeticsVideoRecycleAdapter.ViewHolder> {
    Context context;
    /**
     * Posts held by reference, so setLoadMoreData appends to the very list the caller passed to
     * setFirstData; index i must line up with index i of viewTypeAll.
     */
    private List<TeachAndPingCeSpecial> listDataAll;
    /**
     * View-type codes parallel to listDataAll; each position needs an entry, or getItemViewType
     * throws even though getItemCount only checks listDataAll.
     */
    private List<Integer> viewTypeAll;
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    /**
     * Pixel sizes filled by initBigImagerSize: the plain pair fits inside the side paddings, while
     * the _new pair spans the full screen width.
     */
    private int imageViewHeight, leftPadding, rightPadding, imageViewWidth, imageViewWidth_new, imageViewHeight_new;
    /**
     * Width-to-height ratio for the padded large image; it must be set before initBigImagerSize
     * runs, because that method divides by orange_image_width.
     */
    private int orange_image_width,orange_iamge_height;
    /**
     * Width-to-height ratio for the full-width large image.
     */
    private int oragImageWidth = 375, oragImageHeight = 365;
    /**
     * Built once and shared by every avatar load.
     */
    Transformation transformation_userheader;
    /**
     * Thumbnail size, in pixels, read from dimension resources.
     */
    int img_height,img_width;

    public CosmeticsVideoRecycleAdapter(Context mContext) {
        // These two assignments come before initBigImagerSize; while the fields are still zero,
        // its height formula would divide by zero.
        this.orange_image_width = 300;
        this.orange_iamge_height = 105;
        this.context = mContext;
        this.transformation_userheader = UIHelper.getPicassoRoundedTrans(0,40);
        initBigImagerSize();
    }

    /**
     * 关注/取消关注的处理
     *
     * @param special
     */
    final void donetWork(final TeachAndPingCeSpecial special) {
        // Captured before the request goes out, so the duplicate-action toast in the callback
        // reflects what the user asked for, even if isfollow changes in the meantime.
        final boolean wantFollow = !special.getIsfollow().equals("1");
        // Passes true (follow) when the post is not currently followed, and false (unfollow) when
        // isfollow is "1".
        String requrl = APIHelperTwo.converMapParamToStr(special.getIsfollow().equals("1")
                ? APIHelperTwo.getFansWatchParams(special.getUid(), false)
                : APIHelperTwo.getFansWatchParams(special.getUid(), true));
        NetRequest mNetRequest = new AppRequestDataNoCacheAdapter("http://api.app.example/common/mapi/v151/?", requrl, "", new CommentWatch_Pars());
        mNetRequest.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult result) {
                // Result code "1" flips the local flag, "16" marks an already-done action, and any
                // other code changes nothing and shows no message.
                final CommentWatch mCommentWatchResult = (CommentWatch) result;
                if (mCommentWatchResult.getEe().equals("1")) {
                    // Branches on the flag as it is now: "0" becomes "1", and any other value,
                    // including unexpected ones, becomes "0".
                    if (special.getIsfollow().equals("0")) {
                        UIHelper.showAppToast(context, "关注成功");
                        special.setIsfollow("1");
                        // Redraws every row rather than just this one, because the adapter does
                        // not track the post's position.
                        notifyDataSetChanged();
                    } else {
                        UIHelper.showAppToast(context, "取消关注成功");
                        special.setIsfollow("0");
                        notifyDataSetChanged();
                    }
                } else if (mCommentWatchResult.getEe().equals("16")) {
                    // For code "16", the flag is set to the state the user asked for: "1" after a
                    // repeated follow, "0" after a repeated unfollow.
                    if (wantFollow) {
                        UIHelper.showAppToast(context, "已关注，不能重复关注！");
                        special.setIsfollow("1");
                        notifyDataSetChanged();
                    } else {
                        UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
                        special.setIsfollow("0");
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(NetFailedResult faildResult) {
                // A network or parse failure leaves isfollow unchanged and only shows the failure
                // text.
                faildResult.toastFailStr(context);
            }
        });
        mNetRequest.doRequest();
    }

    /**
     * Sizes follow the screen width, for example width 1080 with leftPadding 16 and
     * cardViewPadding 8 gives imageViewWidth 1080-16-16-8 = 1040 and imageViewHeight 1040*105/300
     * = 364.
     */
    private void initBigImagerSize() {
        leftPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_small);
        rightPadding = leftPadding;
        img_width = context.getResources().getDimensionPixelSize(R.dimen.jm_size_96px);
        img_height = context.getResources().getDimensionPixelSize(R.dimen.jm_size_92px);
        int cardViewPadding = context.getResources().getDimensionPixelSize(R.dimen.staggered_item_image_padding);
        int screenWidth = AppContext.getInstance().getScreenWidth(context);
        imageViewWidth = screenWidth - leftPadding - rightPadding - cardViewPadding;
        // Multiplying before dividing keeps precision, since 105/300 alone would truncate to 0 in
        // integer arithmetic.
        imageViewHeight = imageViewWidth * orange_iamge_height / orange_image_width;
        imageViewWidth_new = screenWidth;
        // With screen width 1080 this is 1080*365/375 = 394200/375, which truncates to 1051.
        imageViewHeight_new = screenWidth * oragImageHeight / oragImageWidth;

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setFirstData has supplied a list.
        return listDataAll == null ? 0 : listDataAll.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Code 0 maps to TYPE_ONE and 1 to TYPE_TWO; any other code becomes 4, for which
        // onCreateViewHolder keeps the layout's own image height.
        int index = viewTypeAll.get(position);
        if (index == 0) {
            return TYPE_ONE;
        } else if (index == 1) {
            return TYPE_TWO;
        } else {
            return 4;
        }
    }

    public List<TeachAndPingCeSpecial> getListData() {
        return listDataAll;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The lines below set every view's state on each bind, both visible and GONE, so a
        // recycled holder never shows the previous post's content.
        final TeachAndPingCeSpecial special = listDataAll.get(position);
        holder.bind(special);
        // Avatars are scaled and cropped to fill the view and then rounded by the shared
        // transformation; the header placeholder is also used when loading fails.
        Picasso.with(context).load(special.getUa()).transform(transformation_userheader).fit().centerCrop()
                .placeholder(AppContext.getHeaderPlaceDrawable(context))
                .error(AppContext.getHeaderPlaceDrawable(context)) .into(holder.userIcon);
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityGuiFang.open(context, special.getUid());
            }
        });
        //用户的专家状态显示
        if (special.getIsExpert().equals("1")) {
            holder.userExcerpt.setVisibility(View.VISIBLE);
            holder.userExpert.setVisibility(View.GONE);
        } else if (special.getIsExpert().equals("2")) {
            holder.userExpert.setVisibility(View.VISIBLE);
            holder.userExcerpt.setVisibility(View.GONE);
        } else {
            holder.userExpert.setVisibility(View.GONE);
            holder.userExcerpt.setVisibility(View.GONE);
        }
        // An empty name hides the view instead of leaving blank space.
        if (!StringUtils.isEmpty(special.getUn())) {
            holder.userName.setText(special.getUn());
            holder.userName.setVisibility(View.VISIBLE);
        } else {
            holder.userName.setVisibility(View.GONE);
        }
        String grrd = special.getGrade();
        // The grade string is shown after a "lv" prefix, so a grade of 3 reads "lv3".
        holder.userLevel.setText("lv" + grrd);
        if (special.getIsfollow().equals("1")) {
            holder.tv_guazhu.setText("已关注");
            holder.tv_guazhu.setBackgroundResource(R.drawable.cii_zhuanjia_tv_bkg_select);
            holder.tv_guazhu.setTextColor(context.getResources().getColor(R.color.c_ff5f5c));
        } else {
            holder.tv_guazhu.setText("+关注");
            holder.tv_guazhu.setBackgroundResource(R.drawable.cii_zhuanjia_tv_bkg);
            holder.tv_guazhu.setTextColor(context.getResources().getColor(R.color.c_333333));
        }
        holder.tv_guazhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (AppContext.getInstance().isLogin()) {
                    donetWork(special);
                } else {
                    ActivityLogin.open(context);
                }

            }
        });
        //根据是否存在图片大图，来显示
        if (!StringUtils.isEmpty(special.getNiu())) {
            Picasso.with(context)
                    .load(special.getNiu())
                    .centerCrop().resize(imageViewWidth_new, imageViewHeight_new)
                    .placeholder(R.drawable.default_image_logo)
                    .error(R.drawable.default_image_logo)
                    .into(holder.informationImage);
        } else {
            Picasso.with(context)
                    .load(special.getTl())
                    .centerCrop().resize(imageViewWidth, imageViewHeight)
                    .placeholder(R.drawable.default_image_logo)
                    .error(R.drawable.default_image_logo)
                    .into(holder.informationImage);
        }
        List<String> iamges = special.getIamges();
        // At most four thumbnails appear: any images past the fourth are ignored, and unused slots
        // are set to GONE. The list must not be null.
        if (iamges.size() >= 4) {
            holder.iv_one_piclists.setVisibility(View.VISIBLE);
            holder.iv_two_piclists.setVisibility(View.VISIBLE);
            holder.iv_three_piclists.setVisibility(View.VISIBLE);
            holder.iv_four_piclists.setVisibility(View.VISIBLE);
            Picasso.with(context).load(iamges.get(0)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_one_piclists);
            Picasso.with(context).load(iamges.get(1)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_two_piclists);
            Picasso.with(context).load(iamges.get(2)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_three_piclists);
            Picasso.with(context).load(iamges.get(3)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_four_piclists);
        } else if (iamges.size() == 3) {
            holder.iv_one_piclists.setVisibility(View.VISIBLE);
            holder.iv_two_piclists.setVisibility(View.VISIBLE);
            holder.iv_three_piclists.setVisibility(View.VISIBLE);
            holder.iv_four_piclists.setVisibility(View.GONE);
            Picasso.with(context).load(iamges.get(0)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_one_piclists);
            Picasso.with(context).load(iamges.get(1)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_two_piclists);
            Picasso.with(context).load(iamges.get(2)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_three_piclists);
        } else if (iamges.size() == 2) {
            holder.iv_one_piclists.setVisibility(View.VISIBLE);
            holder.iv_two_piclists.setVisibility(View.VISIBLE);
            holder.iv_three_piclists.setVisibility(View.GONE);
            holder.iv_four_piclists.setVisibility(View.GONE);
            Picasso.with(context).load(iamges.get(0)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_one_piclists);
            Picasso.with(context).load(iamges.get(1)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_two_piclists);
        } else if (iamges.size() == 1) {
            holder.iv_one_piclists.setVisibility(View.VISIBLE);
            holder.iv_two_piclists.setVisibility(View.GONE);
            holder.iv_three_piclists.setVisibility(View.GONE);
            holder.iv_four_piclists.setVisibility(View.GONE);
            Picasso.with(context).load(iamges.get(0)).resize(img_width, img_height)
                    .placeholder(R.drawable.default_image_logo).centerCrop().error(R.drawable.default_image_logo).into(holder.iv_one_piclists);
        } else {
            holder.iv_one_piclists.setVisibility(View.GONE);
            holder.iv_two_piclists.setVisibility(View.GONE);
            holder.iv_three_piclists.setVisibility(View.GONE);
            holder.iv_four_piclists.setVisibility(View.GONE);
        }

        holder.title.setText(special.getTe());
        List<CosmeticsVideoTag> listTags = new ArrayList<>();
        // Only the first four tags are copied, which fills exactly one row of the four-span grid
        // set up in the ViewHolder; shorter lists are passed through as they are.
        if (special.getTags().size() > 4) {
            for (int i = 0; i < 4; i++) {
                listTags.add(special.getTags().get(i));
            }
            holder.tagAdapter.setData(listTags);
        } else {
            holder.tagAdapter.setData(special.getTags());
        }
        // The holder's own tag adapter is reattached on every bind, after its data has been
        // replaced.
        holder.recycle_function.setAdapter(holder.tagAdapter);
        holder.tagAdapter.setOnItemClickListener(new ItemListCosmeticsVideoTagAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, CosmeticsVideoTag tag) {
                // Tags of type "tags" open the make-up list; "fname" tags open the group screen
                // for three fixed names and the report screen for every other name; any other type
                // does nothing.
                if (tag.getType().equals("tags")) {
                    LearnMakeUpItemActivity.open(context, tag.getId(), tag.getName());
                } else if (tag.getType().equals("fname")) {
                    if (tag.getName().equals("品牌福利") || tag.getName().equals("精彩活动") || tag.getName().equals("小助手广播")) {
                        NineTimeGroupItemActivity.open(context, tag.getId(), tag.getName());
                    } else {
                        //属于蜜汇报的组件
                        NewHoneyReportActivity.open(context, tag.getId(), tag.getName());
                    }
                }
            }
        });

        holder.tv_attentions.setText(special.getViews());
        holder.tv_likes.setText(special.getReplies());
        // lastpost must be a decimal number string, or Long.parseLong throws NumberFormatException
        // during binding.
        holder.date.setText(CommonUtil.getCharcenterTime(Long.parseLong(special.getLastpost())));
    }

    @Override
    public CosmeticsVideoRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same layout; only the large image's height differs.
        View itemView = LayoutInflater.from(context).inflate(R.layout.cosmetics_second_piclist_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(this, itemView);
        if (viewType == TYPE_ONE) {
            // TYPE_ONE gets the full-width height and TYPE_TWO the padded height; a holder of type
            // 4 keeps the height set in the layout.
            holder.informationImage.getLayoutParams().height = imageViewHeight_new;
        } else if (viewType == TYPE_TWO) {
            holder.informationImage.getLayoutParams().height = imageViewHeight;
        }
        return holder;
    }

    /**
     * Stores both lists without notifying the RecyclerView, so the caller must call a notify
     * method afterwards; the two lists should have equal length.
     */
    public void setFirstData(List<TeachAndPingCeSpecial> listData, List<Integer> viewType) {
        this.listDataAll = listData;
        this.viewTypeAll = viewType;
    }

    /**
     * Works only after setFirstData has set non-null lists, and, like setFirstData, it leaves
     * notifying to the caller.
     */
    public void setLoadMoreData(List<TeachAndPingCeSpecial> listData, List<Integer> viewType) {
        this.listDataAll.addAll(listData);
        this.viewTypeAll.addAll(viewType);
    }

    /**
     * Looks up all item views once per inflated row and keeps them, together with a tag adapter
     * that is reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so the holder can reach the adapter's context for resources and for building the
         * tag grid and its adapter.
         */
        CosmeticsVideoRecycleAdapter adapter;
        public ImageView userIcon;
        public ImageView userExpert;
        public ImageView userExcerpt;
        public TextView userName;
        public TextView userLevel;
        public TextView tv_guazhu;
        public ImageView informationImage;
        public TextView title;
        public RecyclerView recycle_function;
        public TextView tv_attentions;
        public TextView date;
        public TextView tv_likes;
        //四个图片
        public ImageView iv_one_piclists;
        public ImageView iv_two_piclists;
        public ImageView iv_three_piclists;
        public ImageView iv_four_piclists;
        public ItemListCosmeticsVideoTagAdapter tagAdapter;

        public ViewHolder(CosmeticsVideoRecycleAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            //用户
            userIcon = (ImageView) itemView.findViewById(R.id.cocii_user_icon);
            userExpert = (ImageView) itemView.findViewById(R.id.cocii_user_expert);
            userExcerpt = (ImageView) itemView.findViewById(R.id.cocii_user_excerpt);
            userName = (TextView) itemView.findViewById(R.id.tv_cocii_user_name);
            userLevel = (TextView) itemView.findViewById(R.id.tv_cocii_user_level);
            tv_guazhu = (TextView) itemView.findViewById(R.id.tv_cocii_user_guanzhu);
            //大图
            informationImage = (ImageView) itemView.findViewById(R.id.infromation_image);
            iv_one_piclists = (ImageView) itemView.findViewById(R.id.cosmetics_video_image1);
            iv_two_piclists = (ImageView) itemView.findViewById(R.id.cosmetics_video_image2);
            iv_three_piclists = (ImageView) itemView.findViewById(R.id.cosmetics_video_image3);
            iv_four_piclists = (ImageView) itemView.findViewById(R.id.cosmetics_video_image4);
            //标题
            title = (TextView) itemView.findViewById(R.id.infromation_title);
            //标签
            recycle_function = (RecyclerView) itemView.findViewById(R.id.recycle_function);
            // A vertical grid with four columns, so up to four tags share one row.
            GridLayoutManager manager = new GridLayoutManager(adapter.context, 4);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            recycle_function.setLayoutManager(manager);
            //一些其他数字统计
            tv_attentions = (TextView) itemView.findViewById(R.id.tv_attentions);
            tv_likes = (TextView) itemView.findViewById(R.id.tv_likes);
            date = (TextView) itemView.findViewById(R.id.infromation_date);
            // One tag adapter per holder; onBindViewHolder replaces its data rather than creating
            // a new adapter.
            tagAdapter = new ItemListCosmeticsVideoTagAdapter(adapter.context);
            // The app-wide typeface is applied once, at creation, and stays in place across
            // rebinds.
            date.setTypeface(AppContext.getInstance().getTypeface());
            title.setTypeface(AppContext.getInstance().getTypeface());
            userLevel.setTypeface(AppContext.getInstance().getTypeface());
            userName.setTypeface(AppContext.getInstance().getTypeface());
            tv_attentions.setTypeface(AppContext.getInstance().getTypeface());
            tv_likes.setTypeface(AppContext.getInstance().getTypeface());
        }

        /**
         * Sets the follow button's text and colours from isfollow ("1" means followed) and stores
         * the post as the button's tag.
         */
        public void bind(TeachAndPingCeSpecial item) {
            if (item.getIsfollow().equals("1")) {
                tv_guazhu.setText("已关注");
                tv_guazhu.setBackgroundResource(R.drawable.cii_zhuanjia_tv_bkg_select);
                tv_guazhu.setTextColor(adapter.context.getResources().getColor(R.color.c_ff5f5c));
            } else {
                tv_guazhu.setText("+关注");
                tv_guazhu.setBackgroundResource(R.drawable.cii_zhuanjia_tv_bkg);
                tv_guazhu.setTextColor(adapter.context.getResources().getColor(R.color.c_333333));
            }
            tv_guazhu.setTag(item);
            tv_guazhu.setClickable(true);
        }
    }
}
