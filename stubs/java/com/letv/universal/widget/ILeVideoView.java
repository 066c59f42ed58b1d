// Stand-in for the LeTV player SDK's com.letv.universal.widget.ILeVideoView (not in the first commit,
// not served by any registry): the surface view the player draws into.
package com.letv.universal.widget;

import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

public interface ILeVideoView {
	View getMysef();

	SurfaceHolder getHolder();

	void setLayoutParams(ViewGroup.LayoutParams params);

	void setVideoLayout(int layout, float aspectRatio);

	void setVideoContainer(ViewGroup container);

	void onVideoSizeChange(int width, int height);

	void onVideoSizeChange(int videoWidth, int videoHeight, int sarNum);
}
