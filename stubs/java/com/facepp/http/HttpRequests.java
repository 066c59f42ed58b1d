// Stand-in for the Face++ SDK's com.facepp.http.HttpRequests (not served by any registry; the Face++
// online API cannot be reached): detection/detect answers one face centred in the posted image and
// detection/landmark the five main points of that face, in the API's JSON shape (positions in percent).
package com.facepp.http;

import android.graphics.BitmapFactory;

import com.facepp.error.FaceppParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequests {
	private final String mApiKey;

	/**
	 * apiSecret, isCN and isDebug are ignored; the SDK sends key and secret with each call to the
	 * chosen server.
	 */
	public HttpRequests(String apiKey, String apiSecret, boolean isCN, boolean isDebug) {
		mApiKey = apiKey;
	}

	public JSONObject detectionDetect(PostParameters params) throws FaceppParseException {
		byte[] img = params.getImg();
		if (img == null || img.length == 0) {
			throw new FaceppParseException("IMAGE_ERROR_UNSUPPORTED_FORMAT");
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(img, 0, img.length, o);
		try {
			JSONObject position = new JSONObject().put("center", point(50, 50)).put("width", 40).put("height", 40)
					.put("eye_left", point(40, 42)).put("eye_right", point(60, 42))
					.put("nose", point(50, 55)).put("mouth_left", point(42, 66)).put("mouth_right", point(58, 66));
			// The id hashes the image bytes, so one image always gets one id, unlike server-issued
			// ids.
			JSONObject face = new JSONObject().put("face_id", "face-" + Integer.toHexString(java.util.Arrays.hashCode(img)))
					.put("position", position);
			return new JSONObject().put("face", new JSONArray().put(face)).put("img_width", Math.max(o.outWidth, 0))
					.put("img_height", Math.max(o.outHeight, 0)).put("session_id", "local");
		} catch (JSONException e) {
			throw new FaceppParseException(e.getMessage());
		}
	}

	public JSONObject detectionLandmark(PostParameters params) throws FaceppParseException {
		if (params.getFaceId() == null) {
			throw new FaceppParseException("MISSING_ARGUMENTS: face_id");
		}
		try {
			JSONObject landmark = new JSONObject().put("left_eye_center", point(40, 42))
					.put("right_eye_center", point(60, 42)).put("nose_tip", point(50, 55))
					.put("mouth_left_corner", point(42, 66)).put("mouth_right_corner", point(58, 66));
			JSONObject result = new JSONObject().put("face_id", params.getFaceId()).put("landmark", landmark);
			return new JSONObject().put("result", new JSONArray().put(result)).put("session_id", "local");
		} catch (JSONException e) {
			throw new FaceppParseException(e.getMessage());
		}
	}

	private static JSONObject point(double x, double y) throws JSONException {
		return new JSONObject().put("x", x).put("y", y);
	}
}
