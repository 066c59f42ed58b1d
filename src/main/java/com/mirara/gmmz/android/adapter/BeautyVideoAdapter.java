/*
 * Shows a feed of MakeUpsItem entries as cards in a RecyclerView, each with an avatar, author
 * badges, a follow button, a cover image, a video duration, up to four tag chips, counts and a
 * post time. The caller first passes the items and a parallel list of view types through
 * setFirstData, then appends pages with setLoadMore. Both lists must stay the same length, because
 * getItemViewType reads the type at the same position as the item. The view type only sets the
 * cover height when a holder is created. The follow button sends a follow or unfollow request
 * through donetWork, updates the item's follow flag from the reply, and redraws the whole list.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.mirara.gmmz.android.bean.TagItemBVups;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.bean.guifang.MakeUpsItem;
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
import java.util.Map;

public class BeautyVideoAdapter extends RecyclerView.Adapter<BeautyVideoAdapter.BaseViewHolder>
{
	/**
	 * Public so that BaseViewHolder can build its tag grid layout manager and tag adapter with
	 * this adapter's context.
	 */
	public Context context;
	/**
	 * Set by setFirstData and grown by setLoadMore; indexed in step with viewTypeAll.
	 */
	private List<MakeUpsItem> list;
	private List<Integer> viewTypeAll;
	/**
	 * The view type values match the raw 0 and 1 entries in viewTypeAll, so getItemViewType can
	 * pass them through unchanged.
	 */
	private final int TYPE_ONE = 0;
	private final int TYPE_TWO = 1;
	Transformation transformation;
	private int imageViewWidth;
	private int imageViewHeight;

	/**
	 * Reference cover size for the 300:154 aspect ratio used by type-one holders and thumbnail
	 * loading.
	 */
	private int orange_image_width = 300;
	private int orange_iamge_height = 154;
	/**
	 * Square cover size used by TYPE_ONE holders and for the pic3 image.
	 */
	private int imageViewWidth_new;
	private int imageViewHeight_new;

	public BeautyVideoAdapter(Context context)
	{
		this.context = context;
		
		// One rounded-corner transformation, built once and shared by every avatar load.
		transformation = UIHelper.getPicassoRoundedTrans(0, 40);
		initImageSize();
	}

	/**
	 * Computes both cover sizes from the screen width. For example, a 1080-pixel-wide screen gives
	 * a 1080 x 554 thumbnail size (1080*154/300 = 554.4, cut down by integer division) and a 1080
	 * x 1080 square size.
	 */
	private void initImageSize()
	{
		this.imageViewWidth = AppContext.getInstance().getScreenWidth(context);
		this.imageViewHeight = imageViewWidth * orange_iamge_height / orange_image_width;

		this.imageViewWidth_new = this.imageViewWidth;
		this.imageViewHeight_new = this.imageViewWidth_new;
	}

	/**
	 * Every view type inflates the same layout. Only the cover height differs: TYPE_ONE gets the
	 * square height and TYPE_TWO the 300:154 height. Any other type (4) keeps the height from the
	 * layout file.
	 */
	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.view_home_rv_item_content, parent, false);
		BaseViewHolder viewHolder = new BaseViewHolder(this, v);
		if (viewType == TYPE_ONE)
		{
			viewHolder.bigPictrue.getLayoutParams().height = imageViewHeight_new;
		} else if (viewType == TYPE_TWO)
		{
			viewHolder.bigPictrue.getLayoutParams().height = imageViewHeight;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position)
	{
		// Views are recycled, so every branch below sets visibility, text and listeners
		// explicitly, which overwrites the state left over from a previous item.
		final MakeUpsItem item = list.get(position);

		Picasso.with(context).load(item.getAvatar()).transform(transformation).
		fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context))
		.error(AppContext.getHeaderPlaceDrawable(context)).into(holder.headerPictrue);
		holder.headerPictrue.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ActivityGuiFang.open(context, item.getUid());
			}
		});
		holder.tv_headername.setText(item.getUsername());

		// "1" shows iv_excerpt and "2" shows iv_expert. Any other value hides both. A null
		// isexpert value would throw here.
		if (item.getIsexpert().equals("1"))
		{
			holder.iv_excerpt.setVisibility(View.VISIBLE);
			holder.iv_expert.setVisibility(View.GONE);
		} else if (item.getIsexpert().equals("2"))
		{
			holder.iv_expert.setVisibility(View.VISIBLE);
			holder.iv_excerpt.setVisibility(View.GONE);
		} else
		{
			holder.iv_expert.setVisibility(View.GONE);
			holder.iv_excerpt.setVisibility(View.GONE);
		}

		String grade = item.getGrade();
		holder.tv_header_grade.setText("lv" + grade);
		// 关注状态
		if (item.getIsfollow().equals("1"))
		{
			holder.tv_guanzhu.setText("已关注");
			holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_circle_bolck_5);
			
			holder.tv_guanzhu.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			holder.tv_guanzhu.setText("+关注");
			holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_round_rect_bt_guanzhu);  

			holder.tv_guanzhu.setTextColor(context.getResources().getColor(R.color.black));
		}
		holder.tv_guanzhu.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Logged-out users are sent to the login screen, and no request is made.
						if (AppContext.getInstance().isLogin())
						{
							donetWork(item);
						} else
						{
							ActivityLogin.open(context);
						}
					}
				});
		// 动态加载图片宽度，没有就加载缩略图
		if (!StringUtils.isEmpty(item.getPic3()))
		{
			Picasso.with(context).load(item.getPic3())
					.resize(imageViewWidth_new, imageViewHeight_new)
					.placeholder(R.drawable.item_default).error(R.drawable.item_default).centerCrop()
					.into(holder.bigPictrue);
		} else
		{
			Picasso.with(context).load(item.getPic()).resize(imageViewWidth, imageViewHeight)
			.placeholder(R.drawable.item_default).error(R.drawable.item_default).centerCrop()
					.into(holder.bigPictrue);
		}

		// 视频时长
		String videoDuration = item.getVideoDuration();
		String videotime = item.getVideotime();
		videoDuration = CommonUtil.getVedioTime(videoDuration);
		videotime = CommonUtil.getVedioTime(videotime);
		if (!StringUtils.isEmpty(videoDuration))
		{
			holder.videotime.setVisibility(View.VISIBLE);
			holder.videotime.setText(videoDuration);

		} else if (!StringUtils.isEmpty(videotime))
		{
			holder.videotime.setVisibility(View.VISIBLE);
			holder.videotime.setText(videotime);
		} else
		{

			holder.videotime.setVisibility((View.GONE));

		}
		holder.titletheme.setText(item.getTitle());

		// The tag grid has a span count of 4, so cutting the list to its first four entries keeps
		// the chips to one row. The copy leaves the item's own tag list unchanged.
		if (item.getListTags().size() > 4)// 如果多余4个，就只取前四个
		{
			List<TagItemBVups> vupTagsCopy = new ArrayList<TagItemBVups>();
			for (int i = 0; i < 4; i++)
			{
				vupTagsCopy.add(item.getListTags().get(i));
			}
			holder.adapter.setData(vupTagsCopy);
		} else
		{
			holder.adapter.setData(item.getListTags());
		}

		holder.gv_function.setAdapter(holder.adapter);
		holder.adapter.setOnItemClickListener(new BeautyVideoItemFunctionAdapter.OnRecyclerViewItemClickListener()
		{
			@Override
			public void onItemClick(View view, TagItemBVups data)
			{
				// "tags" chips open the tag's learning list. "fname" chips open
				// NineTimeGroupItemActivity for the three listed names and NewHoneyReportActivity
				// for any other name. Chips of any other type do nothing.
				if (data.getType().equals("tags"))
				{
					LearnMakeUpItemActivity.open(context, data.getId(), data.getName());
				} else if (data.getType().equals("fname"))
				{
					if (data.getName().equals("品牌福利") || data.getName().equals("精彩活动")
							|| data.getName().equals("小助手广播"))
					{
						NineTimeGroupItemActivity
						.open(context, data.getId(), data.getName());
					} else
					{
						NewHoneyReportActivity.open(context, data.getId(), data.getName());
					}

				}
			}
		});
		holder.tv_attention.setText(item.getViews());
		holder.tv_likes.setText(item.getReplies());
		// lastpost must be a decimal integer string, because Long.parseLong throws
		// NumberFormatException for null, empty or non-numeric values.
		Long lasttime = Long.parseLong(item.getLastpost());
		String showtime = CommonUtil.getCharcenterTime(lasttime);
		holder.showtime.setText(showtime);

	}

	/**
	 * Sends a follow request when the item is not followed and an unfollow request when it is,
	 * chosen by the boolean passed to getFansWatchParams. The reply code drives the new flag.
	 */
	public void donetWork(final MakeUpsItem item)
	{
		final String url = "http://misc.example/common/mapi/v151/?";
		Map<String, String> param;
		// The flag is captured before the asynchronous request, so the reply is read against the
		// state at the time of the click, even if the item changes before the reply arrives.
		final boolean wasFollowed = item.getIsfollow().equals("1");
		if (item.getIsfollow().equals("1"))
		{
			param = APIHelperTwo.getFansWatchParams(item.getUid(), false);
		} else
		{
			param = APIHelperTwo.getFansWatchParams(item.getUid(), true);
		}
		String mapParmToStr = APIHelperTwo.converMapParamToStr(param);
		CommentWatch_Pars parser = new CommentWatch_Pars();
		AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter(url, mapParmToStr, "", parser);
		adapter.setCallBack(new NetRequest.NetRequestCallback()
		{
			@Override
			public void onSucceed(NetResult result)
			{
				CommentWatch watch = (CommentWatch) result;
				String ee = watch.getEe();
				// Code "1" means the action succeeded and flips the flag. Code "16" means the
				// server already had the target state, so the flag is set to that state anyway.
				// Any other code leaves the item and the list as they are.
				if (ee.equals("1"))
				{
					if (!wasFollowed)
					{
						UIHelper.showAppToast(context, "关注成功");
						item.setIsfollow("1");
						// The whole list is redrawn, not just this row, because the item's
						// position is not tracked here.
						notifyDataSetChanged();
					} else
					{
						UIHelper.showAppToast(context, "取消关注成功");
						item.setIsfollow("0");
						notifyDataSetChanged();
					}
				} else if (ee.equals("16"))
				{
					if (!wasFollowed)
					{
						UIHelper.showAppToast(context, "已关注，不能重复关注！");
						item.setIsfollow("1");
						notifyDataSetChanged();
					} else
					{
						UIHelper.showAppToast(context, "你已经取消关注了~不能重复取消哦!");
						item.setIsfollow("0");
						notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailed(NetFailedResult result)
			{
				// On network failure the follow flag is left unchanged, and only the failure
				// message is shown.
				result.toastFailStr(context);
			}
		});
		adapter.doRequest();
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so the adapter can be attached before setFirstData is
		// called.
		return list == null ? 0 : list.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		// viewTypeAll must hold at least as many entries as list, or this call throws for the
		// extra positions.
		int type = viewTypeAll.get(position);
		if (type == 0)
		{
			return TYPE_ONE;
		} else if (type == 1)
		{
			return TYPE_TWO;
		} else
		{
			return 4;
		}
	}

	public void setFirstData(List<MakeUpsItem> list, List<Integer> viewTypeAll)
	{
		this.list = list;
		this.viewTypeAll = viewTypeAll;
	}

	/**
	 * setFirstData must have been called with non-null, growable lists first, because addAll runs
	 * on the stored lists. Rows are not refreshed here, so the caller must notify the adapter.
	 */
	public void setLoadMore(List<MakeUpsItem> list, List<Integer> viewTypeAll)
	{
		this.list.addAll(list);
		this.viewTypeAll.addAll(viewTypeAll);
	}

	/**
	 * Returns the item at a list position and throws for an index that is out of range.
	 */
	public MakeUpsItem getItemPorsition(int position)
	{
		return list.get(position);
	}

	/**
	 * Looks up every child view of the card once, and sets up the per-row tag grid and its adapter
	 * so that onBindViewHolder only swaps data.
	 */
	public static class BaseViewHolder extends RecyclerView.ViewHolder
	{

	    ImageView headerPictrue;

	    ImageView iv_expert;
	    ImageView iv_excerpt;

	    TextView tv_headername;
	    TextView tv_header_grade;
	    TextView tv_guanzhu;

	    ImageView bigPictrue;
	 
	    TextView titletheme;
	 
	    RecyclerView gv_function;
	    BeautyVideoItemFunctionAdapter adapter;
	    TextView tv_attention;
	    TextView tv_likes;
	    TextView showtime;
	    RelativeLayout re_videotime;
	    TextView videotime;
	    LinearLayout linearContainer;
	    /**
	     * Refers to the same view as tv_guanzhu, since both are looked up by R.id.tv_guanzhu.
	     */
	    TextView tvFollowStatus;

		final BeautyVideoAdapter beautyVideoAdapter;
	    public BaseViewHolder(BeautyVideoAdapter beautyVideoAdapter, View itemView)
	    {
	        super(itemView);
			this.beautyVideoAdapter = beautyVideoAdapter;
			this.linearContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
			this.tvFollowStatus = (TextView) itemView.findViewById(R.id.tv_guanzhu);
			    
	        headerPictrue = (ImageView) itemView.findViewById(R.id.iv_headerPictrue);
	        tv_guanzhu = (TextView) itemView.findViewById(R.id.tv_guanzhu);

	        tv_headername = (TextView) itemView.findViewById(R.id.tv_header_name);
	        iv_expert = (ImageView) itemView.findViewById(R.id.iv_expert);
	        iv_excerpt = (ImageView) itemView.findViewById(R.id.iv_excerpt);
	        tv_header_grade = (TextView) itemView.findViewById(R.id.tv_header_grade);
	        bigPictrue = (ImageView) itemView.findViewById(R.id.iv_big_notict);
	        videotime = (TextView) itemView.findViewById(R.id.tv_videotime);
	        titletheme = (TextView) itemView.findViewById(R.id.tv_titletheme);
	 
	        gv_function = (RecyclerView) itemView.findViewById(R.id.gv_function);
	        // A vertical grid with four columns, matching the four-tag limit in onBindViewHolder.
	        GridLayoutManager gridLayoutManager =  new GridLayoutManager(beautyVideoAdapter.context, 4);
	        // vertical orientation
	        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
	        gv_function.setLayoutManager(gridLayoutManager);
	        adapter = new BeautyVideoItemFunctionAdapter(beautyVideoAdapter.context);

	        tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
	        tv_likes = (TextView) itemView.findViewById(R.id.tv_likes);
	        showtime = (TextView) itemView.findViewById(R.id.tv_showtime);

	        tv_headername.setTypeface(AppContext.getInstance().getTypeface());
	        tv_header_grade.setTypeface(AppContext.getInstance().getTypeface());
	        videotime.setTypeface(AppContext.getInstance().getTypeface());
	        titletheme.setTypeface(AppContext.getInstance().getTypeface());
	        tv_attention.setTypeface(AppContext.getInstance().getTypeface());
	        tv_likes.setTypeface(AppContext.getInstance().getTypeface());
	        showtime.setTypeface(AppContext.getInstance().getTypeface());
	        
	    }

	    /**
	     * Sets the follow button's text, background and color from the item's flag, in the same
	     * way as onBindViewHolder. It also stores the item as the button's tag and makes the
	     * button clickable.
	     */
	    public void bind(final MakeUpsItem makeUpsItem) {
			if (makeUpsItem.getIsfollow().equals("1"))
			{
				this.tvFollowStatus.setText("已关注");
				this.tvFollowStatus.setBackgroundResource(R.drawable.bg_circle_bolck_5);
				this.tvFollowStatus.setTextColor(beautyVideoAdapter.context.getResources().getColor(R.color.white));
			} else
			{
				this.tvFollowStatus.setText("+关注");
				this.tvFollowStatus.setBackgroundResource(R.drawable.bg_round_rect_bt_guanzhu);
				this.tvFollowStatus.setTextColor(beautyVideoAdapter.context.getResources().getColor(R.color.black));
			}
			this.tvFollowStatus.setTag(makeUpsItem);
			this.tvFollowStatus.setClickable(true);
			
		}

	}

}
