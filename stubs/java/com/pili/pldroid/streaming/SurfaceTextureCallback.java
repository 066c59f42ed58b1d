// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.SurfaceTextureCallback (not served
// by any registry).
package com.pili.pldroid.streaming;

public interface SurfaceTextureCallback {
	void onSurfaceCreated();

	void onSurfaceChanged(int width, int height);

	void onSurfaceDestroyed();

	int onDrawFrame(int texId, int width, int height, float[] transformMatrix);
}
