/*
 * Fills code_scanner_result_item rows from CodeScannerResult items, using the same layout as the
 * history adapter. Every field is set on each call, so a recycled row shows no stale data. Unlike
 * the history adapter, it hides nothing and reads the rating and image URL without empty checks.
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

import com.app.zxing.beans.CodeScannerResult;
import com.mirara.gmmz.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CodeScannerResultAdapter extends BaseAdapter {
	private Context context;
	private List<CodeScannerResult> list;

	public CodeScannerResultAdapter(Context context,
			List<CodeScannerResult> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift when items are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CodeScannerResultViewHolder holder;
		// Views are looked up only when a row is first inflated; a reused row takes the cached
		// holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.code_scanner_result_item, parent,
					false);
			holder = new CodeScannerResultViewHolder(this);
			convertView.setTag(holder);
			holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.rb_number = (RatingBar) convertView.findViewById(R.id.rb_number);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_usernumber = (TextView) convertView
					.findViewById(R.id.tv_usernumber);
			holder.tv_nomal = (TextView) convertView.findViewById(R.id.tv_nomal);
		} else {
			holder = (CodeScannerResultViewHolder) convertView.getTag();
		}
		CodeScannerResult codeScannerResult = list.get(position);
		holder.tv_title.setText(codeScannerResult.getTitle());// 名称
		// getNumber must be non-null text that parses as a float, such as "3.5"; otherwise
		// toString or parseFloat throws and the row cannot be drawn.
		holder.rb_number.setRating(Float.parseFloat(codeScannerResult
				.getNumber().toString()));// 星星数
		holder.tv_price.setText(codeScannerResult.getNorm());// 价格
		holder.tv_usernumber.setText(codeScannerResult.getUsernumber());// 用户数
		holder.tv_nomal.setText(codeScannerResult.getCommnet());// 点评数
		// 设置图片
		Picasso.with(context)
				.load(codeScannerResult.getUrl())
				.centerCrop()
				.placeholder(R.drawable.image_placefolder_noborder120)
				.error(R.drawable.image_placefolder_noborder120)
				.resizeDimen(R.dimen.dimen_64, R.dimen.dimen_64)
				.into(holder.iv_goods);
		return convertView;
	}
}
