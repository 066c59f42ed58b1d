package com.mirara.gmmz.android.swiplistview;

/**
 * 给每一行造侧滑菜单.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
