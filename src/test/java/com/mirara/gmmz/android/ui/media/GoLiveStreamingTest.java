/*
 * Runs the camera streaming activity through one start, one stop and a pause. At each step it
 * checks the publish URL, the streaming manager's state, and the status and button texts.
 */
package com.mirara.gmmz.android.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.pili.pldroid.streaming.CameraStreamingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Going live: the camera streaming screen publishes its stream (through the streaming stand-in) to
 * the publish address of its stream description, and the anchor starts and ends the live with one
 * button (closing after a live tells the backend: LiveScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoLiveStreamingTest {

	private static final String STREAM = "{\"id\":\"z1.kimiss.7001\",\"title\":\"7001\",\"hub\":\"kimiss\","
			+ "\"publishKey\":\"k-7001\",\"hosts\":{\"publish\":{\"rtmp\":\"pili-publish.media.example\"}}}";

	@Test
	public void theAnchorStartsAndEndsTheLiveOnItsStreamsPublishAddress() {
		Intent intent = new Intent();
		intent.putExtra("json", STREAM);
		intent.putExtra("id", "7001");
		intent.putExtra("streamId", "z1.kimiss.7001");
		// setup() runs create, start and resume, so the views and mCameraStreamingManager exist
		// before the first assert.
		ActivityController<HWCodecCameraStreamingActivity> c =
				Robolectric.buildActivity(HWCodecCameraStreamingActivity.class, intent).setup();
		HWCodecCameraStreamingActivity a = c.get();
		TextView status = (TextView) a.findViewById(R.id.streaming_status);
		Button toggle = (Button) a.findViewById(R.id.toggle_streaming);
		assertEquals("rtmp://pili-publish.media.example/kimiss/7001?key=k-7001", a.mProfile.getPublishUrl());
		assertEquals("准备就绪", status.getText().toString());

		// The first click moves the manager to STREAMING and relabels the same button to end the
		// live.
		toggle.performClick();
		assertEquals(CameraStreamingManager.STATE.STREAMING, a.mCameraStreamingManager.getState());
		assertEquals("直播中", status.getText().toString());
		assertEquals("结束直播", toggle.getText().toString());

		// A second click on that button stops the stream, back to READY, with the button still
		// enabled for another start.
		toggle.performClick();
		assertEquals(CameraStreamingManager.STATE.READY, a.mCameraStreamingManager.getState());
		assertTrue(toggle.isEnabled());

		// Pausing the activity sets the stopped status and disables the toggle.
		c.pause();
		assertEquals("已停止", status.getText().toString());
		assertFalse(toggle.isEnabled());
		c.stop().destroy();
	}
}
