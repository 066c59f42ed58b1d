/*
 * Feeds a RecyclerView with two kinds of rows: type 0 shows a square picture with a title, and
 * type 1 shows a full-width picture with a fixed 600:306 aspect ratio and a tag. The kind of row
 * at position i is read from a second list, viewType, which must match listItems in length and
 * order. setFirstData installs both lists by reference, and setData or setLoadmoreData append to
 * them, so setFirstData has to run first. None of these setters notifies the RecyclerView; the
 * caller does that. Picture sizes are computed once, in the constructor, from the screen width.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.NewBrandEvaluationBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewBrandEvaluationApdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final int TYPE_ONE = 0;
	private final int TYPE_TWO = 1;
	/**
	 * Reference width and height that set the aspect ratio of type-1 pictures.
	 */
	private int orange_image_width = 600;
	private int orange_iamge_height = 306;
	private Context context;
	private List<NewBrandEvaluationBean> listItems;
	private List<Integer> viewType;
	/**
	 * Set once by initImageSize. The "_new" pair sizes type-0 pictures and the plain pair sizes
	 * type-1 pictures.
	 */
	int imageViewHeight_new, imageViewHeight, imageViewWidth_new, imageViewWidth;

	public NewBrandEvaluationApdater(Context c) {
		this.context = c;
		initImageSize();
	}

	/**
	 * Multiplying before dividing keeps precision in integer math. For a 1080-pixel screen: 1080 *
	 * 306 / 600 = 550 (550.8 truncated), and type-0 pictures are 1080 by 1080.
	 */
	private void initImageSize() {
		imageViewWidth = AppContext.getInstance().getScreenWidth(context);
		imageViewHeight = (imageViewWidth * orange_iamge_height) / orange_image_width;

		imageViewWidth_new = imageViewWidth;
		imageViewHeight_new = imageViewWidth_new;

	}

	@Override
	public int getItemCount() {
		// Reports zero rows until setFirstData supplies a list.
		return listItems == null ? 0 : listItems.size();
	}

	public NewBrandEvaluationBean getItemPorsition(int position) {
		return listItems.get(position);
	}

	/**
	 * Any stored value other than 1 maps to TYPE_ONE; for example, 5 gives 0.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = this.viewType.get(position);
		int type2 = TYPE_ONE;
		switch (type) {
		case 0:
			type2 = TYPE_ONE;
			break;
		case 1:
			type2 = TYPE_TWO;
			break;
		default:
			type2 = TYPE_ONE;
		}
		return type2;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The holder's class, chosen in onCreateViewHolder from the view type, decides which image
		// URL and size are used: getNtl at the square size or getTl at the wide size.
		if (viewHolder instanceof ViewHolder1) {
			ViewHolder1 holder = (ViewHolder1) viewHolder;
			NewBrandEvaluationBean newBrandEvaluationBean = listItems.get(i);
			Picasso.with(context).load(newBrandEvaluationBean.getNtl()).resize(imageViewWidth_new, imageViewHeight_new)
					.placeholder(R.drawable.default_image).error(R.drawable.default_image).centerCrop()
					.into(holder.iv_bigPic);
			holder.tv_title.setText(newBrandEvaluationBean.getTe());

		} else if (viewHolder instanceof ViewHolder2) {
			ViewHolder2 holder = (ViewHolder2) viewHolder;
			NewBrandEvaluationBean newBrandEvaluationBean = listItems.get(i);
			Picasso.with(context).load(newBrandEvaluationBean.getTl()).resize(imageViewWidth, imageViewHeight)
					.placeholder(R.drawable.default_image).error(R.drawable.default_image).centerCrop()
					.into(holder.iv_smallpic);
			holder.tv_smallTv.setText(newBrandEvaluationBean.getTe());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		if (viewType == TYPE_ONE) {
			View view = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.recyclerview_item_newbrand_evaluation, viewGroup, false);
			viewHolder = new ViewHolder1(view);
		} else if (viewType == TYPE_TWO) {
			View view = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.recyclerview_item_delicat_fruit, viewGroup, false);
			viewHolder = new ViewHolder2(view);
		}

		return viewHolder;
	}

	/**
	 * Behaves the same as setLoadmoreData, and throws if setFirstData has not yet supplied
	 * non-null lists.
	 */
	public void setData(List<NewBrandEvaluationBean> list, List<Integer> viewType) {
		this.listItems.addAll(list);
		this.viewType.addAll(viewType);
	}

	/**
	 * The lists are kept by reference, so later appends go into the caller's lists.
	 */
	public void setFirstData(List<NewBrandEvaluationBean> list, List<Integer> viewtype) {
		this.listItems = list;
		this.viewType = viewtype;
	}

	public void setLoadmoreData(List<NewBrandEvaluationBean> list, List<Integer> viewtype) {
		this.listItems.addAll(list);
		this.viewType.addAll(viewtype);
	}

	/**
	 * Inner, not static, so that it can read the adapter's precomputed picture height.
	 */
	public class ViewHolder1 extends RecyclerView.ViewHolder {
		public ImageView iv_bigPic;
		public TextView tv_title;

		public ViewHolder1(View itemView) {
			super(itemView);
			iv_bigPic = (ImageView) itemView.findViewById(R.id.iv_bigpic);
			tv_title = (TextView) itemView.findViewById(R.id.tv_newbrand_evaluation);
			tv_title.setTypeface(AppContext.getInstance().getTypeface());
			// Setting the height at creation fixes the row size before the image arrives, so rows
			// do not jump when loading finishes.
			iv_bigPic.getLayoutParams().height = imageViewHeight_new;
		}
	}

	public class ViewHolder2 extends RecyclerView.ViewHolder {

		TextView tv_smallTv;
		ImageView iv_smallpic;

		public ViewHolder2(View itemView) {
			super(itemView);
			iv_smallpic = (ImageView) itemView.findViewById(R.id.iv_smallPic);
			tv_smallTv = (TextView) itemView.findViewById(R.id.tv_smallTag);
			tv_smallTv.setTypeface(AppContext.getInstance().getTypeface());
			iv_smallpic.getLayoutParams().height = imageViewHeight;
		}

	}

}
