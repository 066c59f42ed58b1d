/*
 * Builds the rows of a post list, each with an author avatar, author name, title, view and reply
 * counts, and a cover image. The list passed to the constructor is kept and changed in place by
 * addMore and refreshData, and both notify the view afterwards. Image sizes are worked out once
 * from the screen width, and one rounded transformation is shared by every avatar load. Tapping an
 * avatar opens the author's page in ActivityGuiFang.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Learn_makeup_item_item;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class GvItemLvItemAdapter extends BaseAdapter {
	Activity context;
	LayoutInflater inflater;
	Transformation transformation;

	private ArrayList<Learn_makeup_item_item> mList;
	private int imageViewWidth, imageViewHeight;
	/**
	 * Reference shape for cover images. Only the ratio 174:296 matters, since the real size comes
	 * from the screen.
	 */
	private final int orange_image_width = 296;
	private final int orange_iamge_height = 174;

	public GvItemLvItemAdapter(Activity context,
			ArrayList<Learn_makeup_item_item> mList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mList = mList;
		calculateImageSize(context);
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);

	}

	private void calculateImageSize(Activity activity) {
		int spacing = activity.getResources().getDimensionPixelSize(
				R.dimen.DESIGN_25PX);
		int screenWidth = AppContext.getInstance().getScreenWidth(activity);
		// Half the screen minus one spacing gap. For example, a 1080px screen with a 30px gap
		// gives (1080-30)/2 = 525, and the height is 525*174/296 = 308 after integer division.
		// Multiplying before dividing keeps the rounding loss to one step.
		imageViewWidth = (screenWidth - spacing) / 2;
		imageViewHeight = imageViewWidth * orange_iamge_height
				/ orange_image_width;
	}

	/**
	 * Appends to the same list object given to the constructor, so the caller's list grows too.
	 */
	public void addMore(List<Learn_makeup_item_item> data) {
		mList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewholder;
		if (view == null) {
			view = inflater.inflate(R.layout.gridview_item2, parent, false);
			viewholder = new ViewHolder(this);
			viewholder.iv_item_gridview = (ImageView) view
					.findViewById(R.id.iv_item_gridview);
			viewholder.home_header_iamgeview = (ImageView) view
					.findViewById(R.id.home_header_iamgeview);
			viewholder.tv_postusername_homelist = (TextView) view
					.findViewById(R.id.tv_postusername_homelist);

			viewholder.tv_posttitle_homelist = (TextView) view
					.findViewById(R.id.tv_posttitle_homelist);
			viewholder.tv_postlove_homelist = (TextView) view
					.findViewById(R.id.tv_postlove_homelist);
			viewholder.tv_postreplay_homelist = (TextView) view
					.findViewById(R.id.tv_postreplay_homelist);
			// Typefaces are set only when the row is first inflated. Recycled rows keep them, so
			// they need not be set again on bind.
			viewholder.tv_postusername_homelist.setTypeface(AppContext
					.getInstance().getTypeface());
			viewholder.tv_posttitle_homelist.setTypeface(AppContext
					.getInstance().getTypeface());
			viewholder.tv_postlove_homelist.setTypeface(AppContext
					.getInstance().getTypeface());
			viewholder.tv_postreplay_homelist.setTypeface(AppContext
					.getInstance().getTypeface());
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}

		final Learn_makeup_item_item itemData = (Learn_makeup_item_item) getItem(position);
		if (itemData != null) {
			Picasso.with(context)
					.load(itemData.getAvatar())
					.transform(transformation)
					.fit()
					.centerCrop()
					.placeholder(
							AppContext
									.getHeaderPlaceDrawable(context))
					.error(AppContext.getHeaderPlaceDrawable(context))
					.into(viewholder.home_header_iamgeview);
			// The listener is replaced on every bind, so a recycled row opens the author of the
			// item it now shows, captured through the final itemData.
			viewholder.home_header_iamgeview
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							ActivityGuiFang.open(context,
									itemData.getAuthorid());

						}
					});
			viewholder.tv_postusername_homelist.setText(itemData.getAuthor());
			viewholder.tv_posttitle_homelist.setText(itemData.getSubject());
			viewholder.tv_postlove_homelist.setText(itemData.getViews());
			viewholder.tv_postreplay_homelist.setText(itemData.getReplies());
			// The cover is resized to the computed half-width size and cropped to fill it.
			Picasso.with(context).load(itemData.getImg())
					.resize(imageViewWidth, imageViewHeight).centerCrop()
					.placeholder(R.drawable.temp_productinf_suare1)
					.error(R.drawable.temp_productinf_suare1)
					.into(viewholder.iv_item_gridview);
		}

		return view;
	}

	/**
	 * Replaces the contents in place rather than swapping the reference, so the caller's list and
	 * this adapter's list stay the same object.
	 */
	public void refreshData(List<Learn_makeup_item_item> data) {
		mList.clear();
		mList.addAll(data);
		notifyDataSetChanged();

	}

	static class ViewHolder {
		ImageView iv_item_gridview;
		TextView tv_postlove_homelist, tv_postreplay_homelist;
		TextView tv_postusername_homelist, tv_posttitle_homelist;
		ImageView home_header_iamgeview;

		final GvItemLvItemAdapter adapter;

		ViewHolder(GvItemLvItemAdapter gvitemLvItemAdapter) {
			adapter = gvitemLvItemAdapter;
		}
	}

}
