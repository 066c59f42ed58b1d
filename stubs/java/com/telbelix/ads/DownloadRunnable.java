// Stand-in for a class of the MVP ad SDK (com.telbelix.ads) that the first commit lacks: the background
// download of DownLoadService. It makes the download folder, downloads the file and tells the service's
// handler: what 1 with the file when done, what 0 when it failed.
package com.telbelix.ads;

import android.os.Message;

class DownloadRunnable implements Runnable {
	static final int FAILED = 0;
	static final int DONE = 1;

	private final DownLoadService service;

	DownloadRunnable(DownLoadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message msg = service.handler.obtainMessage(FAILED);
		try {
			if (service.downloadFile == null) {
				throw new IllegalStateException("no external storage");
			}
			if (!service.downloadDir.isDirectory() && !service.downloadDir.mkdirs()) {
				throw new IllegalStateException("cannot create " + service.downloadDir);
			}
			if (service.download(service.downloadUrl, service.downloadFile) > 0) {
				msg = service.handler.obtainMessage(DONE, service.downloadFile);
			}
		} catch (Exception e) {
			msg = service.handler.obtainMessage(FAILED, e.getMessage());
		}
		service.handler.sendMessage(msg);
	}
}
