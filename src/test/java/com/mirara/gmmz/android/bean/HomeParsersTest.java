/*
 * Checks two home-tab parsers on hand-built replies: the new-brand review list with the view type
 * it derives per item, and a ranking reply whose board list is null.
 */
package com.mirara.gmmz.android.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirara.gmmz.android.bean.newhome.RankResultInfo_list;
import com.mirara.gmmz.android.bean.newhome.RankResultInfo_pars;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The home tab's parsers on the replies {rd, de:{ee, ...}} the server sends. */
@RunWith(RobolectricTestRunner.class)
public class HomeParsersTest {

	private static JSONObject reply(int rd, String de) throws JSONException {
		return new JSONObject("{\"rd\":" + rd + ",\"de\":" + de + "}");
	}

	@Test
	public void newBrandReviewsComeFromTheRepliesDeWithABigRowWhereThereIsABigImage() throws JSONException {
		// The first item has an ntl image URL; the second has ntl null.
		NewBrandEvaluation_List list = (NewBrandEvaluation_List) new NewBrandEvaluation_Pars().produce(reply(563,
				"{\"ee\":\"1\",\"ty\":[{\"td\":\"7101\",\"te\":\"防晒\",\"ntl\":\"http://img.example/b.jpg\"},"
						+ "{\"td\":\"7102\",\"te\":\"口红\",\"ntl\":null}]}"));
		assertEquals(2, list.getNey().size());
		assertEquals("7102", list.getNey().get(1).getTd());
		// One view type per item, in order: 0 for the item with an ntl image and 1 for the one
		// without.
		assertEquals(Arrays.asList(0, 1), list.getViewType());
	}

	@Test
	public void rankingWithoutBoardsGivesEmptyLists() throws JSONException {
		// taa null still gives empty head and main lists, and special_url, absent from the reply,
		// reads "" rather than null.
		RankResultInfo_list rank = new RankResultInfo_pars().produce(reply(2801, "{\"ee\":\"1\",\"taa\":null}"));
		assertTrue(rank.getHeadList().isEmpty());
		assertTrue(rank.getMainList().isEmpty());
		assertEquals("", rank.getSpecial_url());
	}
}
