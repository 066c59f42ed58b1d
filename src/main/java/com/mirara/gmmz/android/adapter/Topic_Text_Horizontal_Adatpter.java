/*
 * Binds a list of CopyWritingText items to rows that show a title in the app typeface and a square
 * icon loaded by Picasso. The adapter keeps the caller's list by reference and reads it on every
 * call, so changes appear after notifyDataSetChanged. getView recycles rows through a ViewHolder
 * stored as the row's tag.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.CopyWritingText;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Topic_Text_Horizontal_Adatpter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CopyWritingText> data;
	private Context context;

	public Topic_Text_Horizontal_Adatpter(Context context, List<CopyWritingText> adapterData) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		data = adapterData;
	}

	@Override
	public int getCount() {
		// The list must be non-null, because the size is read without a check.
		return data.size();
	}

	@Override
	public CopyWritingText getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Child lookups and the typeface setup run only when a row is first inflated; recycled
		// rows take the same holder back from the tag.
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the list's layout params without
			// attaching the row, which the list does itself.
			convertView = inflater.inflate(R.layout.adapter_topic_text_horizontal_item, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.title = (TextView) convertView.findViewById(R.id.tv);
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.imageview = (ImageView) convertView.findViewById(R.id.iv);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CopyWritingText topic_Text = data.get(position);
		holder.title.setText(topic_Text.getTt());
		// Both axes use the topic_demo_img_w_h dimension and the result is center-cropped; the
		// transparent drawable shows while the icon loads and if it fails.
		Picasso.with(context).load(topic_Text.getIcon()).resizeDimen(R.dimen.topic_demo_img_w_h, R.dimen.topic_demo_img_w_h).placeholder(R.drawable.ic_default_transparent_bg).centerCrop()
				.error(R.drawable.ic_default_transparent_bg).into(holder.imageview);
		return convertView;
	}

	/**
	 * Inner holder that caches the title and icon views so each bind skips findViewById.
	 */
	class ViewHolder {
		public TextView title;
		public ImageView imageview;
	}
}
