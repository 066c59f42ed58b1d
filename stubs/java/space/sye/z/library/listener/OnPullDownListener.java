// Stand-in for the RefreshRecyclerView library's space.sye.z.library.listener.OnPullDownListener
// (JitPack only, not served): called when the user pulls the list down past the header.
package space.sye.z.library.listener;

public interface OnPullDownListener {
	void onPullDown();
}
