/*
 * Plays the bundled raw video R.raw.prepare_video full screen in a VideoView and closes when
 * playback completes or the back icon is tapped. A HackMediaController is linked to the VideoView,
 * and its show/hide callbacks toggle the top bar, so the bar is visible only while the controls
 * are. SkinGuide4Fragment opens this activity without finishing itself, so finishing here returns
 * to that guide page.
 */
package com.dorvano.skintest.demo.guide;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.dorvano.skintest.demo.widget.HackMediaController;
import com.dorvano.skintest.demo.widget.HackMediaController.MediaControllerShowListener;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class VideoHelperActivity extends ActivityBase {
	VideoView mVideoView;
	ImageView mIvBack;
	RelativeLayout mLayoutTopBar;
	private HackMediaController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_viedo_play_layout);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mLayoutTopBar = (RelativeLayout) findViewById(R.id.layout_topbar);

		String pkName = this.getPackageName();
		mVideoView.setVideoURI(Uri.parse("android.resource://" + pkName + "/"
				+ R.raw.prepare_video));
		mVideoView.start();

		mController = new HackMediaController(this);
		// The link runs both ways: the VideoView shows and hides the controller, and the
		// controller drives playback through setMediaPlayer.
		mVideoView.setMediaController(mController);
		mController.setMediaPlayer(mVideoView);
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Closing the activity at the end of playback returns the user to the screen that
				// started it.
				finish();
			}
		});

		mController.setListener(new MediaControllerShowListener() {

			@Override
			public void onShow() {
				mLayoutTopBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onHide() {
				// GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
				mLayoutTopBar.setVisibility(View.GONE);
			}
		});

		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon closes the activity the same way as the end of playback.
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
