/*
 * Wraps a WebView (built as ObservableWebView) in the pull-to-refresh base, so that pulling past
 * the top or bottom of the page can be used to change article. Each setter stores its value and
 * then calls updateTexts. That keeps the header and footer labels in step with the current titles,
 * fallback texts and first/last flags, whatever order they are set in. The constructors call
 * updateTexts right after super, so mHeaderView and mFooterView must already exist once the base
 * constructor returns.
 */
package com.mirara.gmmz.android.lib.pullview.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.mirara.gmmz.android.lib.pullview.PullToRefreshBase;
import com.mirara.gmmz.android.widget.ObservableWebView;

/**
 * 文章页的 WebView：顶部下拉翻到上一篇，底部上拉翻到下一篇；头部、底部显示上一篇、下一篇的标题，
 * 第一篇、最后一篇时显示提示文字
 */
public class PullToChangePageWebView extends PullToRefreshBase<WebView> {

	private String mPreTitle;
	private String mNextTitle;
	private String mHeaderNormalText = "已经是第一篇了";
	private String mFooterNormalText = "已经是最后一篇了";
	private boolean mFirstPage;
	private boolean mLastPage;

	public PullToChangePageWebView(Context context) {
		super(context);
		updateTexts();
	}

	public PullToChangePageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateTexts();
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		return new ObservableWebView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		// Ready for pull-down only while the page is scrolled to its very top.
		return mRefreshableView.getScrollY() <= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		WebView web = mRefreshableView;
		// getContentHeight is in CSS pixels, so it is scaled by density to compare with the scroll
		// and view height in screen pixels; e.g. content 1000 at density 2 gives 2000 px.
		float contentHeight = web.getContentHeight() * web.getResources().getDisplayMetrics().density;
		// The one-pixel slack absorbs rounding from the float scaling, so a page scrolled fully to
		// the end still counts as at the bottom.
		return web.getScrollY() + web.getHeight() >= contentHeight - 1;
	}

	public void setPreTitle(String title) {
		mPreTitle = title;
		updateTexts();
	}

	public void setNextTitle(String title) {
		mNextTitle = title;
		updateTexts();
	}

	/** 第一篇时头部显示的文字 */
	public void setHeaderNormalText(String text) {
		if (text != null) {
			mHeaderNormalText = text;
		}
		updateTexts();
	}

	/** 最后一篇时底部显示的文字 */
	public void setFooterNormalText(String text) {
		if (text != null) {
			mFooterNormalText = text;
		}
		updateTexts();
	}

	public void isFirstPage(boolean first) {
		mFirstPage = first;
		updateTexts();
	}

	public void isLastPage(boolean last) {
		mLastPage = last;
		updateTexts();
	}

	public void hideHeaderView() {
		mHeaderView.setVisibility(View.INVISIBLE);
		// Besides hiding the label, this turns off pulling, so the top edge no longer reacts at
		// all.
		setPullRefreshEnabled(false);
	}

	/** 只隐藏头部（仍可下拉） */
	public void hideHeaderViewoNE() {
		mHeaderView.setVisibility(View.INVISIBLE);
	}

	public void hideFooterView() {
		mFooterView.setVisibility(View.INVISIBLE);
		setPullLoadEnabled(false);
	}

	private void updateTexts() {
		// The fallback text wins when this is the first page or no previous title is known; e.g.
		// not first and mPreTitle "A" gives "上一篇：A".
		mHeaderView.setText(mFirstPage || mPreTitle == null ? mHeaderNormalText : "上一篇：" + mPreTitle);
		mFooterView.setText(mLastPage || mNextTitle == null ? mFooterNormalText : "下一篇：" + mNextTitle);
	}
}
