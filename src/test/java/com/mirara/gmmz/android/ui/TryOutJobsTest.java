package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.widget.EditText;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubRequest;
import stubserver.TryOutEndpoints;

/**
 * Try-outs (issue 13): the running and past lists, a detail with its product, an application (one
 * complete, one with a wrong phone number) and the reports list, through the app's own screens
 * against the backend stand-in (stubs/server TryOutEndpoints).
 */
public class TryOutJobsTest extends AppTestBase {

	@Test
	public void listShowsRunningAndPastTryOuts() {
		ActivityTryOutNew a = Robolectric.buildActivity(ActivityTryOutNew.class).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "水润保湿精华液 30ml 试用"));
		waitUntil(5000, () -> server.requests("300").stream().anyMatch(r -> "3".equals(r.param("ts"))));
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "修护面霜 50g 试用"));
	}

	@Test
	public void detailShowsItsProduct() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3001").putExtra("type", (byte) ActivityShiYongInfo.BIG_IMG);
		ActivityShiYongInfo a = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "水润保湿精华液"));
		assertEquals("3001", server.requests("480").get(0).param("td"));
	}

	private ActivityShiYongApplyOne applyForm() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, () -> AppContext.getInstance().isLogin());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongApplyOne.class)
				.putExtra("id", "3001");
		ActivityShiYongApplyOne form = Robolectric.buildActivity(ActivityShiYongApplyOne.class, intent).setup().get();
		// the saved data (rd 303) fills the form first; wait for it before typing
		long asked = System.currentTimeMillis();
		waitUntil(5000, () -> !server.requests("303").isEmpty() && System.currentTimeMillis() - asked > 300);
		((EditText) form.findViewById(R.id.et_name)).setText("林小美");
		((EditText) form.findViewById(R.id.et_adress)).setText("徐汇区某路1号");
		FragmentExpandListConditionsSample.CitySeletedEvent city = new FragmentExpandListConditionsSample.CitySeletedEvent();
		city.option = FragmentExpandListConditionsSample.CitySeletedEvent.Options.BTN_OK;
		city.province_name = "上海";
		city.province_code = "31";
		city.city_name = "徐汇区";
		city.city_code = "3104";
		BusProvider.getInstance().post(city);
		server.clearLog();
		return form;
	}

	@Test
	public void completeApplicationReachesTheStandIn() {
		ActivityShiYongApplyOne form = applyForm();
		((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
		form.findViewById(R.id.bt_next).performClick();
		waitUntil(5000, () -> !server.requests("304").isEmpty());
		StubRequest sent = server.requests("304").get(0);
		assertEquals("林小美", sent.param("rue"));
		assertEquals("3104", sent.param("city"));
		waitUntil(5000, () -> TryOutEndpoints.APPLICANTS.containsKey(sent.param("ud")));
	}

	@Test
	public void wrongPhoneNumberIsCaughtBeforeSending() {
		ActivityShiYongApplyOne form = applyForm();
		((EditText) form.findViewById(R.id.et_phone)).setText("12345");
		form.findViewById(R.id.bt_next).performClick();
		assertEquals("请填写正确的手机号码", getTextOfLatestToast());
		assertTrue(server.requests("304").isEmpty());
	}

	@Test
	public void reportsListShows() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongReply.class).putExtra("tid", "2901");
		ActivityShiYongReply a = Robolectric.buildActivity(ActivityShiYongReply.class, intent).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "用了两周"));
		assertEquals("2901", server.requests("301").get(0).param("id"));
	}
}
