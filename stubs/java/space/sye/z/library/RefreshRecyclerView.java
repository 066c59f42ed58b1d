// Stand-in for the RefreshRecyclerView library's space.sye.z.library.RefreshRecyclerView (JitPack only,
// not served): a RecyclerView with a pull-down refresh header and a load-more footer. Pulling down at
// the top past the threshold starts a refresh; scrolling to the last row starts a load;
// onRefreshCompleted() ends either, scrollToTop() goes back to the top.
package space.sye.z.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.listener.OnPullDownListener;
import space.sye.z.library.manager.RecyclerMode;

public class RefreshRecyclerView extends RecyclerView {
	static final String TEXT_PULL = "下拉刷新";
	static final String TEXT_RELEASE = "释放立即刷新";
	static final String TEXT_REFRESHING = "正在刷新...";
	static final String TEXT_LOAD_MORE = "上拉加载更多";
	static final String TEXT_LOADING = "正在加载...";

	private RecyclerMode mMode = RecyclerMode.NONE;
	private OnPullDownListener mPullDownListener;
	private OnBothRefreshListener mBothListener;
	private boolean mShowRefreshHeader = true;
	private TextView mRefreshHeader;
	private TextView mFooter;
	private boolean mRefreshing;
	private boolean mLoading;
	private float mDownY = -1;
	private final int mThreshold;

	public RefreshRecyclerView(Context context) {
		this(context, null);
	}

	public RefreshRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				if (dy > 0) {
					checkLoadMore();
				}
			}
		});
	}

	/** Headers are inflated against this view before the manager sets its layout manager. */
	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		if (getLayoutManager() == null) {
			return new RecyclerView.LayoutParams(getContext(), attrs);
		}
		return super.generateLayoutParams(attrs);
	}

	/** Whether the pull-down header is shown while pulling. */
	public void setRefreshHeaderView(boolean show) {
		mShowRefreshHeader = show;
	}

	public RecyclerMode getMode() {
		return mMode;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public boolean isLoadingMore() {
		return mLoading;
	}

	/** Ends a running pull-down refresh or load-more. */
	public void onRefreshCompleted() {
		mRefreshing = false;
		mLoading = false;
		setHeaderHeight(0);
		if (mFooter != null) {
			mFooter.setText(TEXT_LOAD_MORE);
		}
	}

	/** Back to the first row. */
	public void scrollToTop() {
		scrollToPosition(0);
	}

	public void setup(RecyclerMode mode, OnPullDownListener pullDown, OnBothRefreshListener both) {
		mMode = mode == null ? RecyclerMode.NONE : mode;
		mPullDownListener = pullDown;
		mBothListener = both;
	}

	public TextView createRefreshHeader(Context context) {
		mRefreshHeader = label(context, TEXT_PULL);
		mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return mRefreshHeader;
	}

	public TextView createFooter(Context context) {
		mFooter = label(context, TEXT_LOAD_MORE);
		mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mThreshold * 3 / 4));
		return mFooter;
	}

	private static TextView label(Context context, String text) {
		TextView v = new TextView(context);
		v.setGravity(Gravity.CENTER);
		v.setTextColor(Color.DKGRAY);
		v.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
		v.setText(text);
		return v;
	}

	private void setHeaderHeight(int height) {
		if (mRefreshHeader == null) {
			return;
		}
		ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
		lp.height = Math.max(0, height);
		mRefreshHeader.setLayoutParams(lp);
	}

	private int headerHeight() {
		return mRefreshHeader == null || mRefreshHeader.getLayoutParams() == null ? 0
				: mRefreshHeader.getLayoutParams().height;
	}

	private void checkLoadMore() {
		if (!mMode.loadMore() || mLoading || mRefreshing || mBothListener == null || getAdapter() == null) {
			return;
		}
		LayoutManager lm = getLayoutManager();
		if (lm == null || lm.getChildCount() == 0) {
			return;
		}
		View last = lm.getChildAt(lm.getChildCount() - 1);
		if (getChildAdapterPosition(last) == getAdapter().getItemCount() - 1) {
			mLoading = true;
			if (mFooter != null) {
				mFooter.setText(TEXT_LOADING);
			}
			mBothListener.onLoadMore();
		}
	}

	private void firePullDown() {
		mRefreshing = true;
		if (mRefreshHeader != null) {
			mRefreshHeader.setText(TEXT_REFRESHING);
		}
		setHeaderHeight(mShowRefreshHeader ? mThreshold : 0);
		if (mBothListener != null) {
			mBothListener.onPullDown();
		} else if (mPullDownListener != null) {
			mPullDownListener.onPullDown();
		}
	}

	/**
	 * The closed refresh header is row 0 with no height, which the layout manager leaves out when it
	 * reckons the offset: the list is at its top while row 0 or row 1 starts at the top edge.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		if (direction < 0 && mRefreshHeader != null && getChildCount() > 0 && getChildAdapterPosition(getChildAt(0)) <= 1
				&& getChildAt(0).getTop() >= getPaddingTop()) {
			return false;
		}
		return super.canScrollVertically(direction);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!mMode.pullDown() || mRefreshing || mLoading) {
			return super.onTouchEvent(e);
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY < 0 || canScrollVertically(-1)) {
				mDownY = e.getY();
			}
			float pulled = (e.getY() - mDownY) / 2;
			if (pulled > 0 && !canScrollVertically(-1)) {
				if (mShowRefreshHeader) {
					setHeaderHeight((int) pulled);
				}
				if (mRefreshHeader != null) {
					mRefreshHeader.setText(pulled >= mThreshold ? TEXT_RELEASE : TEXT_PULL);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float released = mDownY < 0 ? 0 : (e.getY() - mDownY) / 2;
			mDownY = -1;
			if (e.getActionMasked() == MotionEvent.ACTION_UP && released >= mThreshold && !canScrollVertically(-1)) {
				stopScroll();
				firePullDown();
				return true;
			}
			if (headerHeight() > 0) {
				setHeaderHeight(0);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(e);
	}
}
