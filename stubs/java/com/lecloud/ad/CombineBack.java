// Stand-in for the LeCloud SDK's com.lecloud.ad.CombineBack (not in the first commit, not served by any
// registry): the splice server's answer (state 1 with the model, 0 with null).
package com.lecloud.ad;

public interface CombineBack {
	void onEvent(int state, AdModel combine);
}
