/*
 * Runs the test as a chain: start checks the key and the network, then a worker thread runs
 * loadAndDetect, which loads and turns the photo. onDetected reads the face-service reply, and
 * onLandmark places the regions and runs the analysis. Every failure along the way ends its step
 * with one complete call carrying a DetectRet and null data. progress and complete capture the
 * callback set at that moment and run it on the UI thread through the activity; on success the
 * step numbers go from 1 up to TOTAL_STEPS in order.
 */
package com.dorvano.skintest.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;

import com.dorvano.skintest.bean.DetectResult;
import com.dorvano.skintest.bean.Face;
import com.dorvano.skintest.bean.Landmark;
import com.dorvano.skintest.bean.LandmarkResult;
import com.dorvano.skintest.facedetect.FaceppDetect;
import com.dorvano.skintest.facedetect.FaceppLandMark;
import com.dorvano.skintest.skincore.Err;
import com.dorvano.skintest.skincore.SkinAnaProc;
import com.dorvano.skintest.skincore.computeResult;
import com.dorvano.skintest.skincore.img;
import com.dorvano.skintest.util.ComUtils;
import com.dorvano.skintest.util.ConvertUtil;
import com.dorvano.skintest.util.GsonUtil;
import com.dorvano.skintest.util.LogUtil;
import com.dorvano.skintest.util.SessionUtil;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the no-card test on the photo that FaceDetectManager left in the session
 * ("extra_image_url", "extra_brightness", "extra_camera_id"): Face++ finds the face and its
 * landmarks, five regions are placed from the eyes, nose and mouth (right cheek, left cheek,
 * forehead, chin, T zone), each is analysed by computeResult, the five results are smoothed by
 * postProcessStore and packed by ConvertUtil.getSkinData. Progress and the result reach the
 * DetectCallback on the UI thread.
 */
public class SkinComputeManager {
	private static final String TAG = "SkinComputeManager";
	private static final String FACEPP_API_KEY = "YOUR_FACEPP_API_KEY";
	private static final String FACEPP_API_SECRET = "YOUR_FACEPP_API_SECRET";
	/**
	 * Equals the highest step passed to progress, so onProgress can show step/total; adding a step
	 * means changing this and the later step numbers.
	 */
	static final int TOTAL_STEPS = 19;
	/** Skin age and gender when Face++ reports no attributes. */
	static final int DEFAULT_AGE = 25;
	/**
	 * Gender codes handed to ConvertUtil.getSkinData; anything but a "Male" attribute counts as
	 * female.
	 */
	static final int GENDER_MALE = 1;
	static final int GENDER_FEMALE = 2;

	/** Region names in the order ConvertUtil.getSkinData reads them. */
	static final String[] POSITIONS = { "右面颊", "左面颊", "额头", "下巴", "T型区" };
	/**
	 * Parallel to POSITIONS: index 0 writes files such as "right_src.jpeg", and index 4 writes
	 * "t_src.jpeg".
	 */
	static final String[] IMAGE_PREFIX = { "right", "left", "top", "bottom", "t" };

	// postProcessStore's tuning, per score in the order color, moisture, uniformity, holes,
	// microgroove, stain.
	static final float[] PROCESS_STEP = { 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f };
	static final float[] SCALE_IN_U = { 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f };
	static final float[] SCALE_IN_O = { 0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f };
	static final float[] OUTLIER_DISTANCE = { 2.5f, 2.5f, 2.5f, 2.5f, 2.5f, 2.5f };
	static final float[] OUTLIER_FLOOR = { 3f, 3f, 3f, 3f, 3f, 3f };

	/**
	 * Used for the network check and to reach the UI thread.
	 */
	private final Activity mActivity;
	private final String mAppKey;
	private DetectCallback mCallback;

	public SkinComputeManager(Activity activity, String appKey) {
		mActivity = activity;
		mAppKey = appKey;
	}

	public void setDetectCallback(DetectCallback callback) {
		mCallback = callback;
	}

	public void start() {
		// These checks run on the caller's thread; if that is the UI thread, runOnUiThread runs
		// the failure callback at once, before start returns.
		if (mAppKey == null || mAppKey.trim().length() == 0) {
			complete(DetectRet.FAILED_APP_KEY, null);
			return;
		}
		if (!ComUtils.isConnected(mActivity)) {
			complete(DetectRet.FAILED_NETWORK, null);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadAndDetect();
			}
		}, "skin_compute").start();
	}

	private void loadAndDetect() {
		progress(1);
		// The session value must be a String that names an existing file; otherwise the result is
		// FAILED_IMAGE_NOT_FOUND.
		Object path = SessionUtil.get().get("extra_image_url");
		if (!(path instanceof String) || !new File((String) path).isFile()) {
			complete(DetectRet.FAILED_IMAGE_NOT_FOUND, null);
			return;
		}
		Bitmap bitmap;
		try {
			// Read errors count as a missing image and running out of memory as FAILED_OOM; bytes
			// that BitmapFactory cannot decode give a null bitmap and FAILED_DATA.
			bitmap = decode(new File((String) path));
		} catch (IOException e) {
			complete(DetectRet.FAILED_IMAGE_NOT_FOUND, null);
			return;
		} catch (OutOfMemoryError e) {
			complete(DetectRet.FAILED_OOM, null);
			return;
		}
		if (bitmap == null) {
			complete(DetectRet.FAILED_DATA, null);
			return;
		}
		progress(2);
		// FaceDetectManager saves the shot upright; a landscape file was not turned yet.
		if (bitmap.getWidth() > bitmap.getHeight()) {
			Object cameraId = SessionUtil.get().get("extra_camera_id");
			// Camera id 0, or no id, turns the image by 90 degrees; any other id, such as 1, turns
			// it by 270.
			int angle = (cameraId instanceof Integer && (Integer) cameraId != 0) ? 270 : 90;
			Bitmap rotated = ComUtils.rotateImage(angle, bitmap);
			// A null from rotateImage is reported as FAILED_OOM.
			if (rotated == null) {
				complete(DetectRet.FAILED_OOM, null);
				return;
			}
			bitmap = rotated;
		}
		final Bitmap image = bitmap;
		final String imagePath = (String) path;
		progress(3);
		// The analysis continues in onDetected when the face service answers.
		FaceppDetect detect = new FaceppDetect(FACEPP_API_KEY, FACEPP_API_SECRET);
		detect.setDetectCallback(new FaceppDetect.DetectCallback() {
			@Override
			public void detectResult(JSONObject object) {
				onDetected(image, imagePath, object);
			}
		});
		detect.detect(image);
	}

	private void onDetected(final Bitmap image, final String imagePath, JSONObject object) {
		// A null reply means the call to the face service failed.
		if (object == null) {
			complete(DetectRet.FAILED_FACE_SERVER, null);
			return;
		}
		DetectResult result;
		try {
			result = GsonUtil.get().fromJson(object.toString(), DetectResult.class);
		} catch (RuntimeException e) {
			complete(DetectRet.FAILED_DATA, null);
			return;
		}
		// Only the first face is used; a reply with no face or no position is a detection failure.
		if (result == null || result.getFace() == null || result.getFace().isEmpty()
				|| result.getFace().get(0).getPosition() == null) {
			complete(DetectRet.FAILED_FACE_DETECT, null);
			return;
		}
		final Face face = result.getFace().get(0);
		progress(4);
		progress(5);
		FaceppLandMark landMark = new FaceppLandMark(FACEPP_API_KEY, FACEPP_API_SECRET);
		landMark.setLandmarkCallback(new FaceppLandMark.LandmarkCallback() {
			@Override
			public void landmarkResult(JSONObject object) {
				onLandmark(image, imagePath, face, object);
			}
		});
		// Landmarks are requested by the face id that the detect reply gave.
		landMark.landmark(face.getFace_id());
	}

	private void onLandmark(Bitmap image, String imagePath, Face face, JSONObject object) {
		if (object == null) {
			complete(DetectRet.FAILED_FACE_SERVER, null);
			return;
		}
		Landmark landmark = null;
		try {
			LandmarkResult result = GsonUtil.get().fromJson(object.toString(), LandmarkResult.class);
			if (result != null && result.getResult() != null && !result.getResult().isEmpty()) {
				landmark = result.getResult().get(0).getLandmark();
			}
		} catch (RuntimeException e) {
			landmark = null;
		}
		progress(6);
		// Null when an eye or the nose is missing, or when the eyes are under 8 pixels apart.
		FacePoints points = FacePoints.from(face, landmark, image.getWidth(), image.getHeight());
		if (points == null) {
			complete(DetectRet.FAILED_FACE_DETECT, null);
			return;
		}
		// Regions follow the POSITIONS order, which ConvertUtil.getSkinData relies on; progress
		// moves from 7 to 11 as they are placed.
		Rect[] regions = new Rect[POSITIONS.length];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = points.region(i, image.getWidth(), image.getHeight());
			if (regions[i] == null) {
				complete(DetectRet.FAILED_DATA, null);
				return;
			}
			progress(7 + i);
		}
		progress(12);

		// Brightness comes from the session (0 when absent) and is converted before the analysis.
		float brightness = ConvertUtil.getBrightness(readBrightness());
		computeResult compute = null;
		try {
			progress(13);
			List<SkinAnaProc> results = new ArrayList<SkinAnaProc>();
			compute = new computeResult();
			for (int i = 0; i < regions.length; i++) {
				// The full image and the brightness are set again before each region, and each
				// region's rectangle is passed along with the eye rectangles.
				compute.setOriImage(image, brightness);
				Err err = compute.computeResult(points.leftEye, points.rightEye, regions[i], POSITIONS[i]);
				// One failing region aborts the whole test.
				if (err != Err.SUCC_NO_ERROR) {
					complete(DetectRet.FAILED_DATA, null);
					return;
				}
				// The images are saved now, before postProcessStore and getSkinData run.
				saveImages(compute.skinAnaProc, IMAGE_PREFIX[i]);
				results.add(compute.skinAnaProc);
				progress(14 + i);
			}
			progress(19);
			// results was built as an ArrayList, so the cast holds.
			compute.postProcessStore((ArrayList<SkinAnaProc>) results, PROCESS_STEP, SCALE_IN_U, SCALE_IN_O,
					OUTLIER_DISTANCE, OUTLIER_FLOOR);
			// Averages the five total scores: 70, 80, 90, 60 and 50 give 350 / 5 = 70 for
			// getSkinAge. The size is never 0, because each region either added one result or
			// returned.
			float total = 0;
			for (SkinAnaProc proc : results) {
				total += proc.score.totalScore;
			}
			int skinAge = ConvertUtil.getSkinAge(points.age, total / results.size());
			SkinData data = ConvertUtil.getSkinData(results, brightness, skinAge, points.gender, imagePath);
			complete(DetectRet.SUCCESSED, data);
		} catch (OutOfMemoryError e) {
			complete(DetectRet.FAILED_OOM, null);
		} catch (RuntimeException e) {
			LogUtil.i(TAG, "analysis failed: " + e);
			complete(DetectRet.FAILED_DATA, null);
		} finally {
			// free() runs on every exit from the try, including the early return on a region
			// error.
			if (compute != null) {
				compute.free();
			}
		}
	}

	/** Reads the whole file first and decodes the bytes. */
	private static Bitmap decode(File file) throws IOException {
		// The length is read once and cast to int; readFully throws if the file ends sooner, which
		// becomes FAILED_IMAGE_NOT_FOUND.
		byte[] bytes = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(bytes);
		} finally {
			in.close();
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private static float readBrightness() {
		Object value = SessionUtil.get().get("extra_brightness");
		// Missing or non-numeric values read as 0.
		return value instanceof Number ? ((Number) value).floatValue() : 0f;
	}

	/** The images that ConvertUtil.getSkinData names, written before getSkinData frees them. */
	private static void saveImages(SkinAnaProc proc, String prefix) {
		save(proc.src, prefix + "_src.jpeg");
		save(proc.srcCali, prefix + "_srcCali.jpeg");
		save(proc.attr.moisImg, prefix + "_moisImg.jpeg");
		save(proc.attr.uniformImg, prefix + "_uniformImg.jpeg");
		save(proc.attr.holeImg, prefix + "_holeImg.jpeg");
		save(proc.attr.groveImg, prefix + "_groveImg.jpeg");
		save(proc.attr.stainImg, prefix + "_stainImg.jpeg");
	}

	private static void save(img image, String name) {
		// Images that were never allocated or that are empty are skipped.
		if (image != null && image.alloc && image.w > 0 && image.h > 0) {
			ComUtils.saveBitmapToSDCard(image.getUIImage(), name);
		}
	}

	private void progress(final int step) {
		// The callback is read once, so a later setDetectCallback does not change where this step
		// goes; a null callback means nothing is posted.
		final DetectCallback callback = mCallback;
		if (callback == null) {
			return;
		}
		// runOnUiThread runs the task at once when already on the UI thread; otherwise it posts
		// it.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onProgress(step, TOTAL_STEPS, ConvertUtil.getProgressHint(step));
			}
		});
	}

	private void complete(final DetectRet ret, final SkinData data) {
		final DetectCallback callback = mCallback;
		if (callback == null) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onComplete(ret, data);
			}
		});
	}

	/**
	 * The face's points in pixels and the eye rectangles, worked out from the Face++ position
	 * (percent of the image) and, where present, the landmark's eye corners.
	 */
	static class FacePoints {
		PointF eyeLeft;
		PointF eyeRight;
		PointF nose;
		PointF mouth;
		Rect leftEye;
		Rect rightEye;
		float eyeDistance;
		int age = DEFAULT_AGE;
		int gender = GENDER_FEMALE;

		/**
		 * Eyes and nose are required; the mouth, landmark and attributes all have fallbacks.
		 */
		static FacePoints from(Face face, Landmark landmark, int width, int height) {
			if (face.getPosition().getEye_left() == null || face.getPosition().getEye_right() == null
					|| face.getPosition().getNose() == null) {
				return null;
			}
			FacePoints p = new FacePoints();
			// Positions come in percent of the image, so x 40 on a width of 500 pixels becomes
			// 200.
			p.eyeLeft = pixel(face.getPosition().getEye_left(), width, height);
			p.eyeRight = pixel(face.getPosition().getEye_right(), width, height);
			p.nose = pixel(face.getPosition().getNose(), width, height);
			PointF ml = face.getPosition().getMouth_left();
			PointF mr = face.getPosition().getMouth_right();
			if (ml != null && mr != null) {
				PointF l = pixel(ml, width, height);
				PointF r = pixel(mr, width, height);
				p.mouth = new PointF((l.x + r.x) / 2, (l.y + r.y) / 2);
			} else {
				// Without mouth corners the nose is mirrored below the eyes: eyes at y 100 and the
				// nose at y 150 give a mouth at y 200, directly under the nose.
				p.mouth = new PointF(p.nose.x, p.nose.y + (p.nose.y - (p.eyeLeft.y + p.eyeRight.y) / 2));
			}
			p.eyeDistance = (float) Math.hypot(p.eyeRight.x - p.eyeLeft.x, p.eyeRight.y - p.eyeLeft.y);
			if (p.eyeDistance < 8) {
				return null;
			}
			p.leftEye = eyeRect(p.eyeLeft, p.eyeDistance, landmark == null ? null : landmark.getLeft_eye_left_corner(),
					landmark == null ? null : landmark.getLeft_eye_right_corner(), width, height);
			p.rightEye = eyeRect(p.eyeRight, p.eyeDistance, landmark == null ? null : landmark.getRight_eye_left_corner(),
					landmark == null ? null : landmark.getRight_eye_right_corner(), width, height);
			// Age falls back to DEFAULT_AGE when it is not an integer; gender is male only for
			// "Male" in any letter case.
			if (face.getAttribute() != null) {
				if (face.getAttribute().getAge() != null) {
					try {
						p.age = Integer.parseInt(face.getAttribute().getAge().getValue());
					} catch (NumberFormatException e) {
						p.age = DEFAULT_AGE;
					}
				}
				if (face.getAttribute().getGender() != null) {
					p.gender = "Male".equalsIgnoreCase(face.getAttribute().getGender().getValue()) ? GENDER_MALE : GENDER_FEMALE;
				}
			}
			return p;
		}

		/** Landmark corners are in percent like the position; without them an eye is 0.45 of the eye distance wide. */
		static Rect eyeRect(PointF center, float eyeDistance, PointF leftCorner, PointF rightCorner, int width, int height) {
			// An eye distance of 100 gives w = 45 and a box of about 45 by 22 pixels; measured
			// corner widths under 4 pixels are ignored.
			float w = 0.45f * eyeDistance;
			if (leftCorner != null && rightCorner != null) {
				float measured = Math.abs(pixel(rightCorner, width, height).x - pixel(leftCorner, width, height).x);
				if (measured >= 4) {
					w = measured;
				}
			}
			// The box is w wide and w/2 tall, centred on the eye; the (int) casts truncate toward
			// zero.
			return new Rect((int) (center.x - w / 2), (int) (center.y - w / 4), (int) (center.x + w / 2), (int) (center.y + w / 4));
		}

		/**
		 * A square of one eye width: 0 right cheek (under the right eye at nose height), 1 left
		 * cheek, 2 forehead (above the eyes' middle), 3 chin (below the mouth), 4 T zone (between
		 * the eyes and the nose tip). Moved inside the image; null when the image is too small.
		 */
		Rect region(int index, int width, int height) {
			// Eye widths of 45 and 44 give 89 / 2 = 44.5, which rounds to 45.
			int side = Math.round((leftEye.width() + rightEye.width()) / 2f);
			PointF eyes = new PointF((eyeLeft.x + eyeRight.x) / 2, (eyeLeft.y + eyeRight.y) / 2);
			PointF c;
			switch (index) {
			case 0:
				c = new PointF(eyeRight.x, nose.y);
				break;
			case 1:
				c = new PointF(eyeLeft.x, nose.y);
				break;
			case 2:
				c = new PointF(eyes.x, eyes.y - 0.7f * eyeDistance);
				break;
			case 3:
				c = new PointF(mouth.x, mouth.y + 0.5f * eyeDistance);
				break;
			default:
				c = new PointF(eyes.x, (eyes.y + nose.y) / 2);
				break;
			}
			// Checked after the centre is chosen; an image narrower or shorter than the square
			// gives null.
			if (side < 8 || side > width || side > height) {
				return null;
			}
			// Clamping shifts the square without shrinking it: with width 500 and side 45, a
			// centre x of 490 gives round(467.5) = 468, which is cut to 455 so the square ends at
			// 500.
			int left = Math.max(0, Math.min(width - side, Math.round(c.x - side / 2f)));
			int top = Math.max(0, Math.min(height - side, Math.round(c.y - side / 2f)));
			return new Rect(left, top, left + side, top + side);
		}

		static PointF pixel(PointF percent, int width, int height) {
			return new PointF(percent.x * width / 100f, percent.y * height / 100f);
		}
	}
}
