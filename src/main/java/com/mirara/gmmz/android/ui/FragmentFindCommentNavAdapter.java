/*
 * Feeds the header GridView with navigation cells, each a frame sized to about a quarter of the
 * screen width and holding an image that Picasso loads from the item's cfl address. upDate
 * replaces the whole data set, and FragmentFindComment calls isDownLoadItem to decide whether a
 * clicked cell should open a product list.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FindCommentNav;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragmentFindCommentNavAdapter extends BaseAdapter {

	private final Context context;
	private int mItemHeight = 0;
	private AbsListView.LayoutParams mImageViewLayoutParams;
	private List<FindCommentNav> data;

	public FragmentFindCommentNavAdapter(Activity context) {
		super();
		// Stash the context
		this.context = context;
		int imageWidth = AppContext.getInstance().getScreenWidth(context);
		// For a 1080-wide screen, (1080-3)/4 = 269, minus the dimen_1 size, gives the cell height
		// used for the layout and the image resize.
		int imageHeight = (imageWidth - 3) / 4;
		imageHeight -= context.getResources().getDimensionPixelSize(R.dimen.dimen_1);
		mItemHeight = imageHeight;
		mImageViewLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
		data = new ArrayList<FindCommentNav>();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int id) {
		// Every item reports id 0; the click handler works from the position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		FrameLayout framLayout = new FrameLayout(context);
		framLayout.setBackgroundResource(R.drawable.grid_item_normal_child);
		framLayout.setLayoutParams(mImageViewLayoutParams);

		ImageView imageView = new ImageView(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.find_comment_hot_marin_top);
		framLayout.addView(imageView, layoutParams);

		Object item = getItem(position);
		if (item instanceof Integer) {
			int resId = (Integer) item;
			imageView.setImageResource(resId);
		} else if (item instanceof FindCommentNav) {
			FindCommentNav nav = (FindCommentNav) item;
			String url = nav.getCfl();
			// An empty address leaves the image blank; otherwise the image is resized to a square
			// of the cell height, centred, with the default photo shown while loading and on
			// error.
			if (!StringUtils.isEmpty(url)) {
				Picasso.with(context).load(url).resize(mItemHeight, mItemHeight).centerInside()
						.placeholder(R.drawable.default_empty_photo).error(R.drawable.default_empty_photo)
						.into(imageView);
			}
		}

		return framLayout;
	}

	/**
	 * True only for FindCommentNav entries, the kind that upDate stores.
	 */
	public boolean isDownLoadItem(int position) {
		Object item = getItem(position);
		if (item instanceof Integer) {
			return false;
		} else if (item instanceof FindCommentNav) {
			return true;
		}
		return false;
	}

	/**
	 * The list must not be null; its contents are copied into the adapter's own list before the
	 * grid is notified.
	 */
	public void upDate(List<FindCommentNav> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}
}
