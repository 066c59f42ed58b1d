/*
 * Caches one row's child views and is stored as the row's tag, so reused rows skip repeated
 * findViewById lookups.
 */
package com.app.zxing.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class CodeScannerHistoryViewHolder {
	final CodeScannerHistoryAdapter adapter;
	ImageView iv_goods;
	TextView tv_title, tv_price, tv_usernumber, tv_nomal;
	RatingBar rb_number;

	CodeScannerHistoryViewHolder(CodeScannerHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
