// Stand-in for the RefreshRecyclerView library's space.sye.z.library.listener.OnBothRefreshListener
// (JitPack only, not served): pull-down and load-more (the list scrolled to its last row).
package space.sye.z.library.listener;

public interface OnBothRefreshListener {
	void onPullDown();

	void onLoadMore();
}
