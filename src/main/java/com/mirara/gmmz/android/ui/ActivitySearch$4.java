package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.StringUtils;

class ActivitySearch$4 implements View.OnFocusChangeListener {

	final ActivitySearch search;

	ActivitySearch$4(ActivitySearch s) {
		search = s;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only ever shows the delete button. Hiding it is left to the TextWatcher when the text
		// becomes empty.
		if (hasFocus
				&& !StringUtils.isEmpty(search.mET_searchContent.getText()
						.toString()))
			search.mV_delete.setVisibility(View.VISIBLE);
	}
}
