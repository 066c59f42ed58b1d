// Stand-in for the LeTV player SDK's com.letv.play.VideoPlayActivity (not in the first commit, not served
// by any registry): the SDK's player screen. Its extras are PlayCenter's Bundle (skinBuildType 1 VOD
// with "uuid"/"vuid", 2 live, 3 live event with "actionId"); the skin holds the video.
package com.letv.play;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.letv.skin.v4.V4PlaySkin;

public class VideoPlayActivity extends Activity {
	private PlayCenter mPlayCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		V4PlaySkin skin = new V4PlaySkin(this);
		setContentView(skin);
		Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		mPlayCenter = new PlayCenter();
		mPlayCenter.init(this, extras, skin);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPlayCenter.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPlayCenter.pause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mPlayCenter.configurationChanged(newConfig);
	}

	public void back() {
		finish();
	}

	public void add2DownLoad(Bundle bundle) {
		Toast.makeText(this, "已加入下载", Toast.LENGTH_SHORT).show();
	}

	public void add2DownLoadFromPersonpage(Bundle bundle, String ptag) {
		add2DownLoad(bundle);
	}
}
