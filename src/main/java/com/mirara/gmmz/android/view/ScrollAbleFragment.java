package com.mirara.gmmz.android.view;

import com.mirara.gmmz.android.ui.comm.FragmentBase;

/**
 * 首页分页的基类: 每页交出自己的列表视图, ScrollableLayout 据此判断头部与列表谁先滚.
 */
public abstract class ScrollAbleFragment extends FragmentBase implements ScrollableHelper.ScrollableContainer {
}
