// Stand-in for a class of the MVP ad SDK (com.telbelix.ads) that the first commit lacks: DownLoadService's
// main-thread handler. A finished download updates the notification so that tapping it opens the
// package installer; a failed one says so. Either way the service stops.
package com.telbelix.ads;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

class DownloadHandler extends Handler {
	private final DownLoadService service;

	DownloadHandler(DownLoadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		DownLoadService.downloading = false;
		if (service.notificationManager != null && service.notificationBuilder != null) {
			if (msg.what == DownloadRunnable.DONE && msg.obj instanceof File) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pi = PendingIntent.getActivity(service, 0, install,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				service.notificationManager.notify(0, service.notificationBuilder.setContentText("下载完成，点击安装")
						.setProgress(0, 0, false).setContentIntent(pi).setAutoCancel(true).build());
			} else {
				service.notificationManager.notify(0, service.notificationBuilder.setContentText("下载失败")
						.setProgress(0, 0, false).setAutoCancel(true).build());
			}
		}
		service.stopSelf();
	}
}
