/*
 * Immutable message that pairs an int flag with share data from AppShareViewMenu; both fields are
 * final and set only by the constructor.
 */
package com.mirara.gmmz.android.ui;

import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;

public class FragmentProductsInfo$Event {

	public final int flag;
	public final AppShareViewMenu.ShareData shareData;

	public FragmentProductsInfo$Event(int flag, AppShareViewMenu.ShareData shareData) {
		this.flag = flag;
		this.shareData = shareData;
	}

}
