// Stand-in for the LeCloud SDK's com.lecloud.ad.AdCallBack (not in the first commit, not served by any
// registry): AdManager's answer. state 1: ads spliced (uri, total duration, ads); 2: splicing failed;
// 3: no ads.
package com.lecloud.ad;

import com.lecloud.ad.types.BaseAdElement;

import java.util.ArrayList;

public interface AdCallBack {
	void onAdBack(int state, String uri, int duration, ArrayList<BaseAdElement> ads);
}
