package com.mirara.gmmz.android.ui;

/**
 * 查找点评 界面 中的操作类型
 */
enum FragmentFindCommentOptions {
	/**
	 * The kind of request in flight for a list. A null field means none is running.
	 */
	REFRESH, LOADMORE,
}
