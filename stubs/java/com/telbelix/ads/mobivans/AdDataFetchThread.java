// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.mobivans) that the first commit lacks: the
// background thread that fetches MVPWebView's ad (getData posts the result to its handler).
package com.telbelix.ads.mobivans;

class AdDataFetchThread extends Thread {
	private final MVPWebView view;

	AdDataFetchThread(MVPWebView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.getData();
	}
}
