/*
 * Holds the search bar's views (search and clear buttons, text field, layouts) together with the
 * FragmentFindComment that its constructor receives.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class FragmentFindCommentSearchViewHolder {
	/**
	 * 搜索按钮
	 */
	public ImageView image_search;
	public View searchBarLayout;
	public EditText edit_search;
	/**
	 * 清除文本
	 */
	public ImageView image_cancel;
	public View v_lose;

	final FragmentFindComment fragment;

	FragmentFindCommentSearchViewHolder(FragmentFindComment fragmentFindComment) {
		fragment = fragmentFindComment;
	}
}
