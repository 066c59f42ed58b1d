// Stand-in for the RefreshRecyclerView library's space.sye.z.library.manager.RecyclerMode (JitPack only,
// not served): which ends of the list refresh. TOP = pull-down, BOTTOM = load-more, BOTH = both.
package space.sye.z.library.manager;

public enum RecyclerMode {
	NONE, TOP, BOTTOM, BOTH;

	public boolean pullDown() {
		return this == TOP || this == BOTH;
	}

	public boolean loadMore() {
		return this == BOTTOM || this == BOTH;
	}
}
