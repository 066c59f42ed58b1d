/*
 * Feeds a ListView from several named pages of home content. It shows one page at a time and draws
 * each row as a post, as an article at one of two image sizes, or as one of two auto-scrolling ad
 * pagers. Callers fill a page with setPageData, may extend it with addData, and switch the visible
 * page with changeCurrentPage; each of these calls notifyDataSetChanged so the list redraws. For
 * each page, two parallel lists hold the row objects and their view-type codes, and getView reads
 * both at the same position to choose a layout and bind data. Ad pager holders created while
 * inflating are collected so the owning fragment can drive their looping, and touches on them
 * pause and restart that looping through the fragment.
 */
package com.mirara.gmmz.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.HomeArticle;
import com.mirara.gmmz.android.bean.Post;
import com.mirara.gmmz.android.ui.FragmentHome;
import com.mirara.gmmz.android.ui.FragmentHome.LooperViewPagerHolder;
import com.mirara.gmmz.android.ui.guifang.TopicActivity;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentAdapter extends BaseAdapter {

	// 帖子
	private final int VIEW_TYPE_POST = 0;
	// 文章
	private final int VIEW_TYPE_ARTICLE = 1;

	// 文章（新版尺寸）
	private final int VIEW_TYPE_ARTICLE_BIG = 2;
	// 广告1
	private final int VIEW_TYPE_ARTICLE_AD1 = 3;
	// 广告2
	private final int VIEW_TYPE_ARTICLE_AD2 = 4;
	// 总共多少种View类型
	private final int VIEW_TYPE_COUNT = 5;
	/**
	 * Screen width in pixels; both post and small-article images are resized to this width and
	 * imageViewHeight.
	 */
	private int imageViewWidth;
	private int imageViewHeight;
	private int imageViewWidth_new;
	private int imageViewHeight_new;
	private int rt_imageWidth;
	private int rt_imageHeight;
	/**
	 * Reference aspect ratio for imageViewHeight, which is width * 154 / 300 in integer
	 * arithmetic.
	 */
	private final int orange_image_width = 300;
	private final int orange_iamge_height = 154;

	/**
	 * Same reference size, set in the constructor and handed to UIHelper to get
	 * imageViewHeight_new for the big article rows.
	 */
	private final int orange_image_width_new;
	private final int orange_iamge_height_new;
	/**
	 * The ad touch listeners act only when this is a FragmentHome; for any other fragment they do
	 * nothing and let the touch pass through.
	 */
	Fragment mFragment;
	// 每个页面加载更多增加的数据大小
	private Map<String, Integer> mAddMoreDataSize;

	/**
	 * Every Picasso request made here carries this tag, so the caller can pause, resume or cancel
	 * the whole group through Picasso's tag API.
	 */
	private String imageLoadTag;
	Transformation transformation;

	LayoutInflater infalter;

	// 内容：
	// List[0]:具体页面的Item数据
	// List[1]:包含了每一个Item的ViewType信息
	private final Map<String, List<?>[]> mDataMap;

	/**
	 * Key into mDataMap for the page that getCount, getItem, getItemViewType and getView all read.
	 */
	private String mCurrentPage;
	// 当前ListView中有几个广告潜了进来 可能2个
	private List<LooperViewPagerHolder> mNeedAutoLoopPagers;

	Context context;
	/**
	 * Bound to the main looper so the delayed restart of ad looping runs on the UI thread.
	 */
	Handler mMainHandler;

	/**
	 * pageTitles needs at least one entry: the first one becomes the visible page, and an empty
	 * array throws ArrayIndexOutOfBoundsException. Each title gets a two-slot array whose slots
	 * start null, so a page shows no rows until setPageData fills it; repeated titles share one
	 * entry.
	 */
	public HomeFragmentAdapter(Activity activity, Fragment fragment,
			String[] pageTitles, String imageLoadTag) {
		infalter = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.imageLoadTag = imageLoadTag;

		mCurrentPage = pageTitles[0];

		mDataMap = new HashMap<String, List<?>[]>();

		for (int i = 0; i < pageTitles.length; ++i) {
			mDataMap.put(pageTitles[i], new List[2]);
		}

		this.context = activity;
		this.mFragment = fragment;

		mAddMoreDataSize = new HashMap<String, Integer>();

		orange_image_width_new = 300;

		orange_iamge_height_new = 154;

		// Sizes are worked out once here, so rows keep the same image sizes for the adapter's
		// whole life.
		calculateImageSize(activity);

		mNeedAutoLoopPagers = new ArrayList<FragmentHome.LooperViewPagerHolder>(
				2);

		mMainHandler = new Handler(Looper.getMainLooper());
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	/**
	 * Example: a 1080-pixel-wide screen gives imageViewHeight = 1080 * 154 / 300 = 554 after
	 * truncation. The big-article height comes from UIHelper using the same 300 by 154 reference
	 * and the same width. The rt_image sizes are read from dimension resources.
	 */
	private void calculateImageSize(Activity activity) {
		imageViewWidth = AppContext.getInstance().getScreenWidth(activity);
		imageViewHeight = (imageViewWidth * orange_iamge_height)
				/ orange_image_width;
		imageViewWidth_new = imageViewWidth;
		imageViewHeight_new = UIHelper.calculationWithAndHeight(
				orange_image_width_new, orange_iamge_height_new,
				imageViewWidth_new);

		rt_imageWidth = activity.getResources().getDimensionPixelSize(
				R.dimen.rt_image_width);
		rt_imageHeight = activity.getResources().getDimensionPixelSize(
				R.dimen.rt_image_height);

	}

	/**
	 * Appends rows and their type codes to a page, keeping the two lists in step at each index.
	 * setPageData must first have stored lists that can grow, because the null slots left by the
	 * constructor would throw here. Unknown pages are ignored.
	 */
	@SuppressWarnings("unchecked")
	public void addData(String page, List<Object> appendList,
			List<Integer> typeList) {
		if (mDataMap.containsKey(page)) {
			List[] list = mDataMap.get(page);
			list[0].addAll(appendList);
			list[1].addAll(typeList);

			// Records only the size of this latest batch, not the page's running total.
			mAddMoreDataSize.put(page, appendList.size());
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Unknown page names are ignored, so the current page never points at a missing entry.
	 */
	public void changeCurrentPage(String page) {
		if (mDataMap.containsKey(page)) {
			mCurrentPage = page;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the row count from the page's last setPageData or addData, and 0 for an unknown page
	 * or one never filled.
	 */
	public int getAddMoreDataSize(String page) {
		int result = 0;
		if (!mDataMap.containsKey(page)) {
			result = 0;
		} else {
			Integer i = mAddMoreDataSize.get(page);
			if (i == null) {
				result = 0;
			} else {
				result = i.intValue();
			}
		}

		return result;
	}

	/**
	 * Returns the live list, not a copy, so holders inflated later still show up to whoever keeps
	 * this reference.
	 */
	public List<LooperViewPagerHolder> getAllPagerItemView() {
		return mNeedAutoLoopPagers;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getCount() {
		// A page whose row list is still null counts as empty, so the list can show before any
		// data arrives.
		List<Object> list = (List<Object>) mDataMap.get(mCurrentPage)[0];
		return list == null ? 0 : list.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(int position) {
		return ((List<Object>) mDataMap.get(mCurrentPage)[0]).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getItemViewType(int position) {
		// Reads the type list at the same index as the row list; it must hold at least as many
		// entries as the row list.
		return ((List<Integer>) mDataMap.get(mCurrentPage)[1])
				.get(position);
	}

	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only one of these is set on a given call: ViewHolder for post and article rows,
		// LooperViewPagerHolder for the two ad types.
		ViewHolder holder = null;
		LooperViewPagerHolder pagerHolder = null;

		int viewType = getItemViewType(position);
		// A fresh view is built only when there is nothing to recycle; otherwise the holder saved
		// in the tag is reused. Because the type count and type codes are reported, a recycled
		// view always carries the holder kind its type expects.
		if (convertView == null) {
			if (viewType == VIEW_TYPE_POST) {
				holder = new ViewHolder();
				convertView = infalter.inflate(R.layout.fragment_home_item,
						parent, false);
				holder.home_header_iamgeview = (ImageView) convertView
						.findViewById(R.id.home_header_iamgeview);
				holder.line = convertView.findViewById(R.id.ffff);
				holder.post_has_video = (LinearLayout) convertView
						.findViewById(R.id.post_has_video);
				holder.post_image = (ImageView) convertView
						.findViewById(R.id.post_image);
				holder.post_jiaobiao = (TextView) convertView
						.findViewById(R.id.post_jiaobiao);
				holder.jiao_biao_layout = (LinearLayout) convertView
						.findViewById(R.id.jiao_biao_layout);
				holder.post_useri = (ImageView) convertView
						.findViewById(R.id.post_useri);
				holder.post_title = (TextView) convertView
						.findViewById(R.id.post_title);
				holder.post_username = (TextView) convertView
						.findViewById(R.id.post_username);
				holder.post_userold = (TextView) convertView
						.findViewById(R.id.post_userold);
				holder.post_loves = (TextView) convertView
						.findViewById(R.id.post_loves);
				holder.post_replays = (TextView) convertView
						.findViewById(R.id.post_replays);
				holder.videoTime = (TextView) convertView
						.findViewById(R.id.videoTime);
				// The image height is fixed once when the view is inflated, so recycled rows keep
				// the same size.
				holder.post_image.getLayoutParams().height = imageViewHeight;
				holder.post_replays.setTypeface(AppContext.getInstance()
						.getTypeface());
				holder.post_loves.setTypeface(AppContext.getInstance()
						.getTypeface());
				holder.post_jiaobiao.setTypeface(AppContext.getInstance()
						.getTypeface());
				holder.post_title.setTypeface(AppContext.getInstance()
						.getTypeface());
				holder.post_username.setTypeface(AppContext.getInstance()
						.getTypeface());
				holder.post_userold.setTypeface(AppContext.getInstance()
						.getTypeface());
				holder.videoTime.setTypeface(AppContext.getInstance()
						.getTypeface());
				convertView.setTag(holder);
			} else if (viewType == VIEW_TYPE_ARTICLE) {
				holder = new ViewHolder();
				convertView = infalter.inflate(R.layout.list_cell_first_new,
						parent, false);
				// The same layout serves both article types; they differ only in which holder
				// fields are filled and which image height is applied.
				convertView.findViewById(R.id.head_has_video_new).setVisibility(
						View.VISIBLE);
				holder.has_video_new = (ImageView) convertView
						.findViewById(R.id.has_video_new);
				holder.article_image = (ImageView) convertView
						.findViewById(R.id.first_article_image);
				holder.article_title = (TextView) convertView
						.findViewById(R.id.first_article_title);
				holder.article_time = (TextView) convertView
						.findViewById(R.id.first_article_time);
				holder.article_image.getLayoutParams().height = imageViewHeight;
				holder.article_title.setTypeface(AppContext.getInstance()
						.getTypeface());
				holder.article_time.setTypeface(AppContext.getInstance()
						.getTypeface());
				convertView.setTag(holder);
			} else if (viewType == VIEW_TYPE_ARTICLE_BIG) {
				holder = new ViewHolder();
				convertView = infalter.inflate(R.layout.list_cell_first_new,
						parent, false);
				convertView.findViewById(R.id.head_has_video_new).setVisibility(
						View.VISIBLE);
				holder.has_video_new = (ImageView) convertView
						.findViewById(R.id.has_video_new);
				holder.article_image_new = (ImageView) convertView
						.findViewById(R.id.first_article_image);
				holder.article_title_new = (TextView) convertView
						.findViewById(R.id.first_article_title);
				holder.article_time_new = (TextView) convertView
						.findViewById(R.id.first_article_time);
				holder.article_image_new.getLayoutParams().height = imageViewHeight_new;
				holder.article_title_new.setTypeface(AppContext.getInstance()
						.getTypeface());
				holder.article_time_new.setTypeface(AppContext.getInstance()
						.getTypeface());
				convertView.setTag(holder);
			} else if (viewType == VIEW_TYPE_ARTICLE_AD1) {
				// Each ad view inflated here is kept in mNeedAutoLoopPagers, so the list grows
				// once for every new ad view that ListView creates.
				pagerHolder = new LooperViewPagerHolder(context, parent);
				convertView = pagerHolder.getView();
				convertView.setTag(pagerHolder);
				// 将结构体加入到内部
				mNeedAutoLoopPagers.add(pagerHolder);
				pagerHolder
						.setPagerViewOnTouchListener(new View.OnTouchListener() {

							@Override
							@SuppressLint("ClickableViewAccessibility")
							public boolean onTouch(View v, MotionEvent event) {

								FragmentHome home = null;
								if (mFragment instanceof FragmentHome) {
									home = (FragmentHome) mFragment;
								}
								if (home != null) {
									switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN:
										if (!home.xuanHuanPared()) {
											home.parseXunHuan();
										}
										break;
									case MotionEvent.ACTION_MOVE:
										if (!home.xuanHuanPared()) {
											home.parseXunHuan();
										}
										break;
									case MotionEvent.ACTION_UP:
									case MotionEvent.ACTION_CANCEL:
										mMainHandler
												.postDelayed(new Runnable() {

													@Override
													public void run() {
														if (((FragmentHome) mFragment)
																.xuanHuanPared()) {
															((FragmentHome) mFragment)
																	.startXunHuan();
														}
													}
												}, 1000);

										break;
									}
								}
								return false;
							}
						});
				Log.d("tt", "首页ListView中的第一个广告项---在ContentView中初始化");
			} else if (viewType == VIEW_TYPE_ARTICLE_AD2) {
				// Same construction and touch handling as the first ad type; only the log message
				// differs.
				pagerHolder = new LooperViewPagerHolder(context, parent);
				convertView = pagerHolder.getView();
				convertView.setTag(pagerHolder);
				// 将结构体加入到内部
				mNeedAutoLoopPagers.add(pagerHolder);
				pagerHolder
						.setPagerViewOnTouchListener(new View.OnTouchListener() {

							@Override
							@SuppressLint("ClickableViewAccessibility")
							public boolean onTouch(View v, MotionEvent event) {

								FragmentHome home = null;
								if (mFragment instanceof FragmentHome) {
									home = (FragmentHome) mFragment;
								}
								if (home != null) {
									switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN:
										if (!home.xuanHuanPared()) {
											home.parseXunHuan();
										}
										break;
									case MotionEvent.ACTION_MOVE:
										if (!home.xuanHuanPared()) {
											home.parseXunHuan();
										}
										break;
									case MotionEvent.ACTION_UP:
									case MotionEvent.ACTION_CANCEL:
										mMainHandler
												.postDelayed(new Runnable() {

													@Override
													public void run() {
														if (((FragmentHome) mFragment)
																.xuanHuanPared()) {
															((FragmentHome) mFragment)
																	.startXunHuan();
														}
													}
												}, 1000);

										break;
									}
								}
								return false;
							}
						});
				Log.d("tt", "首页ListView中的第二个广告项---在ContentView中初始化");
			}
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof ViewHolder) {
				holder = (ViewHolder) obj;
			} else if (obj instanceof LooperViewPagerHolder) {
				pagerHolder = (LooperViewPagerHolder) obj;
			}
		}

		if (viewType == VIEW_TYPE_POST) {
			// Post rows hold a Post object directly; the article and ad types instead hold lists.
			final Post item = (Post) getItem(position);

			holder.post_username.setText(item.getUe());// 帖子发布者姓名
			// A missing age hides the label with INVISIBLE, which keeps its space, while zero
			// counts below use GONE and drop it.
			if (item.getAge() <= 0) {
				holder.post_userold.setVisibility(View.INVISIBLE);
			} else {
				holder.post_userold.setVisibility(View.VISIBLE);
				holder.post_userold.setText(item.getAge() + "岁");
			}
			// Reply and view counts arrive as strings; a value that is not a number makes parseInt
			// throw NumberFormatException.
			if (Integer.parseInt(item.getRm()) <= 0) {
				holder.post_replays.setVisibility(View.GONE);
			} else {
				holder.post_replays.setVisibility(View.VISIBLE);// 帖子回复数目
				holder.post_replays.setText(item.getRm());
				holder.post_replays.setCompoundDrawablePadding(10);
			}
			if (Integer.parseInt(item.getViews()) <= 0) {
				holder.post_loves.setVisibility(View.GONE);
			} else {
				holder.post_loves.setVisibility(View.VISIBLE);// 帖子查看数目
				holder.post_loves.setText(item.getViews());
				holder.post_loves.setCompoundDrawablePadding(10);
			}
			int sendTime = item.getSd();
			String title = item.getTt();
			holder.jiao_biao_layout.setVisibility(View.GONE);
			holder.post_jiaobiao.setVisibility(View.GONE);
			// The plain title is set first so a recycled row does not keep the badge from an
			// earlier post. Only sendTime values 1, 2 and 5 replace it with a badge.
			holder.post_title.setText(title);
			if (0 == sendTime) {
				holder.post_title.setText(title);
			} else if (1 == sendTime) {
				SpannableString ss = new SpannableString(title + " 首贴");
				Drawable d = context.getResources().getDrawable(
						R.drawable.heZuo_btn);
				int h = CommonUtil.dip2px(context, 12.5f);
				int w = CommonUtil.dip2px(context, 24.3f);
				d.setBounds(0, 0, w, h);
				ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
				// The title gets " 首贴" appended, and the image span covers the two characters
				// after the space. Example: with a 6-character title, the span runs from index 7
				// to 9, so the badge drawable shows in place of that text.
				ss.setSpan(span, title.length() + 1, title.length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.post_title.setText(ss);
			} else if (2 == sendTime) {
				SpannableString ss = new SpannableString(title + " 首贴");
				Drawable d = context.getResources().getDrawable(
						R.drawable.recommend_oneday);
				int h = CommonUtil.dip2px(context, 12.5f);
				int w = CommonUtil.dip2px(context, 24.3f);
				d.setBounds(0, 0, w, h);
				ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
				ss.setSpan(span, title.length() + 1, title.length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.post_title.setText(ss);
			} else if (5 == sendTime) {
				SpannableString ss = new SpannableString(title + " 首贴");
				Drawable d = context.getResources().getDrawable(
						R.drawable.recommend_important);
				int h = CommonUtil.dip2px(context, 12.5f);
				int w = CommonUtil.dip2px(context, 24.3f);
				d.setBounds(0, 0, w, h);
				ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
				ss.setSpan(span, title.length() + 1, title.length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.post_title.setText(ss);
			}

			// This visibility is set again below from the video duration, and that later check
			// decides what the row finally shows.
			if (!"0".equals(item.getHasVideo())) {
				holder.post_has_video.setVisibility(View.VISIBLE);
			} else {
				holder.post_has_video.setVisibility(View.GONE);
			}
			Picasso.with(context).load(item.getIu()).tag(imageLoadTag)
					.resize(imageViewWidth, imageViewHeight).centerCrop()
					.placeholder(R.drawable.place_default)
					.error(R.drawable.place_default).into(holder.post_image);

			// Example: 45 gives "45 S"; 125 gives 2 minutes and 5 seconds, written as 2"5. Seconds
			// are not zero-padded, and a non-numeric duration throws.
			int second = Integer.parseInt(item.getVideoDuration());
			String seconds = "";
			if (second < 60) {
				seconds = second + " S";
			} else {
				int M = second / 60;
				int S = second % 60;
				seconds = M + "\"" + S;
			}
			if (second > 0) {
				holder.post_has_video.setVisibility(View.VISIBLE);
				holder.videoTime.setText(seconds);
			} else {
				holder.post_has_video.setVisibility(View.GONE);
			}
			String skinName = item.getFz();
			// Each match accepts either a numeric code or a name; code 375 reuses the same
			// drawable as code 13. Anything else clears the icon so a recycled row shows none.
			if (skinName.equals("13") || skinName.equals("混合性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.home_skin_type_13);
			} else if (skinName.equals("11") || skinName.equals("中性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.home_skin_type_11);
			} else if (skinName.equals("12") || skinName.equals("油性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.home_skin_type_12);
			} else if (skinName.equals("375") || skinName.equals("敏感混合性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.home_skin_type_13);
			} else if (skinName.equals("10") || skinName.equals("干性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.home_skin_type_10);
			} else {
				holder.post_useri.setImageDrawable(null);
			}

			Picasso.with(context).load(item.getAvatar())
					.transform(transformation).fit().centerCrop()
					.placeholder(AppContext.getHeaderPlaceDrawable(context))
					.error(AppContext.getHeaderPlaceDrawable(context))
					.into(holder.home_header_iamgeview);
			// The listener is replaced on every bind so it captures this row's item, not one from
			// an earlier position.
			holder.home_header_iamgeview
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							TopicActivity.open(context, item.getUd());

						}
					});
			if (item.showLine) {
				holder.line.setVisibility(View.VISIBLE);
			} else {
				holder.line.setVisibility(View.GONE);
			}
		} else if (viewType == VIEW_TYPE_ARTICLE) {
			// Article rows store a list of HomeArticle, and only its first element is shown.
			final HomeArticle article = ((List<HomeArticle>) getItem(position))
					.get(0);

			final String title = article.getTitleText();
			final String imageURL = article.getImgURL();
			Log.d("tttt", imageURL);
			String dateline_big = article.getDateLine();
			// An empty date becomes "0", which formats as the epoch day. The value is read as
			// seconds and multiplied by 1000 for milliseconds, so 1500000000 becomes
			// 1500000000000.
			if (StringUtils.isEmpty(dateline_big)) {
				dateline_big = "0";
			}

			if (article.hasVideo()) {
				holder.has_video_new.setVisibility(View.VISIBLE);
			} else {
				holder.has_video_new.setVisibility(View.GONE);
			}

			String date = StringUtils.getDateStringByMill(
					Long.parseLong(dateline_big) * 1000l, "yyyy-MM-dd");
			holder.article_time.setText(date);
			holder.article_title.setText(title);
			Picasso.with(context).load(imageURL).tag(imageLoadTag)
					.placeholder(R.drawable.place_default)
					.resize(imageViewWidth, imageViewHeight).centerCrop()
					.error(R.drawable.place_default)
					.into(holder.article_image);

		} else if (viewType == VIEW_TYPE_ARTICLE_BIG) {
			// Bound like the small article type, but with the big-size holder fields and
			// imageViewWidth_new by imageViewHeight_new for the image.
			List<HomeArticle> list = (List<HomeArticle>) getItem(position);
			final HomeArticle article_big = list.get(0);
			if (article_big.hasVideo()) {
				holder.has_video_new.setVisibility(View.VISIBLE);
			} else {
				holder.has_video_new.setVisibility(View.GONE);
			}

			final String title_big = article_big.getTitleText();
			final String imageURL_big = article_big.getImgURL();
			String dateline_big = article_big.getDateLine();
			Log.d("tttt", imageURL_big);
			if (StringUtils.isEmpty(dateline_big)) {
				dateline_big = "0";
			}

			String date_big = StringUtils.getDateStringByMill(
					Long.parseLong(dateline_big) * 1000l, "yyyy-MM-dd");
			holder.article_time_new.setText(date_big);
			holder.article_title_new.setText(title_big);
			Picasso.with(context).load(imageURL_big).tag(imageLoadTag)
					.placeholder(R.drawable.place_default)
					.resize(imageViewWidth_new, imageViewHeight_new)
					.centerCrop().error(R.drawable.place_default)
					.into(holder.article_image_new);
		} else if (viewType == VIEW_TYPE_ARTICLE_AD1) {
			// AD List
			pagerHolder.setData((List) getItem(position), imageLoadTag);
		} else if (viewType == VIEW_TYPE_ARTICLE_AD2) {
			// AD List
			pagerHolder.setData((List) getItem(position), imageLoadTag);
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * True only for a known page whose row list is set and not empty.
	 */
	public boolean isPageHaveData(String page) {
		boolean result = false;
		if (!mDataMap.containsKey(page)) {
			result = false;
		} else {
			List<?>[] list = mDataMap.get(page);
			result = (list[0] != null && list[0].size() > 0);
		}
		return result;
	}

	/**
	 * Replaces both lists of a page by reference, without copying, so later changes the caller
	 * makes to them show up here. A null row list leaves the page empty and records 0 as its
	 * last-added size.
	 */
	public void setPageData(String page, List<Object> appendList,
			List<Integer> typeList) {
		if (mDataMap.containsKey(page)) {
			List<?>[] list = mDataMap.get(page);
			list[0] = appendList;
			list[1] = typeList;

			if (appendList == null) {
				mAddMoreDataSize.put(page, 0);
			} else {
				mAddMoreDataSize.put(page, appendList.size());
			}

			this.notifyDataSetChanged();
		}
	}

	/**
	 * Caches child views for post and article rows; only the fields for the row's own type are
	 * set, and the rest stay null.
	 */
	class ViewHolder {
		public ImageView home_header_iamgeview;
		public LinearLayout post_has_video;
		public ImageView post_image;
		public TextView post_jiaobiao;
		public LinearLayout jiao_biao_layout;
		public ImageView post_useri;
		public TextView post_title;
		public TextView post_userold;
		public TextView post_loves;
		public TextView post_replays;
		public View line;
		public TextView videoTime;

		public ImageView article_image;
		public TextView article_title;
		public TextView article_time;
		public ImageView has_video_new;

		public TextView post_username;

		/**
		 * The big-article fields point at the same layout views as the small-article ones, but are
		 * filled only for the big type.
		 */
		public ImageView article_image_new;
		public TextView article_title_new;
		public TextView article_time_new;
	}
}
