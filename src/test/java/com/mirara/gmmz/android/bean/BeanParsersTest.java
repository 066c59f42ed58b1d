/*
 * Feeds several parsers hand-built replies in the {rd, de} form and checks the beans they produce,
 * including error and empty replies. No network is involved. Only the ad test initialises
 * AppConfig on the Robolectric application, and it also records a closed ad through AD.noShowAgin
 * before parsing again.
 */
package com.mirara.gmmz.android.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.mirara.gmmz.android.AppConfig;
import com.mirara.gmmz.android.bean.jsonparse.AD_Parse;
import com.mirara.gmmz.android.bean.jsonparse.CityList_Parse;
import com.mirara.gmmz.android.bean.jsonparse.PinglunReplyResult_Pars;
import com.mirara.gmmz.android.bean.jsonparse.QuckSearchResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.ShiYongUserInfo_Parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Parsers on replies of the shape {rd, de:{ee, ...}} that the server sends. */
@RunWith(RobolectricTestRunner.class)
public class BeanParsersTest {

	/**
	 * de is inserted as raw JSON text and rd as a bare number, e.g. reply(82, "{\"ee\":\"0\"}")
	 * gives {"rd":82,"de":{"ee":"0"}}.
	 */
	private static JSONObject reply(int rd, String de) throws JSONException {
		return new JSONObject("{\"rd\":" + rd + ",\"de\":" + de + "}");
	}

	@Test
	public void adClosedByUserIsNotShownAgainAtThatPlace() throws JSONException {
		Context context = RuntimeEnvironment.getApplication();
		// AppConfig is initialised on the test application before any AD parse or noShowAgin call
		// here.
		AppConfig.getInstance().init(context);
		JSONObject json = reply(502, "{\"ee\":\"1\",\"adid\":\"71\",\"imgUrl\":\"http://img.example/a.jpg\","
				+ "\"url\":\"http://m.example/p\",\"cpcSrc\":[\"http://c.example/1\"]}");

		AD banner = (AD) new AD_Parse(AppConfig.LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER).produce(json);
		assertEquals("71", banner.getAdid());
		assertEquals(1, banner.getCpcSrc().length);
		// The reply has no cpmSrc, yet the bean returns an empty array, not null.
		assertEquals(0, banner.getCpmSrc().length);
		assertTrue(banner.isShow());

		// Marks ad 71 closed at HOMEPAGE_TOPBINNER only. A fresh parse of the same reply then
		// gives isShow false at that place and true at HOMEPAGE_TOPBIG.
		AD.noShowAgin(context, "71", AppConfig.LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER);
		assertFalse(((AD) new AD_Parse(AppConfig.LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER).produce(json)).isShow());
		// the same ad at another place still shows
		assertTrue(((AD) new AD_Parse(AppConfig.LOCAL_AD_TYPE.HOMEPAGE_TOPBIG).produce(json)).isShow());
	}

	@Test
	public void quickSearchErrorReplyGivesEeAndEmptyList() throws JSONException {
		// ee "0" with no list still yields an empty list rather than null.
		QuckSearchResult result = (QuckSearchResult) new QuckSearchResult_Parse().produce(reply(510, "{\"ee\":\"0\"}"));
		assertEquals("0", result.getEe());
		assertTrue(result.getList().isEmpty());
	}

	@Test
	public void quickSearchHighlightsEveryHitOfEachWord() throws JSONException {
		QuckSearchResult result = (QuckSearchResult) new QuckSearchResult_Parse().produce(reply(510,
				"{\"ee\":\"1\",\"list\":[{\"id\":\"3\",\"title\":\"Mask 面膜, mask 套装\",\"words\":[\"mask\"]}]}"));
		QuckSearchResult.Item item = result.getList().get(0);
		// The item's JSON carries no type field, yet type reads "1".
		assertEquals("1", item.type);
		Spanned show = (Spanned) item.getHighlightShow();
		ForegroundColorSpan[] spans = show.getSpans(0, show.length(), ForegroundColorSpan.class);
		// The word is matched regardless of case. In "Mask 面膜, mask 套装" the hits start at 0 and 9
		// ("Mask" takes 4 characters, then a space, two characters, a comma and a space), so there
		// are two spans and the second starts at 9.
		assertEquals(2, spans.length);
		assertEquals(9, show.getSpanStart(spans[1]));
	}

	@Test
	public void emptyGroupListParsesToEmptyList() throws JSONException {
		Nine_Time_Group_List list = (Nine_Time_Group_List) new Nine_Time_Group_Item_Pars()
				.produce(reply(2231, "{\"ee\":\"1\",\"aey\":[]}"));
		assertEquals("1", list.getEe());
		assertTrue(list.getAey().isEmpty());
	}

	@Test
	public void userInfoNamesComeFromTheParsedCityList() throws JSONException {
		CityList cities = (CityList) new CityList_Parse().produce(reply(480, "{\"ee\":\"1\",\"cty\":["
				+ "{\"id\":\"11\",\"name\":\"北京\",\"subs\":[{\"id\":\"1101\",\"name\":\"东城\"}]},"
				+ "{\"id\":\"31\",\"name\":\"上海\",\"subs\":[{\"id\":\"3101\",\"name\":\"黄浦\"}]}]}"));
		List<CityList.ShengFen> provinces = cities.getCitysList();
		assertEquals(2, provinces.size());

		String[] none = new String[0];
		// Five lookup arrays follow the provinces, only one of them non-empty. fud "2" picks the
		// entry "干性_2", and the name is the text before the underscore.
		ShiYongUserInfo info = (ShiYongUserInfo) new ShiYongUserInfo_Parse(provinces, none,
				new String[] { "干性_2" }, none, none, none).produce(reply(301, "{\"ee\":\"1\",\"ud\":\"9\",\"rue\":\"0\","
				+ "\"ux\":\"2\",\"by\":\"1990\",\"bm\":\"1\",\"bd\":\"2\",\"phe\":\"\",\"prce\":\"31\",\"city\":\"3101\","
				+ "\"adrs\":\"路1号\",\"code\":\"0\",\"fud\":\"2\",\"fad\":\"\",\"sad\":\"\",\"cod\":\"\"}"));
		// prce "31" and city "3101" are matched by id against the parsed provinces and their subs,
		// giving 上海 and 黄浦.
		assertEquals("上海", info.getPrce_name());
		assertEquals("黄浦", info.getCity_name());
		assertEquals("干性", info.getFud_name());
	}

	@Test
	public void replyStatusAndMessage() throws JSONException {
		PinglunReplyResult failed = (PinglunReplyResult) new PinglunReplyResult_Pars()
				.produce(reply(82, "{\"ee\":\"0\",\"status\":\"0\",\"message\":\"内容太短\"}"));
		// status "0" makes isStatusOk false, and message keeps the server's text.
		assertFalse(failed.isStatusOk());
		assertEquals("内容太短", failed.getMessage());

		PinglunReplyResult ok = (PinglunReplyResult) new PinglunReplyResult_Pars().produce(reply(82,
				"{\"ee\":\"1\",\"status\":\"1\",\"replyid\":\"5\",\"integral\":{\"name\":\"积分\",\"num\":\"2\"}}"));
		assertTrue(ok.isStatusOk());
		assertEquals("5", ok.getReplyid());
		// getNum reads num from the nested integral object.
		assertEquals("2", ok.getNum());
	}
}
