// Stand-in for the LeCloud SDK's com.lecloud.ad.AdModel (not in the first commit, not served by any
// registry): the splice server's reply: per-ad spliced lengths ("ahs", comma separated) and the
// spliced stream's uri ("muri").
package com.lecloud.ad;

public class AdModel {
	private String mAhs;
	private String mMuri;

	public String getAhs() {
		return mAhs;
	}

	public void setAhs(String ahs) {
		mAhs = ahs;
	}

	public String getMuri() {
		return mMuri;
	}

	public void setMuri(String muri) {
		mMuri = muri;
	}
}
