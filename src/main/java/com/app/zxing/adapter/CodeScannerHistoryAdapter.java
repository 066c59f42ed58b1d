/*
 * Shows scan-history entries: each BarCodeResultTaa fills a recycled row through a cached
 * CodeScannerHistoryViewHolder, and the price and user-count lines are hidden when they are empty.
 * The adapter keeps the caller's list object and grows it with addMore. It records the size of the
 * latest batch so isMoreData can say whether another page may exist.
 */
package com.app.zxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zxing.beans.BarCodeResultTaa;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CodeScannerHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<BarCodeResultTaa> list;
	/**
	 * Size of the latest batch, from the constructor or from addMore, not the size of the whole
	 * list.
	 */
	private int addDataSize = 0;

	public CodeScannerHistoryAdapter(Context context,
			List<BarCodeResultTaa> list) {
		super();
		this.context = context;
		this.list = list;
		addDataSize = list.size();
	}

	/**
	 * Appends to the stored list in place and redraws; a batch of 7 sets addDataSize to 7, so
	 * isMoreData then returns false.
	 */
	public void addMore(List<BarCodeResultTaa> list) {
		addDataSize = list.size();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clearAllData() {
		this.list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BarCodeResultTaa getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CodeScannerHistoryViewHolder holder;
		// Only a newly inflated row looks up its views and sets the app typeface; a reused row
		// takes its holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.code_scanner_result_item, parent,
					false);
			holder = new CodeScannerHistoryViewHolder(this);
			convertView.setTag(holder);
			holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.rb_number = (RatingBar) convertView.findViewById(R.id.rb_number);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_usernumber = (TextView) convertView
					.findViewById(R.id.tv_usernumber);
			holder.tv_nomal = (TextView) convertView.findViewById(R.id.tv_nomal);
			holder.tv_title.setTypeface(AppContext.getInstance().getTypeface());
			holder.tv_price.setTypeface(AppContext.getInstance().getTypeface());
			holder.tv_usernumber.setTypeface(AppContext.getInstance()
					.getTypeface());
			holder.tv_nomal.setTypeface(AppContext.getInstance().getTypeface());
		} else {
			holder = (CodeScannerHistoryViewHolder) convertView.getTag();
		}
		BarCodeResultTaa barCodeResultTaa = list.get(position);

		// Titles of 40 or more characters keep only their first 40, so a 45-character name shows
		// 40 characters. getPe must not be null, which parse ensures.
		if (barCodeResultTaa.getPe().length() >= 40) {
			holder.tv_title.setText(barCodeResultTaa.getPe()
					.substring(0, 40));// 名称
		} else {
			holder.tv_title.setText(barCodeResultTaa.getPe());// 名称
		}
		// An empty score (none in the reply) shows no stars. Otherwise it must parse as a float.
		// For example, "4.5" shows four and a half stars.
		holder.rb_number.setRating(StringUtils.isEmpty(barCodeResultTaa.getScore()) ? 0
				: Float.parseFloat(barCodeResultTaa.getScore().toString()));// 星星数
		// 判断价格
		holder.tv_price.setVisibility(View.VISIBLE);
		// The line above makes the price visible again because a recycled row may have been
		// hidden, and the user-count line is reset the same way. Price "12" with unit "500ml"
		// shows ￥12/500ml, price alone shows ￥12, and unit alone shows just the unit. When both
		// are empty, the line is hidden.
		if (!StringUtils.isEmpty(barCodeResultTaa.getPrice())
				&& !StringUtils.isEmpty(barCodeResultTaa.getPsy())) {
			holder.tv_price.setText("￥" + barCodeResultTaa.getPrice() + "/"
					+ barCodeResultTaa.getPsy());
		} else if (!StringUtils.isEmpty(barCodeResultTaa.getPrice())
				&& StringUtils.isEmpty(barCodeResultTaa.getPsy())) {
			holder.tv_price.setText("￥" + barCodeResultTaa.getPrice());
		} else if (StringUtils.isEmpty(barCodeResultTaa.getPrice())
				&& !StringUtils.isEmpty(barCodeResultTaa.getPsy())) {
			holder.tv_price.setText(barCodeResultTaa.getPsy());
		} else if (StringUtils.isEmpty(barCodeResultTaa.getPrice())
				&& StringUtils.isEmpty(barCodeResultTaa.getPsy())) {
			holder.tv_price.setVisibility(View.GONE);
		}
		// 判断用户数
		holder.tv_usernumber.setVisibility(View.VISIBLE);
		if (!StringUtils.isEmpty(barCodeResultTaa.getPn())) {
			holder.tv_usernumber
					.setText(barCodeResultTaa.getPn() + "人想用");
		} else {
			holder.tv_usernumber.setVisibility(View.GONE);
		}
		// 判断点评数
		if (!StringUtils.isEmpty(barCodeResultTaa.getWn())) {
			holder.tv_nomal.setText(barCodeResultTaa.getWn() + "人点评");
		} else {
			// Clearing the text keeps a recycled row from showing the previous item's review
			// count.
			holder.tv_nomal.setText("");
		}
		// 设置图片
		if (!StringUtils.isEmpty(barCodeResultTaa.getUrl())) {
			Picasso.with(context)
					.load(barCodeResultTaa.getUrl())
					.centerCrop()
					.placeholder(R.drawable.image_placefolder_noborder120)
					.error(R.drawable.image_placefolder_noborder120)
					.resizeDimen(R.dimen.dimen_64, R.dimen.dimen_64)
					.into(holder.iv_goods);
		} else {
			// Cancelling the request stops an image still loading for this view's previous item
			// from landing after the view is reused.
			Picasso.with(context).cancelRequest(holder.iv_goods);
			holder.iv_goods.setImageDrawable(null);
		}
		return convertView;
	}

	public boolean isMoreData() {
		// True when the latest batch had 10 or more items, such as a first page of exactly 10.
		if (addDataSize >= 10) {
			return true;
		}
		return false;
	}
}
