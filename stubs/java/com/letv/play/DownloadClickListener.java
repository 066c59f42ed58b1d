// Stand-in for a class of the LeTV player SDK (com.letv.play) that the first commit lacks: the skin's
// download button asks the download center for the video.
package com.letv.play;

import android.view.View;
import android.widget.Toast;

import com.lecloud.download.control.DownloadCenter;

class DownloadClickListener implements View.OnClickListener {
	private final DownloadCenter center;
	private final String uuid;
	private final String vuid;

	DownloadClickListener(DownloadCenter center, String uuid, String vuid) {
		this.center = center;
		this.uuid = uuid;
		this.vuid = vuid;
	}

	@Override
	public void onClick(View v) {
		if (center == null) {
			return;
		}
		boolean added = center.download(uuid, vuid);
		if (center.isShowMsg()) {
			Toast.makeText(v.getContext(), added ? "已加入下载" : "已在下载列表中", Toast.LENGTH_SHORT).show();
		}
	}
}
