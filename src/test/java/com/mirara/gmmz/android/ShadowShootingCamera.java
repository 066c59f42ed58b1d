package com.mirara.gmmz.android;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The host's camera: a picture taken is a JPEG, of the picture size set, of what it sees, close skin
 * with pores (Robolectric's camera shoots empty JPEGs).
 */
@Implements(Camera.class)
public class ShadowShootingCamera extends ShadowCamera {

	@RealObject
	private Camera camera;

	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		Camera.Size size = camera.getParameters().getPictureSize();
		int[] px = new int[size.width * size.height];
		for (int i = 0; i < px.length; i++) {
			int x = i % size.width, y = i / size.width;
			int v = (x % 13 == 0 && y % 13 == 0) ? 150 : 195 + (x * 7 + y * 3) % 5;
			px[i] = 0xFF000000 | (v << 16) | ((v * 3 / 4) << 8) | (v * 2 / 3);
		}
		ByteArrayOutputStream shot = new ByteArrayOutputStream();
		Bitmap.createBitmap(px, size.width, size.height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
		if (shutter != null) {
			shutter.onShutter();
		}
		if (jpeg != null) {
			jpeg.onPictureTaken(shot.toByteArray(), camera);
		}
	}
}
