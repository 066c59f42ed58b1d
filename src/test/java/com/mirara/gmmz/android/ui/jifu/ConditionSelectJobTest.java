/*
 * Drives ConditionSelectActivity under Robolectric and checks what it sends in the rd 2005 save
 * request held by the server of AppTestBase. open stores a logged-in user and writes an rd 250
 * profile to personalDataMessageFile.txt, then builds the activity; reopen builds it again on
 * whatever the app has stored by then. Each test opens a bottom panel by clicking its row, sets
 * the picker and confirms with tv_ok, then submits.
 */
package com.mirara.gmmz.android.ui.jifu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.UserLogin;
import com.mirara.gmmz.android.ui.city.CityPicker;
import com.mirara.gmmz.android.ui.city.FuZhiPicker;
import com.mirara.gmmz.android.ui.city.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubRequest;

/** 完善资料: date, skin and city are picked in the bottom panels, saved (rd 2005), and the meter screen opens. */
public class ConditionSelectJobTest extends AppTestBase {

	/**
	 * Moves the main looper's clock forward by ms and runs the tasks due by then; idle(0) runs
	 * only what is already due, such as the panel a click opened.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Logs the user in with the stored profile (rd 250's reply) and opens the screen as the meter's start does. */
	private static ConditionSelectActivity open(String ud, String token, String storedProfile) throws Exception {
		UserLogin user = new UserLogin();
		user.setUd(ud);
		user.setToken(token);
		user.setSjs("sjs-" + ud);
		AppContext.getInstance().saveUserInfo(user);
		// MODE_PRIVATE replaces the file's earlier content, so the screen starts from this profile
		// alone.
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("personalDataMessageFile.txt",
				Context.MODE_PRIVATE);
		out.write(storedProfile.getBytes("UTF-8"));
		out.close();
		return reopen();
	}

	private static ConditionSelectActivity open(String storedProfile) throws Exception {
		return open("301", "token-301", storedProfile);
	}

	/** Opens the screen again on the profile the app has stored. */
	private static ConditionSelectActivity reopen() {
		// The sex extra "2" is what the save request sends as gender, as the first test asserts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionSelectActivity.class).putExtra("sex", "2");
		return Robolectric.buildActivity(ConditionSelectActivity.class, intent).setup().get();
	}

	/** Picks the birthday in the date panel and saves; waits until the meter's test screen opens. */
	private void saveBirthday(ConditionSelectActivity activity, int year, int month, int day) {
		activity.findViewById(R.id.condition_date).performClick();
		idle(0);
		((TimePicker) activity.findViewById(2131559491)).setDate(year, month, day);
		activity.findViewById(R.id.tv_ok).performClick();
		// The 600 ms let the work queued after tv_ok run, so the panel is closed before the submit
		// button is clicked.
		idle(600);
		activity.findViewById(R.id.btn_condition_submit).performClick();
		// Each getNextStartedActivity call takes the next intent off the queue, so repeated polls
		// pass over any other activity started first.
		waitUntil(5000, () -> {
			Intent next = shadowOf(activity).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(SkinTestActivity.class.getName());
		});
	}

	@Test
	public void pickedProfileIsSavedAndTheTestOpens() throws Exception {
		// Birth year and skin type are empty and province and city are 0, so every field has to be
		// picked.
		final ConditionSelectActivity activity = open("{\"rd\":250,\"de\":{\"ee\":\"1\",\"by\":\"\",\"fue\":\"\",\"province\":\"0\",\"city\":\"0\"}}");

		activity.findViewById(R.id.condition_date).performClick();
		idle(0);
		((TimePicker) activity.findViewById(2131559491)).setDate(1995, 6, 1);
		activity.findViewById(R.id.tv_ok).performClick();
		idle(600);
		activity.findViewById(R.id.condition_jf).performClick();
		idle(0);
		((FuZhiPicker) activity.findViewById(2131559490)).setSelected(3);
		activity.findViewById(R.id.tv_ok).performClick();
		idle(600);
		activity.findViewById(R.id.condition_city).performClick();
		idle(0);
		((CityPicker) activity.findViewById(R.id.city_picker)).setSelected(2, 1);
		activity.findViewById(R.id.tv_ok).performClick();
		idle(600);
		assertEquals("广东  深圳", ((TextView) activity.findViewById(R.id.city_text)).getText().toString());

		activity.findViewById(R.id.btn_condition_submit).performClick();
		// A one-slot array lets the lambda keep the intent it took, since a later call does not
		// return that intent again.
		final Intent[] next = new Intent[1];
		waitUntil(5000, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(SkinTestActivity.class.getName(), next[0].getComponent().getClassName());
		StubRequest saved = server.requests("2005").get(0);
		assertEquals("2", saved.param("gender"));
		assertEquals("1995", saved.param("birthyear"));
		// Skin type index 3 is sent as id 13.
		assertEquals("13", saved.param("fuzhiId"));
		assertEquals("3", saved.param("province"));
		assertEquals("302", saved.param("city"));
	}

	@Test
	public void storedProfileIsSubmittedAsStored() throws Exception {
		// Every field is stored, so the submit needs no pick.
		final ConditionSelectActivity activity = open("{\"rd\":250,\"de\":{\"ee\":\"1\",\"by\":\"1992\",\"bm\":\"5\",\"bd\":\"3\","
				+ "\"fue\":\"混合性皮肤\",\"fud\":\"13\",\"province\":\"3\",\"city\":\"302\"}}");

		activity.findViewById(R.id.btn_condition_submit).performClick();
		waitUntil(5000, () -> !server.requests("2005").isEmpty());
		StubRequest saved = server.requests("2005").get(0);
		assertEquals("1992", saved.param("birthyear"));
		assertEquals("5", saved.param("birthmonth"));
	}

	/**
	 * An account of data/accounts.json (meimei) saves 完善资料 twice with different
	 * birthdays; each time the screen reopens with what was saved, skin type and city kept.
	 */
	@Test
	public void savedProfileReopensWithWhatWasSaved() throws Exception {
		ConditionSelectActivity activity = open("10001", "tok-meimei-7f3a", "{\"rd\":250,\"de\":{\"ee\":\"1\",\"ue\":\"meimei\","
				+ "\"by\":\"1992\",\"bm\":\"5\",\"bd\":\"20\",\"fud\":\"11\",\"fue\":\"中性皮肤\",\"province\":\"4\",\"city\":\"401\"}}");
		// The city text shown on load is what each reopen must show again.
		String city = ((TextView) activity.findViewById(R.id.city_text)).getText().toString();
		int[][] birthdays = { { 1990, 1, 15 }, { 1988, 11, 30 } };
		for (int[] b : birthdays) {
			saveBirthday(activity, b[0], b[1], b[2]);
			activity = reopen();
			// The date row puts a space before each dash, for example 1990 -1 -15.
			assertEquals(b[0] + " -" + b[1] + " -" + b[2], ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
			assertEquals("中性皮肤", ((TextView) activity.findViewById(R.id.jf_text)).getText().toString());
			assertEquals(city, ((TextView) activity.findViewById(R.id.city_text)).getText().toString());
		}
		// Each of the two saves sends one rd 2005 request.
		assertEquals(2, server.requests("2005").size());
	}
}
