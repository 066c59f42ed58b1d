/*
 * Sends a bitmap to the Face++ detection service on a worker thread and hands the JSON reply to
 * one registered callback. Before upload, the bitmap is shrunk and JPEG-encoded.
 */
package com.dorvano.skintest.facedetect;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class FaceppDetect {

	DetectCallback callback = null;

	String mApiKey;
	String mApiSecret;

	public FaceppDetect(String api_key, String api_secret) {
		mApiKey = api_key;
		mApiSecret = api_secret;
	}

	public void detect(final Bitmap bitmap) {
		// Each call starts a new thread, so the callback runs off the UI thread and has to post
		// any view updates itself.
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpRequests httpRequests = new HttpRequests(mApiKey,
							mApiSecret, true, false);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Scale is capped at 1, so small images are never enlarged. A 1200x900 bitmap
					// gets min(0.5, 0.667) = 0.5 and becomes 600x450.
					float scale = Math.min(
							1,
							Math.min(600f / bitmap.getWidth(),
									600f / bitmap.getHeight()));
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					Bitmap imgSmall = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix,
							false);
					imgSmall.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					byte[] array = stream.toByteArray();

					PostParameters post = new PostParameters();
					post.setImg(array);

					JSONObject jsonObject = httpRequests.detectionDetect(post);
					if (callback != null) {
						callback.detectResult(jsonObject);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A null result tells the callback that the encoding or the request failed.
					if (callback != null) {
						callback.detectResult(null);
					}
				}

			}
		}).start();
	}

	public void setDetectCallback(DetectCallback detectCallback) {
		callback = detectCallback;
	}

	public interface DetectCallback {
		void detectResult(JSONObject object);
	}

}
