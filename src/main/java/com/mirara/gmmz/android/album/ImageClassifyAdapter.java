/*
 * Adapts a list of album folders to list rows that are built in code. Each row shows a 60 dp
 * cover, the folder name and "(count)". getView builds a row only when it has no view to recycle,
 * keeps the child views in a Holder stored as the view's tag, and rebinds them for each position.
 * The cover is loaded with Picasso from the first picture's thumbnail, or from its full image when
 * there is no thumbnail.
 */
package com.mirara.gmmz.android.album;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 相册文件夹列表: 每行是封面(第一张图)、文件夹名和张数.
 */
public class ImageClassifyAdapter extends BaseAdapter {

	private final Context context;
	private final List<ImageBucket> dataList;

	/**
	 * The list is kept by reference, so changes the caller makes to it show after
	 * notifyDataSetChanged.
	 */
	public ImageClassifyAdapter(Context context, List<ImageBucket> list) {
		this.context = context;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		// A null list gives no rows; getItem and getView do not check for null, but the list view
		// does not call them when the count is 0.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class Holder {
		ImageView cover;
		TextView name;
		TextView count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Padding and cover size are given in dp and converted to pixels through
			// CommonUtil.dip2px.
			int pad = CommonUtil.dip2px(context, 8);
			row.setPadding(pad, pad, pad, pad);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			int size = CommonUtil.dip2px(context, 60);
			holder.cover = new ImageView(context);
			holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.cover, new LinearLayout.LayoutParams(size, size));
			holder.name = new TextView(context);
			holder.name.setPadding(pad, 0, pad, 0);
			holder.name.setTextColor(0xff333333);
			row.addView(holder.name);
			holder.count = new TextView(context);
			holder.count.setTextColor(0xff999999);
			row.addView(holder.count);
			convertView = row;
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its Holder, so only the data binding below runs.
			holder = (Holder) convertView.getTag();
		}
		ImageBucket bucket = dataList.get(position);
		holder.name.setText(bucket.bucketName);
		// Shows the stored count field, which can differ from the size of imageList.
		holder.count.setText("(" + bucket.count + ")");
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			ImageItem first = bucket.imageList.get(0);
			// The thumbnail is preferred because it is smaller to decode than the full image.
			String path = first.thumbnailPath != null ? first.thumbnailPath : first.imagePath;
			if (path != null) {
				Picasso.with(context).load(new File(path)).fit().centerCrop().into(holder.cover);
			}
		} else {
			// Clears the cover of an empty folder so that a recycled row does not keep the
			// previous folder's image.
			holder.cover.setImageDrawable(null);
		}
		return convertView;
	}
}
