/*
 * Binds a list of product comments into recycled list rows and handles liking a comment. getView
 * fills each row from one ProductsInfoComment: badge, age, level, like state and count, shortened
 * text, time, rating, flags, avatar and up to three images. For a logged-in user, a tap on the
 * like area plays a scale-up then scale-down animation. Only when that finishes is the comment's
 * like flag flipped and doZanNetWork sent; its callbacks either record the like in CommentZanDao
 * or undo the flip. The comment list is the caller's own list, changed in place by updateData,
 * addMoreData and clearData, which also record the size of the last batch for isMoreData.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.CommentZan;
import com.mirara.gmmz.android.bean.ProductsInfoComment;
import com.mirara.gmmz.android.bean.jsonparse.CommentZan_Pars;
import com.mirara.gmmz.android.database.dao.CommentZanDao;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.FragmentJuBao;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;
import java.util.Map;

/**
 * 产品详情，评论adapter
 */
public class ProductsInfoCommentAdapter extends BaseAdapter {

	final private String PRODUECT_PINGLUN = "PRODUECT_PINGLUN";
	final private String PRODUECT_lIKE = "PRODUECT_lIKE";

	final private String PRODUECT_ARTACL = "PRODUECT_ARTACL";

	/**
	 * The constructor stores the caller's list reference, so the adapter and its owner share this
	 * list and its changes.
	 */
	private List<ProductsInfoComment> comments;
	Activity context;

	private LayoutInflater inflater;
	/**
	 * Pixel sizes read once from dimension resources; the avatar is resized to a square of
	 * head_size, and each comment image to img_width by img_height.
	 */
	int head_width;
	int img_width;
	int head_height;
	int img_height;
	/**
	 * Built once in the constructor and applied only to avatar loads, not to the comment images.
	 */
	Transformation transformation;

	/**
	 * Handed to every like request; it stays null until setNetTag is called.
	 */
	private String net_tag;
	private String type;

	/**
	 * Length limit passed to StringUtils.subString when showing comment text in a row.
	 */
	final private int max_text_show = 80;

	/**
	 * Expected page size; a batch of this many items means another page may exist.
	 */
	final private int page_numbers = 10;

	/**
	 * Size of the most recent batch given to the adapter, not the total item count.
	 */
	int oneAddDataCounts = 0;

	// 判断是否有更多一页的数据
	public boolean isMoreData() {
		// A full page of 10 returns true; a final batch of 7 returns false; after clearData it is
		// 0, so false.
		return oneAddDataCounts >= page_numbers;
	}

	public void addMoreData(List<ProductsInfoComment> comments) {
		// Recorded before appending, so isMoreData judges only this batch, not the growing total.
		this.oneAddDataCounts = comments.size();
		this.comments.addAll(comments);
		notifyDataSetChanged();
	}

	public void updateData(List<ProductsInfoComment> comments) {
		this.comments.clear();
		this.comments.addAll(comments);
		// Replacing the data resets the batch count to the new list's size, so a refresh of 3
		// items reports no more data.
		this.oneAddDataCounts = comments.size();
		notifyDataSetChanged();
	}

	public void clearData() {
		comments.clear();
		// Resets the batch count so isMoreData returns false until new data arrives.
		oneAddDataCounts = 0;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live backing list, so changes made by the caller appear at the next
	 * notifyDataSetChanged.
	 */
	public List<ProductsInfoComment> getDatas() {
		return comments;
	}

	/**
	 * Like the two-argument constructor but also keeps type; the initial list size seeds
	 * oneAddDataCounts, so an initial list of 10 items makes isMoreData true.
	 */
	public ProductsInfoCommentAdapter(Activity context, List<ProductsInfoComment> comments, String type) {
		super();
		this.type = type;
		this.context = context;
		this.comments = comments;
		this.oneAddDataCounts = comments.size();
		inflater = LayoutInflater.from(context);
		head_width = head_height = context.getResources().getDimensionPixelSize(R.dimen.head_size);
		img_width = context.getResources().getDimensionPixelSize(R.dimen.img_width);
		img_height = context.getResources().getDimensionPixelSize(R.dimen.img_height);
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	/**
	 * Leaves type null; otherwise identical setup to the three-argument constructor.
	 */
	public ProductsInfoCommentAdapter(Activity context, List<ProductsInfoComment> comments) {
		super();
		this.context = context;
		this.comments = comments;
		this.oneAddDataCounts = comments.size();
		inflater = LayoutInflater.from(context);
		head_width = head_height = context.getResources().getDimensionPixelSize(R.dimen.head_size);
		img_width = context.getResources().getDimensionPixelSize(R.dimen.img_width);
		img_height = context.getResources().getDimensionPixelSize(R.dimen.img_height);
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	/**
	 * Caches the row's child views so a recycled row skips repeated findViewById lookups.
	 */
	class ViewHolder {
		public ImageView fuzhi;
		public ImageView header;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public RatingBar xing;
		public TextView name;
		public ImageView zan;
		public TextView showZans;
		public TextView content;
		public TextView time;
		public ImageView jing;
		public ImageView phone;
		public View zanLayout;
		public ImageView jubao;
		public View expert;
		public View expertTwo;
		public TextView grade;// 等级
		public TextView old;// 年龄
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public ProductsInfoComment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item is final so the click listeners created below can capture it.
		final ProductsInfoComment item = getItem(position);
		ViewHolder holder = null;
		// A null convertView means no recycled row is available: inflate one, look up its views
		// once, set the shared typeface and store the holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_products_info_warnlayout_pinglun, parent, false);

			holder.content = (TextView) convertView.findViewById(R.id.pinglun_content);
			holder.fuzhi = (ImageView) convertView.findViewById(R.id.fuzhi);
			holder.header = (ImageView) convertView.findViewById(R.id.header);
			holder.image1 = (ImageView) convertView.findViewById(R.id.img_1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.img_2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.img_3);

			holder.jing = (ImageView) convertView.findViewById(R.id.iv_pinglun_shidazhidong);
			holder.phone = (ImageView) convertView.findViewById(R.id.iv_pinglun_webkiss);
			holder.jubao = (ImageView) convertView.findViewById(R.id.jubao);
			holder.name = (TextView) convertView.findViewById(R.id.user_name);
			holder.old = (TextView) convertView.findViewById(R.id.old);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.xing = (RatingBar) convertView.findViewById(R.id.xing);
			holder.zan = (ImageView) convertView.findViewById(R.id.zan);
			holder.showZans = (TextView) convertView.findViewById(R.id.num);
			holder.zanLayout = convertView.findViewById(R.id.zan_container);

			// 大V 小v
			holder.expert = convertView.findViewById(R.id.iv_expert);
			holder.expertTwo = convertView.findViewById(R.id.iv_expert_two);
			holder.grade = (TextView) convertView.findViewById(R.id.grade);

			holder.content.setTypeface(AppContext.getInstance().getTypeface());
			holder.name.setTypeface(AppContext.getInstance().getTypeface());
			holder.old.setTypeface(AppContext.getInstance().getTypeface());
			holder.time.setTypeface(AppContext.getInstance().getTypeface());
			holder.showZans.setTypeface(AppContext.getInstance().getTypeface());
			holder.grade.setTypeface(AppContext.getInstance().getTypeface());

			// The holder stored here is read back through getTag when the row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(item.getUe());

		// Each listed code sets a badge drawable on fuzhi (373 and 374 share one); any other code
		// hides it. Because rows are recycled, the else branch must hide the badge left by an
		// earlier item.
		String isBigv = item.getUq();

		if (isBigv.equals("13")) {
			if (holder.fuzhi.getVisibility() == View.INVISIBLE)
				holder.fuzhi.setVisibility(View.VISIBLE);
			holder.fuzhi.setImageResource(R.drawable.wang);
		} else if (isBigv.equals("11")) {
			if (holder.fuzhi.getVisibility() == View.INVISIBLE)
				holder.fuzhi.setVisibility(View.VISIBLE);
			holder.fuzhi.setImageResource(R.drawable.piao);

		} else if (isBigv.equals("12")) {
			if (holder.fuzhi.getVisibility() == View.INVISIBLE)
				holder.fuzhi.setVisibility(View.VISIBLE);
			holder.fuzhi.setImageResource(R.drawable.ban);

		} else if (isBigv.equals("375")) {
			if (holder.fuzhi.getVisibility() == View.INVISIBLE)
				holder.fuzhi.setVisibility(View.VISIBLE);
			holder.fuzhi.setImageResource(R.drawable.gold_v_one);

		} else if (isBigv.equals("10")) {
			if (holder.fuzhi.getVisibility() == View.INVISIBLE)
				holder.fuzhi.setVisibility(View.VISIBLE);
			holder.fuzhi.setImageResource(R.drawable.user);

		} else if (isBigv.equals("373")) {
			if (holder.fuzhi.getVisibility() == View.INVISIBLE)
				holder.fuzhi.setVisibility(View.VISIBLE);
			holder.fuzhi.setImageResource(R.drawable.gold_v_two);
		} else if (isBigv.equals("374")) {
			if (holder.fuzhi.getVisibility() == View.INVISIBLE)
				holder.fuzhi.setVisibility(View.VISIBLE);
			holder.fuzhi.setImageResource(R.drawable.gold_v_two);
		} else {
			holder.fuzhi.setVisibility(View.INVISIBLE);
		}
		
		// The checks short-circuit left to right, so parseInt runs only on a non-empty value other
		// than "0"; negative ages are hidden too.
		if (StringUtils.isEmpty(item.getUa())||"0".equals(item.getUa())||Integer.parseInt(item.getUa())<0) {
			holder.old.setVisibility(View.INVISIBLE);
		} else {
			holder.old.setText(item.getUa() + "岁");
			holder.old.setVisibility(android.view.View.VISIBLE);
		}
		// An empty level hides the field; level "5" would show "Lv5".
		if (StringUtils.isEmpty(item.getLv())) {
			holder.grade.setVisibility(android.view.View.INVISIBLE);
		} else {
			holder.grade.setText("Lv" + item.getLv());
			holder.grade.setVisibility(android.view.View.VISIBLE);
		}

		// The icon follows the in-memory flag, which startScaleAnimation flips before the server
		// replies.
		if (item.isZan()) {
			holder.zan.setImageResource(R.drawable.good_red);
		} else {
			holder.zan.setImageResource(R.drawable.good_hui);
		}
		// The count comes as a string and is shown as given; a toggle changes the icon here, not
		// this number.
		holder.showZans.setText(item.getCn());

		holder.content.setText(StringUtils.subString(item.getContent_no_htmltag(), max_text_show));

		// ce holds seconds; friendly_time is given milliseconds, so 1,500,000,000 becomes
		// 1,500,000,000,000.
		long currentTimes = Long.parseLong(item.getCe());

		holder.time.setText(StringUtils.friendly_time(currentTimes * 1000));

		// The cs string is parsed straight to the star rating, so "4.5" fills four and a half
		// stars.
		float se = Float.parseFloat(item.getCs());

		holder.xing.setRating(se);

		String isZhuanjia = item.getCa();

		String isKiss = item.getCp();

		if (isZhuanjia.equals("1")) {
			holder.jing.setVisibility(View.GONE);
		} else {

			holder.jing.setVisibility(View.GONE);
		}

		if (isKiss.equals("1")) {
			holder.phone.setVisibility(View.VISIBLE);
		} else {
			holder.phone.setVisibility(View.GONE);
		}
		
		String isExpert = item.getIsExpert();

		if (isExpert.equals("1")) {
			holder.expert.setVisibility(View.VISIBLE);
			holder.expertTwo.setVisibility(View.GONE);
		} else if(isExpert.equals("2")) {
			holder.expert.setVisibility(View.GONE);
			holder.expertTwo.setVisibility(View.VISIBLE);
		} else{
			holder.expert.setVisibility(View.GONE);
			holder.expertTwo.setVisibility(View.GONE);
		}

		// 头像
		Picasso.with(context)
				.load(item.getUl())
				.resize(head_width, head_height)
				.placeholder(AppContext.getHeaderPlaceDrawable(context))
				.error(AppContext.getHeaderPlaceDrawable(context))
				.transform(transformation)
				.into(holder.header);

		// 图片
		final List<String> image_src_list = item.getImage_src_list();
		// Only the first three URLs are shown; with five images, items 3 and 4 are ignored.
		if (image_src_list.size() >= 3) {

			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);

			// Images are scaled to img_width by img_height and center-cropped, with ic_img as both
			// placeholder and error image.
			Picasso.with(context).load(image_src_list.get(0)).resize(img_width, img_height).placeholder(R.drawable.ic_img).centerCrop()
					.error(R.drawable.ic_img).into(holder.image1);
			Picasso.with(context).load(image_src_list.get(1)).resize(img_width, img_height).placeholder(R.drawable.ic_img).centerCrop()
					.error(R.drawable.ic_img).into(holder.image2);
			Picasso.with(context).load(image_src_list.get(2)).resize(img_width, img_height).placeholder(R.drawable.ic_img).centerCrop()
					.error(R.drawable.ic_img).into(holder.image3);

		} else if (image_src_list.size() == 2) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.GONE);

			Picasso.with(context).load(image_src_list.get(0)).resize(img_width, img_height).placeholder(R.drawable.ic_img).centerCrop()
					.error(R.drawable.ic_img).into(holder.image1);
			Picasso.with(context).load(image_src_list.get(1)).resize(img_width, img_height).placeholder(R.drawable.ic_img).centerCrop()
					.error(R.drawable.ic_img).into(holder.image2);

		} else if (image_src_list.size() == 1) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);

			Picasso.with(context).load(image_src_list.get(0)).resize(img_width, img_height).placeholder(R.drawable.ic_img).centerCrop()
					.error(R.drawable.ic_img).into(holder.image1);
		} else {
			// With no images all three views are GONE, clearing any set by a recycled row.
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		}

		// A final copy so the anonymous listeners can reach the holder's views.
		final ViewHolder holder2 = holder;

		// Listeners are set again on every getView call so a recycled row acts on its current item
		// rather than an earlier one.
		holder2.zanLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContext.getInstance().isLogin()) {
					UmengAnalysisUtils.ClickEvent(context, "产品详情-点赞");
					// The like request is not sent here; it starts only when the animation
					// finishes.
					startScaleAnimation(holder2.zanLayout, item);
				} else {
					ActivityLogin.open(context);
				}
			}
		});

		holder2.jubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				FragmentJuBao.FragmentJuBao_Event event = new FragmentJuBao.FragmentJuBao_Event();
				event.option = FragmentJuBao.FragmentJuBao_Event.Options.OPEN;
				// The comment id is carried on the bus event, and the subscriber opens the report
				// screen for that comment.
				event.pinglunId = item.getCd();
				BusProvider.getInstance().post(event);
			}
		});

		holder2.header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens ActivityGuiFang with the comment's ud value.
				ActivityGuiFang.open(context, item.getUd());
			}
		});

		return convertView;

	}

	/**
	 * isDeleteZan is true when the user is removing a like; startScaleAnimation has already
	 * flipped item's flag, so every callback that reverts flips it back.
	 */
	final void doZanNetWork(final ProductsInfoComment item, boolean isDeleteZan) {
		// The request parameters come from the comment's cd and pd plus the delete flag, built by
		// APIHelper.
		Map<String, String> postData = APIHelper.getProductsZanParams(item.getCd(), item.getPd(), isDeleteZan);
		String url = "http://m.shop.example/files/product_index.php";
		AppDebugLog.logSystemOut("点赞 URL ：" + url);
		AppDebugLog.logSystemOut("点赞 postData ：" + postData);
		String vollyPostData = VolleyUtils.converMapParamToStr(postData);
		CommentZan_Pars pars = new CommentZan_Pars();
		// Uses the no-cache adapter with CommentZan_Pars as parser, so onSucceed receives a
		// CommentZan.
		NetRequest request = new AppRequestDataNoCacheAdapter(url, vollyPostData, net_tag, pars);
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult failedResult) {

				// A network failure undoes the optimistic toggle and redraws before showing the
				// failure toast.
				if (item.isZan()) {
					item.setZan("0");
				} else {
					item.setZan("1");
				}
				notifyDataSetChanged();

				failedResult.toastFailStr(context);
			}

			@Override
			public void onSucceed(NetResult resultData) {
				CommentZan data = (CommentZan) resultData;
				String ee = data.getEe();
				// An ee other than "1" only shows an error; the flipped flag is left as it is.
				if (ee.equals("1")) {
					// sf "1" means the change was accepted: the local CommentZanDao record is
					// saved or deleted to match the new flag.
					if (data.getSf().equals("1")) {
						// The flag already holds the new state, so true here means a like was just
						// added for this comment and user.
						if (item.isZan()) {
							new CommentZanDao().saveData(item.getCd(), AppContext.getInstance().getUserId_2());
						} else {
							CommentZanDao.delete(item.getCd(), AppContext.getInstance().getUserId_2());
						}
						notifyDataSetChanged();
					} else {
						// sf other than "1" reverts the toggle, the same as a network failure.
						if (item.isZan()) {
							item.setZan("0");
						} else {
							item.setZan("1");
						}
						notifyDataSetChanged();
					}
				} else {
					UIHelper.showEEErorr(context, ee);
				}
			}
		});
		// The request runs asynchronously, and its callbacks change item and redraw later.
		request.doRequest();
	}

	/**
	 * Grows the view to 1.5 times its size, then shrinks it back to 1; only the end of the shrink
	 * step toggles the like and sends the request.
	 */
	final void startScaleAnimation(final View view, final ProductsInfoComment comment) {
		// The grow step's onAnimationEnd starts the shrink step, so the two run one after the
		// other.
		ViewPropertyAnimator.animate(view).scaleX(1.5f).scaleY(1.5f).setListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				ViewPropertyAnimator.animate(view).scaleX(1f).scaleY(1f).setListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator innerAnimation) {
					}

					@Override
					public void onAnimationRepeat(Animator innerAnimation) {
					}

					@Override
					public void onAnimationEnd(Animator innerAnimation) {
						// Scale is forced to exactly 1 before the list is redrawn.
						ViewHelper.setScaleX(view, 1.0f);
						ViewHelper.setScaleY(view, 1.0f);
						// The flag is flipped before the request: a liked comment becomes unliked
						// and is sent with isDeleteZan true, and an unliked one is sent with
						// false.
						if (comment.isZan()) {
							comment.setZan("0");
							doZanNetWork(comment, true);
						} else {
							comment.setZan("1");
							doZanNetWork(comment, false);
						}
						// Redraws at once so the new icon shows before the server replies.
						notifyDataSetChanged();

					}

					@Override
					public void onAnimationCancel(Animator innerAnimation) {
						// A cancelled shrink only restores the scale; no toggle or request
						// happens.
						ViewHelper.setScaleX(view, 1.0f);
						ViewHelper.setScaleY(view, 1.0f);
					}
				}).start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// A cancelled grow step never starts the shrink, so the like is left unchanged.
				ViewHelper.setScaleX(view, 1.0f);
				ViewHelper.setScaleY(view, 1.0f);
			}
		}).start();

	}

	/**
	 * Should be called before any like request, or requests carry a null tag.
	 */
	public void setNetTag(String netTag) {
		this.net_tag = netTag;
	}
}
