/*
 * Fills rows of the product_comment_item layout from a growing list of hot-comment posts, using
 * the ViewHolder pattern so a row's views are looked up once. The constructor works out image
 * sizes from the screen width and dimension resources. addData appends a page and updateAdapter
 * replaces the whole list, and both record the size of that batch for getAddMoreDataSize. getView
 * then rebinds a recycled row: title with an optional play icon, user name, age, counts, time,
 * group and expert badges, up to three post images, a corner label and a rounded avatar that opens
 * the author's page when tapped.
 */
package com.mirara.gmmz.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductHotCommentItem;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class ProductHotCommentAdapter extends BaseAdapter {
    /**
     * Row view type codes; VIEW_TYPE_COUNT is the value getViewTypeCount reports to the list view.
     */
    private static final int VIEW_TYPE_ARTICLE = 0x01;

    private static final int VIEW_TYPE_POST = 0x00;

    private static final int VIEW_TYPE_COUNT = 2;

    List<ProductHotCommentItem> list_data;
    LayoutInflater infalter;
    Context context;
    /**
     * 最近一次添加的数据条数
     */
    int addMoreDataSize = 0;
    /**
     * 设计图片宽度
     */
    private int orange_image_width = 600;
    /**
     * 设计图片高度
     */
    private int orange_iamge_height = 190;
    /**
     * 实际图片宽度
     */
    private int imageViewWidth;
    /**
     * 实际图片高度
     */
    private int imageViewHeight;

    /**
     * Left and right padding in pixels, both read from the same base padding dimension in
     * calculateImageSize.
     */
    private int leftPadding;

    private int rightPadding;

    /**
     * Pixel size of the right-hand post image, read from dimension resources in
     * calculateImageSize.
     */
    private int rt_imageWidth;
    private int rt_imageHeight;

    /**
     * Rounded-corner transformation applied to the author avatar in getView.
     */
    Transformation transformation;

    /**
     * Takes an Activity because calculateImageSize needs one for resources and screen width. The
     * list is kept by reference and later changed in place by addData and updateAdapter, and its
     * initial size counts as the first batch.
     */
    public ProductHotCommentAdapter(Activity context, List<ProductHotCommentItem> mlist) {
        this.infalter =  (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list_data = mlist;
        this.context = context;
        addMoreDataSize = mlist.size();
        calculateImageSize(context);
        transformation = UIHelper.getPicassoRoundedTrans(0, 30);
    }

    /**
     * 因为一个美妆论坛列表项需要的元素相当多，这里就大概算一下，初始化时需要及计算出各尺寸
     */
    private void calculateImageSize(Activity activity) {

        leftPadding = rightPadding = activity.getResources().getDimensionPixelSize(R.dimen.gmmz_base_padding);

        // Content width is the screen width less both paddings; for a 1080 px screen with 20 px
        // paddings this is 1040 px.
        imageViewWidth = AppContext.getInstance().getScreenWidth(activity) - leftPadding - rightPadding;

        // Height keeps the 600:190 design ratio, and multiplying before dividing keeps precision
        // in integer math: a width of 1040 gives 197600 / 600 = 329 px after truncation.
        imageViewHeight = (imageViewWidth * orange_iamge_height) / orange_image_width;
        rt_imageWidth = activity.getResources().getDimensionPixelSize(
                R.dimen.right_post_image);
        rt_imageHeight = activity.getResources().getDimensionPixelSize(
                R.dimen.right_post_image_height);
    }

    /**
     * Appends a page of items in place and records its size, so callers can tell from
     * getAddMoreDataSize how many rows the last load added.
     */
    public void addData(List<ProductHotCommentItem> data) {
        list_data.addAll(data);

        addMoreDataSize = data.size();

        notifyDataSetChanged();
    }

    public int getAddMoreDataSize() {
        return addMoreDataSize;
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        return position >= list_data.size() ? null : list_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params.
            convertView = infalter.inflate(R.layout.product_comment_item, parent, false);

            holder.post_image = (ImageView) convertView
                    .findViewById(R.id.post_image);
            holder.post_jiaobiao = (ImageView) convertView
                    .findViewById(R.id.post_jiaobiao);
            holder.post_useri = (ImageView) convertView
                    .findViewById(R.id.post_useri);
            holder.topic_phone = (ImageView) convertView
                    .findViewById(R.id.topic_phone);
            holder.post_title = (TextView) convertView
                    .findViewById(R.id.post_title);
            holder.post_username = (TextView) convertView
                    .findViewById(R.id.post_username);
            holder.post_userold = (TextView) convertView
                    .findViewById(R.id.post_userold);
            holder.post_replays = (TextView) convertView
                    .findViewById(R.id.post_replays);
            holder.topic_img = (ImageView) convertView
                    .findViewById(R.id.topic_img);
            holder.user_expert = (ImageView) convertView
                    .findViewById(R.id.user_expert);
            holder.user_experttwo = (ImageView) convertView
                    .findViewById(R.id.user_experttwo);

            holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.image3);

            holder.read_count = (TextView) convertView.findViewById(R.id.read_count);
            // Gap in pixels between the count text and its compound drawable.
            holder.read_count.setCompoundDrawablePadding(10);
            holder.replay_count = (TextView) convertView.findViewById(R.id.replay_count);
            holder.replay_count.setCompoundDrawablePadding(10);

            holder.post_title.setTypeface(AppContext.getInstance().getTypeface());
            holder.post_username.setTypeface(AppContext.getInstance().getTypeface());
            holder.post_userold.setTypeface(AppContext.getInstance().getTypeface());
            holder.post_replays.setTypeface(AppContext.getInstance().getTypeface());
            holder.read_count.setTypeface(AppContext.getInstance().getTypeface());
            holder.replay_count.setTypeface(AppContext.getInstance().getTypeface());
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the avatar click listener below can capture this row's item.
        final ProductHotCommentItem item = list_data.get(position);
        String title = item.getTt();
        // Only the &quot; entity is turned into a quote; other entities stay literal. The title
        // must not be null.
        title = title.replace("&quot;", "\"");
        Log.d("tttt", title);

        if ("0".equals(item.getHasVideo())) {
            //不含视频
            holder.post_title.setText(title);
        } else {
            //含视频
            SpannableString spanableInfo = new SpannableString(title+"  1");
            // The play drawable is decoded and scaled to a 20 dp square on each bind of a video
            // row.
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);
            int dp20 = CommonUtil.dip2px(context, 20);
            Bitmap bp = Bitmap.createScaledBitmap(b, dp20, dp20, true);
            ImageSpan span = new ImageSpan(context, bp);
            spanableInfo.setSpan(span, title.length()+1, title.length()+3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.post_title.setText(spanableInfo);
        }

        holder.post_username.setText(item.getUe());


        final ArrayList<String> images = item.getImages();

        // An age of 0 means no age is shown, so the view is removed from the layout.
        if (item.getAge() == 0) {
            holder.post_userold.setVisibility(View.GONE);
        } else {
            holder.post_userold.setVisibility(View.VISIBLE);
            holder.post_userold.setText(item.getAge() + "岁");
        }
        //评论数
        if (Integer.parseInt(item.getRm()) <= 0) {
            // Reached when the comment count parses to zero or less. getRm must hold an integer,
            // or parseInt throws NumberFormatException.
            holder.replay_count.setVisibility(View.GONE);
        } else {
            holder.replay_count.setVisibility(View.VISIBLE);
            holder.replay_count.setText(item.getRm());
        }
        //浏览数
        if (Integer.parseInt(item.getReadCount()) <= 0) {
            // Same rule as the comment count: the read count must parse as an integer, and zero or
            // less hides the view.
            holder.read_count.setVisibility(View.GONE);
        } else {
            holder.read_count.setVisibility(View.VISIBLE);
            holder.read_count.setText(item.getReadCount());
        }

        // When Pte is null the time text is cleared.
        if (item.getPte() != null) holder.post_replays.setText(CommonUtil.getCharcenterTime(Long.parseLong(item.getPte()))); else holder.post_replays.setText("");
        /**
         * 显示用户组标志
         */
        holder.post_useri.setBackgroundResource(0);
        // The background is cleared just above, so a recycled row does not keep the previous
        // user's badge. An empty group code skips the switch; any other value, null included, must
        // parse as an integer or parseInt throws.
        if (!"".equals(item.getFud())) {
            // Codes 10 to 13 each have their own badge, 373 to 375 share one drawable, and any
            // other code leaves the badge cleared.
            switch (Integer.parseInt(item.getFud())) {
                case 10:
                    holder.post_useri
                            .setBackgroundResource(R.drawable.userfei);
                    break;

                case 11:
                    holder.post_useri
                            .setBackgroundResource(R.drawable.useryueliren);
                    break;
                case 12:
                    holder.post_useri
                            .setBackgroundResource(R.drawable.usertehaoyonghu);
                    break;
                case 13:
                    holder.post_useri
                            .setBackgroundResource(R.drawable.userguanliyuan);
                    break;

                case 373:
                    holder.post_useri
                            .setBackgroundResource(R.drawable.userhanshuzijiarenyuan);
                    break;
                case 374:
                    holder.post_useri
                            .setBackgroundResource(R.drawable.userhanshuzijiarenyuan);
                    break;
                case 375:
                    holder.post_useri
                            .setBackgroundResource(R.drawable.userhanshuzijiarenyuan);
                    break;
            }
        }


        // Uses the same hasVideo test as the title, so the video marker and the play icon appear
        // together.
        if (!("0".equals(item.getHasVideo()))) {
            holder.topic_img.setVisibility(View.VISIBLE);
        } else {
            holder.topic_img.setVisibility(View.GONE);
        }
        // Any value other than "0", null included, shows the phone marker.
        if (!("0".equals(item.getIsMobile()))) {
            holder.topic_phone.setVisibility(View.VISIBLE);
        } else {
            holder.topic_phone.setVisibility(View.GONE);
        }

        if (images != null) {
            // Three or more images show only the first three. Each load fits and center-crops into
            // its view, with the default image as placeholder and on error.
            if (images.size() >= 3) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                Picasso.with(context).load(images.get(0)).fit()
                        .placeholder(R.drawable.bg_default_image)
                        .centerCrop()
                        .error(R.drawable.bg_default_image).into(holder.image1);
                Picasso.with(context).load(images.get(1)).fit()
                        .placeholder(R.drawable.bg_default_image)
                        .centerCrop()
                        .error(R.drawable.bg_default_image).into(holder.image2);
                Picasso.with(context).load(images.get(2)).fit()
                        .placeholder(R.drawable.bg_default_image)
                        .centerCrop()
                        .error(R.drawable.bg_default_image).into(holder.image3);
            } else if (images.size() == 2) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);
                Picasso.with(context).load(images.get(0)).fit()
                        .placeholder(R.drawable.bg_default_image)
                        .centerCrop()
                        .error(R.drawable.bg_default_image).into(holder.image1);
                Picasso.with(context).load(images.get(1)).fit()
                        .placeholder(R.drawable.bg_default_image)
                        .centerCrop()
                        .error(R.drawable.bg_default_image).into(holder.image2);
            } else if (images.size() == 1) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                Picasso.with(context).load(images.get(0)).fit()
                        .placeholder(R.drawable.bg_default_image)
                        .centerCrop()
                        .error(R.drawable.bg_default_image).into(holder.image1);
                holder.image1.setTag(images.get(0));
            } else {
                holder.image1.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
            }
        }

        // 1为推荐、2为有奖、3为特价、4为打折 ,5为免费
        int sendTime = item.getSd();
        // INVISIBLE rather than GONE keeps the label's space in the layout. Codes 1 to 5 pick the
        // recommend, prize, on-time, discount and free label drawables in that order.
        if (0 == sendTime) {
            holder.post_jiaobiao.setVisibility(View.INVISIBLE);
        } else if (1 == sendTime) {
            holder.post_jiaobiao.setVisibility(View.VISIBLE);
            holder.post_jiaobiao.setImageResource(R.drawable.biaoqian_recommend);
        } else if (2 == sendTime) {
            holder.post_jiaobiao.setVisibility(View.VISIBLE);
            holder.post_jiaobiao.setImageResource(R.drawable.biaoqian_prize);
        } else if (3 == sendTime) {
            holder.post_jiaobiao.setVisibility(View.VISIBLE);
            holder.post_jiaobiao.setImageResource(R.drawable.biaoqian_ontime);
        } else if (4 == sendTime) {
            holder.post_jiaobiao.setVisibility(View.VISIBLE);
            holder.post_jiaobiao.setImageResource(R.drawable.biaoqian_discount);
        } else if (5 == sendTime) {
            holder.post_jiaobiao.setVisibility(View.VISIBLE);
            holder.post_jiaobiao.setImageResource(R.drawable.biaoqian_free);
        }

        // fit and centerCrop size the avatar to its view, and the same header drawable serves as
        // placeholder and error image.
        Picasso.with(context)
                .load(item.getAr())
                .transform(transformation)
                .fit()
                .centerCrop()
                .placeholder(AppContext.getHeaderPlaceDrawable(context))
                .error(AppContext.getHeaderPlaceDrawable(context))
                .into(holder.post_image);

        // A new listener is set on each bind, so a click opens the user page for the item now in
        // this row, not the one the view was first made for.
        holder.post_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityGuiFang.open(context, item.getUd());
            }
        });

        // getIsExpert must not be null. "1" and "2" each show one of the two expert badges and
        // hide the other; anything else hides both.
        if (item.getIsExpert().equals("1")) {
            holder.user_expert.setVisibility(View.VISIBLE);
            holder.user_experttwo.setVisibility(View.GONE);
        } else if (item.getIsExpert().equals("2")) {
            holder.user_experttwo.setVisibility(View.VISIBLE);
            holder.user_expert.setVisibility(View.GONE);
        } else {
            holder.user_experttwo.setVisibility(View.GONE);
            holder.user_expert.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Replaces the contents in place and counts the whole list as the last batch. The argument
     * must be a different list from the adapter's own, since clearing first would empty both.
     * notifyDataSetInvalidated tells the list view its old data is no longer valid.
     */
    public void updateAdapter(List<ProductHotCommentItem> list) {
        list_data.clear();
        list_data.addAll(list);
        addMoreDataSize = list.size();
        notifyDataSetInvalidated();
    }

    /**
     * Holds the child views of one row after lookup; it is stored as the row's tag and fetched
     * again when the row is recycled.
     */
    class ViewHolder {

        public TextView post_title;

        // 用户信息
        public ImageView post_useri;
        public ImageView topic_phone;
        public ImageView user_expert;
        public ImageView user_experttwo; // 专家标示


        public TextView post_username;
        public TextView post_userold;
        public TextView post_replays;

        public ImageView post_jiaobiao;
        public ImageView post_image;
        public ImageView topic_img;

        public ImageView image1;
        public ImageView image2;
        public ImageView image3;


        public TextView read_count;
        public TextView replay_count;

        public ImageView article_image;
        public TextView article_title;
        public TextView article_time;

    }
}
