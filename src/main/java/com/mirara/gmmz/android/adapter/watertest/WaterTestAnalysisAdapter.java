/*
 * Backs a list that mixes post items and product items and draws each kind with its own row
 * layout. getItemViewType picks the type from the item's runtime class. getView uses that type to
 * inflate a fresh row and fill a holder for it, or to read the holder back from a recycled row's
 * tag. Reading the tag back relies on the list reusing a row only for items of the same type,
 * which getViewTypeCount allows. All image loads are grouped under the tag passed to the
 * constructor.
 */
package com.mirara.gmmz.android.adapter.watertest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysis_PostItem;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysis_ProductItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class WaterTestAnalysisAdapter extends BaseAdapter {

	/**
	 * Must match the number of distinct values getItemViewType returns. Both type constants below
	 * lie in 0 to count minus one, as BaseAdapter requires.
	 */
	private final int view_type_count = 2;
	private final int view_post = 0;
	private final int view_product = 1;
	private Context mContext;
	private List<Object> mListData;
	private String imageLoadTag;
	/**
	 * Built once and shared by every post row's avatar load. Product icons load without it.
	 */
	Transformation transformation;

	public WaterTestAnalysisAdapter(Context mContext, List<Object> mListData,
			String imageLoadTag) {
		this.mContext = mContext;
		// The caller's list is stored as is, so later changes to it appear here. The caller must
		// still notify the adapter of those changes.
		this.mListData = mListData;
		this.imageLoadTag = imageLoadTag;
		// Created once here rather than per row, so every getView call reuses the same instance.
		transformation = UIHelper.getPicassoRoundedTrans(0, 90, -1);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return view_type_count;
	}

	@Override
	public int getItemViewType(int position) {
		Object o = getItem(position);
		// Any element that is not a post item is treated as a product, and getView then casts it
		// to SkinTestAnalysis_ProductItem. The list should therefore hold only these two item
		// types.
		if (o instanceof SkinTestAnalysis_PostItem) {
			return view_post;
		} else {
			return view_product;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object post_item = getItem(position);
		ViewHolderPost vhPost = null;
		ViewHolderProduct vhProduct = null;
		int view_type = getItemViewType(position);
		View rowView = null;
		// Fresh row: inflate the layout for this type, look up its children once, apply the app
		// typeface to its text views, and store the holder as the row's tag.
		if (convertView == null) {
			LayoutInflater vi = LayoutInflater.from(mContext);
			switch (view_type) {
			case view_post:
				// The parent is passed only so the row gets the right layout params. With false,
				// the list view does the attaching itself.
				rowView = vi.inflate(R.layout.tab_row_skintest_analysis_post,
						parent, false);
				vhPost = new ViewHolderPost(this);
				vhPost.titleView = rowView
						.findViewById(R.id._tab_row_skintest_analysis_title_post);
				vhPost.name = (TextView) rowView
						.findViewById(R.id.tab_row_skintest_analysis_user_name);
				vhPost.old = (TextView) rowView
						.findViewById(R.id.tab_row_skintest_analysis_user_old);
				vhPost.postTitle = (TextView) rowView
						.findViewById(R.id.tab_row_skintest_analysis_post_title);
				vhPost.userHead = (ImageView) rowView
						.findViewById(R.id.tab_row_skintest_analysis_user_head);
				vhPost.userSkinType = (ImageView) rowView
						.findViewById(R.id.tab_row_skintest_analysis_user_skintype);
				vhPost.isExport = (ImageView) rowView
						.findViewById(R.id.tab_row_skintest_analysis_export_icon);
				vhPost.name.setTypeface(AppContext.getInstance().getTypeface());
				vhPost.old.setTypeface(AppContext.getInstance().getTypeface());
				vhPost.postTitle.setTypeface(AppContext.getInstance()
						.getTypeface());
				rowView.setTag(vhPost);
				break;
			case view_product:
				rowView = vi.inflate(
						R.layout.row_skintest_analysis_store_product_layout,
						parent, false);
				vhProduct = new ViewHolderProduct(this);
				vhProduct.titleView = rowView
						.findViewById(R.id.row_product_layout_title_tv);
				vhProduct.efficacyView = (TextView) rowView
						.findViewById(R.id.row_product_efficacy_tv);
				vhProduct.specView = (TextView) rowView
						.findViewById(R.id.row_product_guige_tv);
				vhProduct.icon = (ImageView) rowView
						.findViewById(R.id.row_product_layout_image);
				vhProduct.commentView = (TextView) rowView
						.findViewById(R.id.row_product_comment_tv);
				vhProduct.price = (TextView) rowView
						.findViewById(R.id.row_product_layout_price_tv);
				vhProduct.title = (TextView) rowView
						.findViewById(R.id.row_product_layout_title);
				vhProduct.ratingBar = (RatingBar) rowView
						.findViewById(R.id.row_product_layout_star);
				vhProduct.efficacyView.setTypeface(AppContext.getInstance()
						.getTypeface());
				vhProduct.specView.setTypeface(AppContext.getInstance()
						.getTypeface());
				vhProduct.commentView.setTypeface(AppContext.getInstance()
						.getTypeface());
				vhProduct.price.setTypeface(AppContext.getInstance()
						.getTypeface());
				vhProduct.title.setTypeface(AppContext.getInstance()
						.getTypeface());
				rowView.setTag(vhProduct);
				break;
			default:
				break;
			}
		} else {
			// A recycled row already carries the holder for its own type, so the cast matches the
			// type computed above.
			rowView = convertView;
			switch (view_type) {
			case view_post:
				vhPost = (ViewHolderPost) rowView.getTag();
				break;
			case view_product:
				vhProduct = (ViewHolderProduct) rowView.getTag();
			default:
				break;
			}
		}
		// Binding runs for fresh and recycled rows alike. Each view state set below must therefore
		// be set on every branch, or values from the previously shown item would remain.
		switch (view_type) {
		case view_post:
			SkinTestAnalysis_PostItem postItem = (SkinTestAnalysis_PostItem) post_item;
			boolean isShow = postItem.isShowTitleView();
			String head_url = postItem.getAr();
			String name = postItem.getUe();
			String old = postItem.getAge();
			String title = postItem.getTt();
			String skinType = postItem.getFud();

			// The avatar is center-cropped to a square whose side is the header width dimension,
			// then rounded by the shared transformation. The same placeholder drawable is shown
			// while loading and on error.
			Picasso.with(mContext).load(head_url).centerCrop()
					.resizeDimen(R.dimen.item_listview_header_width, R.dimen.item_listview_header_width)
					.placeholder(AppContext.getHeaderPlaceDrawable(mContext))
					.error(AppContext.getHeaderPlaceDrawable(mContext))
					.tag(imageLoadTag).transform(transformation)
					.into(vhPost.userHead);

			vhPost.name.setText(name);
			vhPost.postTitle.setText(title);
			// Age shows only when it is non-empty and positive. For example, "25" is shown with a
			// suffix, while "0" or "" hides the view. INVISIBLE keeps the view's space, so the row
			// layout does not shift. A non-empty age must be numeric, since parseInt throws
			// otherwise.
			if (!StringUtils.isEmpty(old) && Integer.parseInt(old) > 0) {
				vhPost.old.setText(old + "岁");
				vhPost.old.setVisibility(View.VISIBLE);
			} else {
				vhPost.old.setVisibility(View.INVISIBLE);
			}
			// skinType must be non-null because equals is called on it. Codes "13" and "375" map
			// to the same icon. Any code not listed hides the icon but keeps its space.
			if (skinType.equals("13")) {
				vhPost.userSkinType.setImageResource(R.drawable.ic_skintype_13);
				vhPost.userSkinType.setVisibility(View.VISIBLE);
			} else if (skinType.equals("11")) {
				vhPost.userSkinType.setImageResource(R.drawable.ic_skintype_11);
				vhPost.userSkinType.setVisibility(View.VISIBLE);
			} else if (skinType.equals("12")) {
				vhPost.userSkinType.setImageResource(R.drawable.ic_skintype_12);
				vhPost.userSkinType.setVisibility(View.VISIBLE);
			} else if (skinType.equals("375")) {
				vhPost.userSkinType.setImageResource(R.drawable.ic_skintype_13);
				vhPost.userSkinType.setVisibility(View.VISIBLE);
			} else if (skinType.equals("10")) {
				vhPost.userSkinType.setImageResource(R.drawable.ic_skintype_10);
				vhPost.userSkinType.setVisibility(View.VISIBLE);
			} else {
				vhPost.userSkinType.setVisibility(View.INVISIBLE);
			}
			// Shows or hides the section header for each item. GONE removes its space entirely.
			// Setting it in both directions keeps a recycled row from carrying over the previous
			// item's header.
			if (isShow) {
				if (vhPost.titleView.getVisibility() == View.GONE)
					vhPost.titleView.setVisibility(View.VISIBLE);
			} else {
				if (vhPost.titleView.getVisibility() == View.VISIBLE)
					vhPost.titleView.setVisibility(View.GONE);
			}
			break;
		case view_product:
			SkinTestAnalysis_ProductItem productItem = (SkinTestAnalysis_ProductItem) post_item;
			boolean pdtIsShow = productItem.isShowTitleView();
			String pdt_ic_url = productItem.getIl();
			String pdt_title = productItem.getPe();
			String pdt_price = productItem.getPrice();
			String pdt_spec = productItem.getGuiGe();
			String pdt_efficacy = productItem.getPfy();
			String pdt_star_num = productItem.getPt();
			String pdt_comment_num = productItem.getPn();

			// Product icons get no rounding transformation and use one drawable as both
			// placeholder and error image, sized to a square of the product image width.
			Picasso.with(mContext)
					.load(pdt_ic_url)
					.centerCrop()
					.placeholder(R.drawable.product_icon)
					.resizeDimen(R.dimen.item_product_image_width,
							R.dimen.item_product_image_width)
					.error(R.drawable.product_icon).tag(imageLoadTag)
					.into(vhProduct.icon);

			vhProduct.title.setText(pdt_title);
			// Price, spec and efficacy get fixed label prefixes, while the comment count is shown
			// exactly as given.
			vhProduct.price.setText("价格：" + pdt_price);
			vhProduct.specView.setText("规格：" + pdt_spec);
			vhProduct.efficacyView.setText("功效：" + pdt_efficacy);
			// The star count must parse as a float, or parseFloat throws. For example, "4.5" sets
			// 4.5, which the rating bar then limits to its own maximum and step.
			vhProduct.ratingBar.setRating(Float.parseFloat(pdt_star_num));
			vhProduct.commentView.setText(pdt_comment_num);

			// Same header toggling as post rows, so recycled product rows also reset the header
			// for their new item.
			if (pdtIsShow) {
				if (vhProduct.titleView.getVisibility() == View.GONE)
					vhProduct.titleView.setVisibility(View.VISIBLE);
			} else {
				if (vhProduct.titleView.getVisibility() == View.VISIBLE)
					vhProduct.titleView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return rowView;
	}

}
