// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.mobivans) that the first commit lacks: "取消" on
// the call dialog of a tel: ad link closes it.
package com.telbelix.ads.mobivans;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	private final MVPWebView view;

	DialogCancelListener(MVPWebView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
