package com.dorvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.dorvano.skintest.api.DetectCallback;
import com.dorvano.skintest.api.DetectRet;
import com.dorvano.skintest.api.SkinComputeManager;
import com.dorvano.skintest.api.SkinData;
import com.dorvano.skintest.api.SkinPart;
import com.dorvano.skintest.util.ComUtils;
import com.dorvano.skintest.util.DeviceUtil;
import com.dorvano.skintest.util.SessionUtil;
import com.mirara.gmmz.android.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The two skin analyses on images made here: the card version (com.dorvano.ijifuskintest) on a
 * card photo with a black ring and colour patches around a skin window, and the no-card version
 * (com.dorvano.skintest) on a face crop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinAnalysisTest {

	/** SkinParams' reference colours, in the order DetectProc collects the lumps. */
	static final int[][] REF = { { 173, 112, 102 }, { 181, 165, 132 }, { 140, 99, 123 }, { 214, 173, 132 },
			{ 173, 102, 123 }, { 181, 140, 140 }, { 140, 107, 99 } };

	/**
	 * 360x360 card: skin window of radius 40 (with pores and a stain), black ring to 60, then two
	 * patch rings (60-100, 100-140) in 8 sectors of 45 degrees; opposite sectors alike. Sector 0
	 * holds lump 0 (outer ring white), sectors 1-3 hold lumps 1/2, 3/4, 5/6. The camera's colour
	 * cast is a gain of 0.9 on every channel.
	 */
	public static Bitmap card(int skin) {
		int n = 360;
		int[] px = new int[n * n];
		Random random = new Random(7);
		for (int y = 0; y < n; y++) {
			for (int x = 0; x < n; x++) {
				double dx = x - 180, dy = y - 180;
				double r = Math.hypot(dx, dy);
				int[] c;
				if (r < 40) {
					int v = skin + random.nextInt(7) - 3;
					if (Math.hypot(dx - 8, dy - 8) < 7) {
						v -= 20;
					} else if (x % 9 == 0 && y % 9 == 0) {
						v -= 25;
					}
					c = new int[] { v, v * 3 / 4, v * 2 / 3 };
				} else if (r < 60) {
					c = new int[] { 20, 20, 20 };
				} else if (r < 140) {
					// The walk steps by (-sin a, -cos a), so angle a is measured from "up" towards "left".
					double a = Math.atan2(-dx, -dy);
					if (a < 0) {
						a += 2 * Math.PI;
					}
					int sector = ((int) (a / (Math.PI / 4))) % 4;
					boolean inner = r < 100;
					if (sector == 0) {
						c = inner ? REF[0] : new int[] { 250, 250, 250 };
					} else {
						c = REF[inner ? 2 * sector - 1 : 2 * sector];
					}
				} else {
					c = new int[] { 250, 250, 250 };
				}
				px[y * n + x] = Color.rgb(clamp(c[0] * 0.9), clamp(c[1] * 0.9), clamp(c[2] * 0.9));
			}
		}
		// Shot at twice that size, as a camera would: the analysis scales it down to 360 itself.
		return Bitmap.createScaledBitmap(Bitmap.createBitmap(px, n, n, Bitmap.Config.ARGB_8888), 2 * n, 2 * n, false);
	}

	/** A cheek-like crop: skin tone at the given level with fine texture, pores and one stain. */
	static Bitmap face(int level) {
		int n = 160;
		int[] px = new int[n * n];
		Random random = new Random(11);
		for (int y = 0; y < n; y++) {
			for (int x = 0; x < n; x++) {
				int v = level + random.nextInt(9) - 4;
				if (x % 11 == 0 && y % 11 == 0) {
					v -= 45;
				}
				if (Math.hypot(x - 100, y - 60) < 12) {
					v -= 30;
				}
				px[y * n + x] = Color.rgb(clamp(v), clamp(v * 0.78), clamp(v * 0.66));
			}
		}
		return Bitmap.createBitmap(px, n, n, Bitmap.Config.ARGB_8888);
	}

	static int clamp(double v) {
		return (int) Math.max(0, Math.min(255, v));
	}

	static void assertScore(float score) {
		assertTrue("score " + score, score >= 0 && score <= 10);
	}

	@Test
	public void cardPhotoIsDetectedAndScored() {
		com.dorvano.ijifuskintest.skincore.SkinAnaProc proc = new com.dorvano.ijifuskintest.skincore.SkinAnaProc();
		Bitmap photo = card(200);
		assertEquals(com.dorvano.ijifuskintest.skincore.Err.SUCC_NO_ERROR, proc.DetectProc(photo));
		assertEquals(com.dorvano.ijifuskintest.skincore.Err.SUCC_NO_ERROR, proc.ComputeProc(photo));
		// The colour map undoes the camera's gain: the window's mean comes back near (200, 150, 133).
		assertEquals(200, proc.attr.color.red, 12);
		assertEquals(150, proc.attr.color.green, 12);
		assertTrue(proc.attr.holes > 0);
		for (float s : new float[] { proc.score.colorScore, proc.score.moiScore, proc.score.uniScore,
				proc.score.holeScore, proc.score.stainScore }) {
			assertScore(s);
		}
	}

	/** A card photo already at the analysis size (360 px) is detected and then scored from the same bitmap. */
	@Test
	public void cardPhotoAtAnalysisSizeIsDetectedAndScored() {
		com.dorvano.ijifuskintest.skincore.SkinAnaProc proc = new com.dorvano.ijifuskintest.skincore.SkinAnaProc();
		Bitmap shot = Bitmap.createScaledBitmap(card(200), 360, 360, false);
		int[] px = new int[360 * 360];
		shot.getPixels(px, 0, 360, 0, 0, 360, 360);
		Bitmap photo = Bitmap.createBitmap(px, 360, 360, Bitmap.Config.ARGB_8888);
		assertEquals(com.dorvano.ijifuskintest.skincore.Err.SUCC_NO_ERROR, proc.DetectProc(photo));
		assertEquals(com.dorvano.ijifuskintest.skincore.Err.SUCC_NO_ERROR, proc.ComputeProc(photo));
		assertEquals(200, proc.attr.color.red, 12);
	}

	/** A ring too thin to count as black: no line sees black, and detection fails instead of throwing. */
	@Test
	public void cardWithThinRingFailsDetection() {
		Bitmap photo = card(200).copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(28);
		paint.setColor(Color.rgb(225, 225, 225));
		new Canvas(photo).drawCircle(360, 360, 106, paint);
		com.dorvano.ijifuskintest.skincore.SkinAnaProc proc = new com.dorvano.ijifuskintest.skincore.SkinAnaProc();
		assertEquals(com.dorvano.ijifuskintest.skincore.Err.CANNOT_GET_BLACK_LUMP_ERROR, proc.DetectProc(photo));
	}

	/** The card, dark from its ring out on each of the 40 lines but those seen. */
	private static Bitmap cardDarkOutsideLines(Integer... seen) {
		Bitmap photo = card(200).copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(240);
		paint.setColor(Color.rgb(20, 20, 20));
		for (int line = 0; line < 40; line++) {
			if (!Arrays.asList(seen).contains(line)) { // line k walks at (k + 0.5) * 9 degrees from up towards left
				new Canvas(photo).drawArc(360 - 220, 360 - 220, 360 + 220, 360 + 220, 270 - (line + 1) * 9, 9, false, paint);
			}
		}
		return photo;
	}

	/**
	 * The card is dark from its ring out on all but eight of the 40 lines: the black lump's line
	 * (0), its neighbours and their opposites see no patch, and detection fails rather than fit a
	 * colour no line read.
	 */
	@Test
	public void cardWhoseLumpLinesSeeNoPatchFailsDetection() {
		Bitmap photo = cardDarkOutsideLines(2, 5, 10, 15, 18, 22, 38, 39);
		com.dorvano.ijifuskintest.skincore.SkinAnaProc proc = new com.dorvano.ijifuskintest.skincore.SkinAnaProc();
		assertEquals(com.dorvano.ijifuskintest.skincore.Err.CANNOT_GET_LUMP_COLOR, proc.DetectProc(photo));
	}

	/** As above, but line 0 sees its patch though its opposite does not: line 0's colours are used. */
	@Test
	public void cardWhoseLumpLineAloneSeesItsPatchIsDetected() {
		Bitmap photo = cardDarkOutsideLines(0, 2, 5, 10, 15, 18, 22, 38, 39);
		com.dorvano.ijifuskintest.skincore.SkinAnaProc proc = new com.dorvano.ijifuskintest.skincore.SkinAnaProc();
		assertEquals(com.dorvano.ijifuskintest.skincore.Err.SUCC_NO_ERROR, proc.DetectProc(photo));
	}

	@Test
	public void photoWithoutCardFailsDetection() {
		com.dorvano.ijifuskintest.skincore.SkinAnaProc proc = new com.dorvano.ijifuskintest.skincore.SkinAnaProc();
		assertNotEquals(com.dorvano.ijifuskintest.skincore.Err.SUCC_NO_ERROR, proc.DetectProc(face(190)));
	}

	@Test
	public void noCardFaceGivesSixScoresAndTotal() {
		com.dorvano.skintest.skincore.SkinAnaProc proc = new com.dorvano.skintest.skincore.SkinAnaProc();
		proc.score.postion = "左面颊";
		assertEquals(com.dorvano.skintest.skincore.Err.SUCC_NO_ERROR,
				proc.ComputeNoCard(face(190), new Rect(20, 20, 140, 140), 120, 2f));
		com.dorvano.skintest.skincore.SkinScore s = proc.score;
		for (float v : new float[] { s.colorScore, s.moiScore, s.uniScore, s.holeScore, s.groveScore, s.stainScore }) {
			assertScore(v);
		}
		assertEquals(0.2f * s.colorScore + 0.1f * s.uniScore + 0.1f * s.groveScore + 0.2f * s.holeScore
				+ 0.2f * s.stainScore + 0.2f * s.moiScore, s.totalScore, 0.01f);
		assertTrue(proc.attr.holes > 0);
	}

	@Test
	public void medianOfUnsortedScoresIsTheMiddleOne() {
		float[] scores = { 9, 1, 5, 3, 7 };
		assertEquals(5f, com.dorvano.skintest.skincore.skinSisCommon.getMedianNum(scores), 0f);
		assertEquals(9f, scores[0], 0f);
	}

	@Test
	public void brighterAndDarkerFacesScoreDifferently() {
		com.dorvano.skintest.skincore.SkinAnaProc bright = new com.dorvano.skintest.skincore.SkinAnaProc();
		com.dorvano.skintest.skincore.SkinAnaProc dark = new com.dorvano.skintest.skincore.SkinAnaProc();
		bright.ComputeNoCard(face(220), new Rect(20, 20, 140, 140), 120, 2f);
		dark.ComputeNoCard(face(130), new Rect(20, 20, 140, 140), 120, 2f);
		assertTrue(bright.score.colorScore > dark.score.colorScore);
		assertNotEquals(bright.score.totalScore, dark.score.totalScore, 0.01f);
	}

	@Test
	public void lightLevelChangesTheStandard() {
		com.dorvano.skintest.skincore.SkinAnaProc dim = new com.dorvano.skintest.skincore.SkinAnaProc();
		com.dorvano.skintest.skincore.SkinAnaProc sunny = new com.dorvano.skintest.skincore.SkinAnaProc();
		dim.ComputeNoCard(face(190), new Rect(20, 20, 140, 140), 120, 0.5f);
		sunny.ComputeNoCard(face(190), new Rect(20, 20, 140, 140), 120, 3f);
		assertEquals(dim.attr.colorNorm, sunny.attr.colorNorm, 0.001f);
		assertTrue(dim.score.colorScore > sunny.score.colorScore);
	}

	@Test
	public void computeManagerScoresFiveRegionsOfTheSessionPhoto() throws Exception {
		Bitmap big = Bitmap.createScaledBitmap(face(180), 600, 800, true);
		File dir = new File(ComUtils.getImagePath());
		dir.mkdirs();
		File photo = new File(dir, "ori_image_test.jpeg");
		FileOutputStream out = new FileOutputStream(photo);
		big.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		SessionUtil.get().put("extra_image_url", photo.getPath());
		SessionUtil.get().put("extra_brightness", 700f);
		SessionUtil.get().put("extra_camera_id", 1);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Object[] result = new Object[2];
		final int[] lastStep = new int[1];
		SkinComputeManager manager = new SkinComputeManager(activity, "YOUR_APP_KEY");
		manager.setDetectCallback(new DetectCallback() {
			@Override
			public void onComplete(DetectRet ret, SkinData data) {
				result[0] = ret;
				result[1] = data;
			}

			@Override
			public void onProgress(int current, int total, String desc) {
				lastStep[0] = current;
			}
		});
		manager.start();
		long end = System.currentTimeMillis() + 20000 * AppTestBase.WAIT_SCALE;
		while (result[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(DetectRet.SUCCESSED, result[0]);
		assertEquals(19, lastStep[0]);
		SkinData data = (SkinData) result[1];
		for (SkinPart part : new SkinPart[] { data.getFaceRight(), data.getFaceLeft(), data.getHead(), data.getJaw(),
				data.getPartT() }) {
			assertScore(part.getOrigin().getScore());
			assertScore(part.getStain().getScore());
		}
		assertTrue(data.getSkinAge() > 0);
		assertTrue(new File(data.getFaceLeft().getHoles().getImgPath()).isFile());
	}

	/** Without IMEI and IMSI (no phone-state permission here) the id follows ANDROID_ID, not one shared hash. */
	@Test
	public void devicesWithoutImeiAndImsiGetDifferentIds() {
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		String first = DeviceUtil.getUDID(context);
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "8170f6e5d4c3b2a1");
		assertNotEquals(first, DeviceUtil.getUDID(context));
	}

	@Test
	public void computeManagerReportsAMissingPhoto() {
		SessionUtil.get().put("extra_image_url", "/nonexistent/ori_image.jpeg");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final DetectRet[] ret = new DetectRet[1];
		SkinComputeManager manager = new SkinComputeManager(activity, "YOUR_APP_KEY");
		manager.setDetectCallback(new DetectCallback() {
			@Override
			public void onComplete(DetectRet r, SkinData data) {
				ret[0] = r;
			}

			@Override
			public void onProgress(int current, int total, String desc) {
			}
		});
		manager.start();
		long end = System.currentTimeMillis() + 5000 * AppTestBase.WAIT_SCALE;
		while (ret[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(DetectRet.FAILED_IMAGE_NOT_FOUND, ret[0]);
	}
}
