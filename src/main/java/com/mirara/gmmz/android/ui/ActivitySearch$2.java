package com.mirara.gmmz.android.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fendanor.volleybox.VolleyUtils;

/**
 * Keeps the list in step with the search box text.
 */
class ActivitySearch$2 implements TextWatcher {

	final ActivitySearch search;

	ActivitySearch$2(ActivitySearch s) {
		search = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Drops the in-flight quick search before each edit, so a reply for older text cannot
		// replace the list.
		VolleyUtils.getInstance().cancelRequest(search.net_flag);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text shows the mode's history; other text starts a quick search. In reply mode,
		// product mode does neither.
		if (search.mET_searchContent.getText().toString() == null
				|| search.mET_searchContent.getText().toString().equals("")) {
			search.mV_delete.setVisibility(View.INVISIBLE);
			if (search.isPostQuckSearch()) {
				search.doPostHistory();
			} else {
				if (search.mType == ActivityFindComment.TYPE.COMM)
					search.doProductHistory();
			}
		} else {
			search.mV_delete.setVisibility(View.VISIBLE);
			if (search.isPostQuckSearch()) {
				search.doPostQuckSearch(search.mET_searchContent.getText()
						.toString());
			} else {
				if (search.mType == ActivityFindComment.TYPE.COMM)
					search.doProductQuckSearch(search.mET_searchContent
							.getText().toString());
			}
		}
	}
}
