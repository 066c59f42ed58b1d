package com.mirara.gmmz.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README): starts the backend stand-in, lets Robolectric create the manifest's
 * Application and launcher activity, follows the start chain to the main screen as Android would
 * (activities started one after another, the splash and ad delays elapsing, on the first-run intro
 * the user's tap on its last page), then prints the texts the screen shows and saves a PNG under
 * target/screens/.
 *
 * <pre>
 * mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * mvn -q -B test -Dtest=StartApp -Dstart.activity=com.mirara.gmmz.android.ui.ActivityLogin
 * mvn -q -B test -Dtest=StartApp -Dstart.activity=...ActivityMain -Dstart.extras="isShowBigAD:boolean=false,id=123"
 * </pre>
 *
 * Extras are name=value pairs separated by commas, a value being a String unless the name carries
 * a type (name:boolean, name:int, name:long).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = { ShadowShownSurfaceView.class, ShadowShootingCamera.class })
public class StartApp {

	private static final int STEP_MS = 250;
	/** Quiet time after which the screen counts as settled (longer than the 4 s start ad). */
	private static final int SETTLE_MS = 5000;

	@Test
	public void start() throws Exception {
		StubServer.shared().useAsProxy();
		AppTestBase.phoneBluetooth();
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("start.activity", "").trim();
		Intent first;
		if (name.isEmpty()) {
			first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		} else {
			first = new Intent().setClassName(app, name);
			putExtras(first, System.getProperty("start.extras", ""));
		}
		Activity shown = open(first);
		shown = settle(app, shown, name.isEmpty());
		report(shown);
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws ClassNotFoundException {
		System.out.println("[start] open " + intent.getComponent().getClassName());
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Runs the main looper in steps (time passes, network replies arrive) and opens each activity
	 * that the current one starts, until nothing new happens for SETTLE_MS.
	 */
	private static Activity settle(Application app, Activity current, boolean toMainScreen) throws Exception {
		int quiet = 0;
		boolean tappedIntro = false;
		while (quiet < SETTLE_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			Thread.sleep(20);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(app.getPackageName())) {
				current = open(next);
				quiet = 0;
				continue;
			}
			quiet += STEP_MS;
			if (quiet >= SETTLE_MS && toMainScreen && !tappedIntro
					&& current.getClass().getSimpleName().equals("ActivityIntroduction")) {
				// first run: the user pages to the intro's last page and taps it
				tappedIntro = true;
				report(current);
				ViewPager pager = (ViewPager) current.findViewById(R.id.fragment_introduction_viewPager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				shadowOf(Looper.getMainLooper()).idle();
				View page = pager.getChildAt(pager.getChildCount() - 1);
				for (int i = 0; i < pager.getChildCount(); i++) {
					if (pager.getChildAt(i).hasOnClickListeners()) {
						page = pager.getChildAt(i);
					}
				}
				page.performClick();
				quiet = 0;
			}
		}
		return current;
	}

	private static void report(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);

		File dir = new File("target/screens");
		dir.mkdirs();
		String name = activity.getClass().getSimpleName();
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("[screen] ").append(activity.getClass().getName()).append('\n');
		for (String t : texts) {
			sb.append("  ").append(t).append('\n');
		}
		sb.append("[png] ").append(png.getAbsolutePath()).append('\n');
		System.out.print(sb);
		try (PrintWriter w = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
			w.print(sb);
		}
	}

	private static void collectTexts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if ((t == null || t.length() == 0) && v instanceof EditText) {
				t = ((EditText) v).getHint();
			}
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectTexts(g.getChildAt(i), out);
			}
		}
	}

	static void putExtras(Intent intent, String spec) {
		for (String pair : spec.split(",")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq).trim();
			String value = pair.substring(eq + 1).trim();
			String type = "string";
			int colon = key.indexOf(':');
			if (colon > 0) {
				type = key.substring(colon + 1).toLowerCase();
				key = key.substring(0, colon);
			}
			if (type.equals("boolean")) {
				intent.putExtra(key, Boolean.parseBoolean(value));
			} else if (type.equals("int")) {
				intent.putExtra(key, Integer.parseInt(value));
			} else if (type.equals("long")) {
				intent.putExtra(key, Long.parseLong(value));
			} else {
				intent.putExtra(key, value);
			}
		}
	}
}
