/*
 * Asks the Face++ landmark service for the points of one face, given by its face ID, on a worker
 * thread and passes the JSON reply to one registered callback.
 */
package com.dorvano.skintest.facedetect;

import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;

import org.json.JSONObject;

public class FaceppLandMark {
	
	LandmarkCallback callback = null;

	String mApiKey;
	String mApiSecret;

	public FaceppLandMark(String api_key, String api_secret) {
		mApiKey = api_key;
		mApiSecret = api_secret;
	}
	
	public void landmark(final String faceId) {
		// The callback runs on this new thread, not the UI thread, and is read only when the reply
		// arrives. A null result means the request failed.
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpRequests httpRequests = new HttpRequests(mApiKey,
							mApiSecret, true, false);
					PostParameters post = new PostParameters();
					post.setFaceId(faceId);

					JSONObject jsonObject = httpRequests.detectionLandmark(post);
					if (callback != null) {
						callback.landmarkResult(jsonObject);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.landmarkResult(null);
					}
				}
			}
		}).start();
	}
	
	public void setLandmarkCallback(LandmarkCallback landmarkCallback) {
		callback = landmarkCallback;
	}

	public interface LandmarkCallback {

		void landmarkResult(JSONObject object);
	}

}
