/*
 * Caches one result row's child views, so getView can reuse them from the row's tag instead of
 * searching again.
 */
package com.app.zxing.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class CodeScannerResultViewHolder {
	final CodeScannerResultAdapter adapter;
	ImageView iv_goods;
	TextView tv_title, tv_price, tv_usernumber, tv_nomal;
	RatingBar rb_number;

	CodeScannerResultViewHolder(CodeScannerResultAdapter adapter) {
		this.adapter = adapter;
	}
}
