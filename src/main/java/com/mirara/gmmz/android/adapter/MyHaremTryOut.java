/*
 * Binds a list of try-out entries to rows that show a picture, two text fields, a review-status
 * label and a link for publishing a report. getView inflates a row once, caches its views in a
 * ViewHolder and rebinds every field on each call, because the list view hands rows back for
 * reuse. The list passed to the constructor is stored, not copied, so addMore and refreshData
 * change the caller's list in place and then tell the list view to redraw.
 */
package com.mirara.gmmz.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Try;
import com.mirara.gmmz.android.ui.ActivityWebView;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class MyHaremTryOut extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * When false, getView never sets the report link's visibility, so the link keeps whatever
	 * visibility the layout gives it.
	 */
	private boolean isSuccess = false;
	private List<My_Girl_Friend_Try> data;
	Activity context;

	public MyHaremTryOut(Activity context, List<My_Girl_Friend_Try> data, boolean isSuccess) {
		this.isSuccess = isSuccess;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	public void addMore(List<My_Girl_Friend_Try> list) {
		data.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public My_Girl_Friend_Try getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;

		// A null convertView means no row is available for reuse. Inflating with a null parent
		// means the layout root's own layout params are not applied.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_activity, null);
			mViewHolder = new ViewHolder();
			convertView.setTag(mViewHolder);
			mViewHolder.pic = (ImageView) convertView.findViewById(R.id.list_item_product_pic);
			mViewHolder.pinglun = (TextView) convertView.findViewById(R.id.list_item_product_pingshu);
			mViewHolder.price = (TextView) convertView.findViewById(R.id.list_item_product_info);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.list_item_product_tag);
			mViewHolder.try_whrite_report = (TextView) convertView.findViewById(R.id.try_whrite_report);
			mViewHolder.title.setTypeface(AppContext.getInstance().getTypeface());
			mViewHolder.price.setTypeface(AppContext.getInstance().getTypeface());
			mViewHolder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
			mViewHolder.try_whrite_report.setTypeface(AppContext.getInstance().getTypeface());

		} else {
			// A reused row still holds the previous entry's values, so every view below must be
			// set on every call; this is why the default status case clears the label.
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		final My_Girl_Friend_Try mgft = data.get(position);
		mViewHolder.title.setText(mgft.getPe());
		mViewHolder.price.setText(mgft.getTt());
		// getSs must hold a decimal integer, or parseInt throws NumberFormatException. Only the
		// values 1, 2 and 3 set a label and a colour; any other value clears the label.
		switch (Integer.parseInt(mgft.getSs())) {
		case 1:
			mViewHolder.pinglun.setText("正在审核...");
			mViewHolder.pinglun.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 2:
			mViewHolder.pinglun.setText("审核通过,请留意私信");
			mViewHolder.pinglun.setTextColor(context.getResources().getColor(R.color.green));
			break;
		case 3:
			mViewHolder.pinglun.setText("很遗憾，感谢您的参与");
			mViewHolder.pinglun.setTextColor(context.getResources().getColor(R.color.red));
			break;
		default:
			mViewHolder.pinglun.setText("");
			break;
		}
		// Both branches set the visibility so a reused row never keeps the previous entry's state.
		// Because "0" is the receiver of equals, a null flag hides the link instead of throwing.
		if (isSuccess) {
			if ("0".equals(mgft.getIsPublishReport())) {
				mViewHolder.try_whrite_report.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.try_whrite_report.setVisibility(View.GONE);
			}
		}

		// The listener is replaced on each bind so it captures this row's entry; otherwise a
		// reused row would open the page for the entry it showed before.
		mViewHolder.try_whrite_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityWebView.openSuccessURL(context,
						"http://m.example/m/?c=Mobile_AppPublishTryReport&tryid=" + mgft.getTd() + "&productid="
								+ mgft.getPd(),
						null, "2");
			}
		});

		// Binding into a reused ImageView replaces any earlier load Picasso had for it. The
		// default drawable shows while loading and again on failure.
		Picasso.with(context).load(mgft.getIl()).resizeDimen(R.dimen.imagesize_top_anim, R.dimen.imagesize_top_anim)
				.centerCrop().placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(mViewHolder.pic);
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row, so that reuse avoids repeated findViewById
	 * lookups.
	 */
	class ViewHolder {
		public ImageView pic;
		public TextView title;
		public TextView pinglun;
		public TextView price;
		public TextView try_whrite_report;

	}

	/**
	 * If the adapter's own list is passed in, clear empties it before addAll runs, and the result
	 * is an empty list.
	 */
	public void refreshData(List<My_Girl_Friend_Try> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}
}
