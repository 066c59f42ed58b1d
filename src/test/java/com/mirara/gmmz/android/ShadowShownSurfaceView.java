package com.mirara.gmmz.android;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * The host's display: a SurfaceView's surface is created when its window shows it, as on a device
 * (Robolectric's SurfaceView never creates one, so a camera or player opened in surfaceCreated
 * never opens).
 */
@Implements(SurfaceView.class)
public class ShadowShownSurfaceView extends ShadowSurfaceView {

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		FakeSurfaceHolder holder = getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
			cb.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(holder.getRequestedFormat(), realView.getWidth(), realView.getHeight());
	}
}
