// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.mobivans) that the first commit lacks: "确定" on
// the call dialog of a tel: ad link opens the dialer with the number.
package com.telbelix.ads.mobivans;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	private final MVPWebView view;

	DialogConfirmListener(MVPWebView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + view.url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.context.startActivity(intent);
		dialog.dismiss();
	}
}
