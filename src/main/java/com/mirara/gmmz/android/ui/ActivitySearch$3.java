package com.mirara.gmmz.android.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;

class ActivitySearch$3 implements TextView.OnEditorActionListener {

	final ActivitySearch search;

	ActivitySearch$3(ActivitySearch s) {
		search = s;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		boolean result = false;
		// Accepts the IME search action or an Enter key event. && binds tighter than ||, so a null
		// event is fine.
		if ((actionId == EditorInfo.IME_ACTION_SEARCH)
				|| event != null
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// The action is consumed even when the box is empty, but an empty key opens nothing.
			result = true;
			String key = search.mET_searchContent.getText().toString();
			if (!StringUtils.isEmpty(key)) {
				if (search.isPostQuckSearch()) {
					search.openPostResultListPageForResultBySearchAction(key);
				} else {
					search.openProductResultListPageForResultBySearchAction(key);
				}
			}
		} 
		
		return result;
	}
}
