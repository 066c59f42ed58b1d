// Stand-in for a class of the LeCloud SDK (com.lecloud.js.webview) that the first commit lacks, under the
// decompiled name JavaJsProxy uses: the thread factory of its single JS worker thread.
package com.lecloud.js.webview;

import java.util.concurrent.ThreadFactory;

class JavaJsProxy$MyThreadFactory implements ThreadFactory {
	private final JavaJsProxy proxy;

	JavaJsProxy$MyThreadFactory(JavaJsProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, JavaJsProxy.TAG);
		t.setDaemon(true);
		return t;
	}
}
