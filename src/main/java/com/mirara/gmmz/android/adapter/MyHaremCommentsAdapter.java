/*
 * Binds a list of comment entries to rows showing the comment text, a rating, a time, up to three
 * pictures, a product icon, two badges and a like control with its count. Tapping the like icon
 * calls startScaleAnimation, which grows and shrinks the icon, then flips the bean's like flag,
 * redraws the list and calls doZanNetWork. That request either confirms the change, by saving or
 * deleting a CommentZanDao record for the comment and current user, or flips the flag back. The
 * adapter keeps the caller's list itself, and addMore and refreshData change it in place before
 * redrawing.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.CommentZan;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Comments;
import com.mirara.gmmz.android.bean.jsonparse.CommentZan_Pars;
import com.mirara.gmmz.android.database.dao.CommentZanDao;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MyHaremCommentsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * This is the list passed to the constructor, not a copy, so the caller and the adapter share
	 * the same items.
	 */
	private List<My_Girl_Friend_Comments> data;
	Context context;

	public MyHaremCommentsAdapter(Activity context,
			List<My_Girl_Friend_Comments> list) {
		// The context is used for Picasso loads, for opening the product screen and for failure
		// toasts.
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = list;
	}

	/**
	 * New items go after the existing ones, and notifyDataSetChanged makes the list rebind its
	 * rows.
	 */
	public void addMore(List<My_Girl_Friend_Comments> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public My_Girl_Friend_Comments getItem(int position) {
		return data.get(position);
	}

	/**
	 * The id is just the position, so after refreshData the ids 0 to n-1 belong to the new items.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every bind below resets each view's text, visibility, image and click listener, because a
	 * recycled convertView still shows the previous item's state.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// Children are looked up and typefaces set only when a row is inflated; both stay with the
		// view when it is recycled, and the holder is kept as the row's tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_my_harem_comments_item, null);
			viewholder = new ViewHolder();
			convertView.setTag(viewholder);
			viewholder.pic = (ImageView) convertView
					.findViewById(R.id.imageViewTail);
			viewholder.pinglun = (TextView) convertView
					.findViewById(R.id.textView16);
			viewholder.price = (TextView) convertView
					.findViewById(R.id.textView18);
			viewholder.title = (TextView) convertView
					.findViewById(R.id.textView17);
			viewholder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar2);
			viewholder.image1 = (ImageView) convertView
					.findViewById(R.id.imageView1);
			viewholder.image2 = (ImageView) convertView
					.findViewById(R.id.imageView2);
			viewholder.image3 = (ImageView) convertView
					.findViewById(R.id.imageView3);
			viewholder.phoneView = (ImageView) convertView
					.findViewById(R.id.img_phone);
			viewholder.jingView = (ImageView) convertView
					.findViewById(R.id.img_jing);
			viewholder.praiseView = (ImageView) convertView
					.findViewById(R.id.img_zan);
			viewholder.zanCount = (TextView) convertView
					.findViewById(R.id.value_zan);
			viewholder.title.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewholder.price.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewholder.pinglun.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewholder.price.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewholder.zanCount.setTypeface(AppContext.getInstance()
					.getTypeface());
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final My_Girl_Friend_Comments bean = data.get(position);
		viewholder.title.setText(bean.getPe());
		List<String> image_src_list = bean.getImage_src_list();

		// The tag-free content is shortened by CommonUtil.subStringCN with a limit of 300 before
		// it goes into the price field.
		String s = CommonUtil.subStringCN(bean.getContent_no_htmltag(), 300);

		viewholder.price.setText(s);
		// Only the exact string "0" hides the badge; any other value, including null, shows it.
		// The same rule applies to cp and the phone icon.
		if ("0".equals(bean.getCa())) {
			viewholder.jingView.setVisibility(View.GONE);
		} else {
			viewholder.jingView.setVisibility(View.VISIBLE);
		}
		if ("0".equals(bean.getCp())) {
			viewholder.phoneView.setVisibility(View.GONE);
		} else {
			viewholder.phoneView.setVisibility(View.VISIBLE);
		}
		// The icon follows the bean's current flag, so a notifyDataSetChanged after a toggle is
		// enough to redraw it.
		if (bean.isZan()) {
			viewholder.praiseView.setImageResource(R.drawable.zan_new2);
		} else {
			viewholder.praiseView.setImageResource(R.drawable.zan_new);
		}
		viewholder.zanCount.setText(bean.getCn());
		// The anonymous listener needs a final reference. Because the listener is replaced on
		// every bind, a tap always acts on the bean now shown in this row.
		final ViewHolder finalViewholder = viewholder;
		viewholder.praiseView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startScaleAnimation(finalViewholder.praiseView, bean);
			}
		});

		// One ImageView is shown per URL, up to three, and URLs beyond the third are ignored. For
		// example, two URLs load image1 and image2 and hide image3, while an empty list hides all
		// three.
		if (image_src_list.size() >= 3) {
			viewholder.image1.setVisibility(View.VISIBLE);
			viewholder.image2.setVisibility(View.VISIBLE);
			viewholder.image3.setVisibility(View.VISIBLE);
			Picasso.with(context).load(image_src_list.get(0)).fit()
					.placeholder(R.drawable.default_pic).centerCrop()
					.error(R.drawable.default_pic).into(viewholder.image1);
			Picasso.with(context).load(image_src_list.get(1)).fit()
					.placeholder(R.drawable.default_pic).centerCrop()
					.error(R.drawable.default_pic).into(viewholder.image2);
			Picasso.with(context).load(image_src_list.get(2)).fit()
					.placeholder(R.drawable.default_pic).centerCrop()
					.error(R.drawable.default_pic).into(viewholder.image3);
		} else if (image_src_list.size() == 2) {
			viewholder.image1.setVisibility(View.VISIBLE);
			viewholder.image2.setVisibility(View.VISIBLE);
			viewholder.image3.setVisibility(View.GONE);

			Picasso.with(context).load(image_src_list.get(0)).fit()
					.placeholder(R.drawable.default_pic).centerCrop()
					.error(R.drawable.default_pic).into(viewholder.image1);
			Picasso.with(context).load(image_src_list.get(1)).fit()
					.placeholder(R.drawable.default_pic).centerCrop()
					.error(R.drawable.default_pic).into(viewholder.image2);
		} else if (image_src_list.size() == 1) {
			viewholder.image1.setVisibility(View.VISIBLE);
			viewholder.image2.setVisibility(View.GONE);
			viewholder.image3.setVisibility(View.GONE);

			Picasso.with(context).load(image_src_list.get(0)).fit()
					.placeholder(R.drawable.default_pic).centerCrop()
					.error(R.drawable.default_pic).into(viewholder.image1);
			viewholder.image1.setTag(image_src_list.get(0));
		} else {
			viewholder.image1.setVisibility(View.GONE);
			viewholder.image2.setVisibility(View.GONE);
			viewholder.image3.setVisibility(View.GONE);
		}
		// cs must parse as a float and ce as a long, or NumberFormatException is thrown out of
		// getView; ce goes to getCharcenterTime for display.
		float parseFloat = Float.parseFloat(bean.getCs());
		viewholder.ratingBar.setRating(parseFloat);
		viewholder.pinglun.setText(CommonUtil.getCharcenterTime(Long
				.parseLong(bean.getCe())));
		// The icon is cropped to a square of talk_icon_width on each side, with default_icon shown
		// while loading and on error.
		Picasso.with(context).load(bean.getIl())
				.resizeDimen(R.dimen.talk_icon_width, R.dimen.talk_icon_width)
				.centerCrop().placeholder(R.drawable.default_icon)
				.error(R.drawable.default_icon).into(viewholder.pic);

		viewholder.pic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the product screen for this comment's pd value.
				ActivityProductsInfNew.open(context, bean.getPd());
			}
		});
		return convertView;
	}

	/**
	 * Scales the view up to 1.5 and then back to 1.0. The like flag flips, and the request starts,
	 * only when the second phase ends; a cancel in either phase restores scale 1.0 without
	 * toggling anything.
	 */
	final void startScaleAnimation(final View view, final My_Girl_Friend_Comments bean) {
		ViewPropertyAnimator.animate(view).scaleX(1.5f).scaleY(1.5f)
				.setListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						ViewPropertyAnimator.animate(view).scaleX(1.0f)
								.scaleY(1.0f).setListener(new AnimatorListener() {

									@Override
									public void onAnimationStart(
											Animator animation) {
									}

									@Override
									public void onAnimationRepeat(
											Animator animation) {
									}

									@Override
									public void onAnimationEnd(
											Animator animation) {
										// The scale is set explicitly to 1.0 so the icon is never
										// left partly scaled.
										ViewHelper.setScaleX(view, 1.0f);
										ViewHelper.setScaleY(view, 1.0f);
										// The flag flips before the request, so the redraw shows
										// the new icon at once; doZanNetWork then reads the
										// flipped value to build its parameters.
										if (bean.isZan()) {
											bean.setZan("0");
										} else {
											bean.setZan("1");
										}
										MyHaremCommentsAdapter.this
												.notifyDataSetChanged();
										doZanNetWork(bean);
									}

									@Override
									public void onAnimationCancel(
											Animator animation) {
										ViewHelper.setScaleX(view, 1.0f);
										ViewHelper.setScaleY(view, 1.0f);
									}
								}).start();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						ViewHelper.setScaleX(view, 1.0f);
						ViewHelper.setScaleY(view, 1.0f);
					}

				}).start();
	}
	
	/**
	 * Sends the bean's cd and pd with a boolean that is the opposite of the new flag: after liking
	 * it passes false, after unliking it passes true. The callbacks then keep the flag or flip it
	 * back.
	 */
	final void doZanNetWork(final My_Girl_Friend_Comments bean){
		Map<String, String> param = null;
		if ( bean.isZan() ) {
			param = APIHelper.getProductsZanParams( bean.getCd(), bean.getPd(), false);
		} else {
			param = APIHelper.getProductsZanParams( bean.getCd(), bean.getPd(), true);
		}
		final String data = VolleyUtils.converMapParamToStr(param);
		String url = "http://m.app.example/files/product_index.php";
		CommentZan_Pars pars = new CommentZan_Pars();
		// CommentZan_Pars parses the response, which is why onSucceed can cast the result to
		// CommentZan.
		NetRequest request = new AppRequestDataNoCacheAdapter(url, data, "",
				pars);
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult result) {
				if ( bean != null ) {
					// Revert the toggle made before the request
					if ( bean.isZan() ) {
						bean.setZan("0");
					} else {
						bean.setZan("1");
					}
					MyHaremCommentsAdapter.this.notifyDataSetChanged();
					result.toastFailStr(context);
				}
			}

			@Override
			public void onSucceed(NetResult result) {
				if ( bean != null ) {
					CommentZan commentZan = (CommentZan)result;
					// An sf of "1" keeps the toggle and updates the local store for the comment
					// and current user, saving a record when the bean is now liked and deleting it
					// when not. Any other sf flips the flag back, as a failure does, but without a
					// toast.
					if ( commentZan.getSf().equals("1") ) {
						if ( bean.isZan() ) {
							new CommentZanDao().saveData(bean.getCd(), AppContext.getInstance().getUserId_2());
						} else {
							CommentZanDao.delete(bean.getCd(), AppContext.getInstance().getUserId_2());
						}
						MyHaremCommentsAdapter.this.notifyDataSetChanged();
					} else {
						if ( bean.isZan() ) {
							bean.setZan("0");
						} else {
							bean.setZan("1");
						}
						MyHaremCommentsAdapter.this.notifyDataSetChanged();
					}
				}
			}
		});
		
		request.doRequest();
	}

	/**
	 * Holds each row's child views so that rebinding avoids findViewById calls.
	 */
	static class ViewHolder {
		public TextView priceView;
		public ImageView jingView;

		public TextView zanCount;
		public ImageView praiseView;
		public ImageView phoneView;

		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public RatingBar ratingBar;
		ImageView pic;
		TextView pinglun;
		TextView price;
		TextView title;
	}

	/**
	 * Replaces every item by clearing the shared list and then adding the new ones, and redraws
	 * the rows.
	 */
	public void refreshData(List<My_Girl_Friend_Comments> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}
}
