// Stand-in for a class of the LeCloud SDK (com.lecloud.js.http) that the first commit lacks: the delayed
// retry of a LeJsHttp request, sent over plain HTTP to the server that is current now.
package com.lecloud.js.http;

class RetryTask implements Runnable {
	private final LeJsHttp<?> http;

	RetryTask(LeJsHttp<?> http) {
		this.http = http;
	}

	@Override
	public void run() {
		http.volley();
	}
}
