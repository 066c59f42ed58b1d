/*
 * Runs parsers from the bean subpackages on replies written in org.json's lenient form, with
 * unquoted keys and single-quoted strings. Each test checks how present and absent fields come
 * out. Missing data turns into empty strings, 0, false or empty lists instead of null.
 */
package com.mirara.gmmz.android.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirara.gmmz.android.bean.media.Live_Permissions_Pars;
import com.mirara.gmmz.android.bean.media.Live_Permissions_bean;
import com.mirara.gmmz.android.bean.newhome.RankResultInfo_list;
import com.mirara.gmmz.android.bean.newhome.RankResultInfo_pars;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics_List;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics_Pars;
import com.mirara.gmmz.android.bean.watertest.SkinInterval_list;
import com.mirara.gmmz.android.bean.watertest.Skin_Interval_list_Pars;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Parsers of the bean subpackages on replies of the server's {rd, de:{ee, ...}} shape. */
@RunWith(RobolectricTestRunner.class)
public class SubBeanParseTest {

	@Test
	public void friendsFeedReadsItemsAndLatestTimestamp() throws Exception {
		Friends_Dynamics_List list = new Friends_Dynamics_Pars().produce(new JSONObject(
				"{rd:540,de:{ee:'1',feedLastestTimestamp:'1700000500',aey:["
						+ "{td:'88',te:'春季补水',is_short:'1',ud:'7',un:'小美',sd:1,isfollow:'1',images:['a.jpg','b.jpg'],views:'12',rp:'3',dl:'1700000500'},"
						+ "{td:'89',te:'防晒',ud:'8',isfollow:'0'}]}}"));
		assertEquals("1", list.getEe());
		assertEquals("1700000500", list.getLastestTimestamp());
		assertEquals(2, list.getAey().size());
		Friends_Dynamics first = list.getAey().get(0);
		assertEquals("88", first.getTd());
		assertEquals(1, first.getSd());
		// isfollow "1" reads as true, and "0" on the second item as false.
		assertTrue(first.isFollow());
		assertEquals(2, first.getImages().size());
		Friends_Dynamics second = list.getAey().get(1);
		assertFalse(second.isFollow());
		// The second item has no sd or images, so they come back as 0 and an empty list.
		assertEquals(0, second.getSd());
		assertTrue(second.getImages().isEmpty());
	}

	@Test
	public void errorReplyKeepsEeAndLeavesEmptyData() throws Exception {
		Live_Permissions_bean bean = new Live_Permissions_Pars().produce(new JSONObject("{rd:2905,de:{ee:'4'}}"));
		// ee "4" with nothing else leaves res as an empty string.
		assertEquals("4", bean.ee);
		assertEquals("", bean.res);

		Friends_Dynamics_List list = new Friends_Dynamics_Pars().produce(new JSONObject("{rd:540,de:{ee:'2'}}"));
		assertEquals("2", list.getEe());
		assertTrue(list.getAey().isEmpty());
		// Without feedLastestTimestamp or aey, the list is empty and the timestamp is "".
		assertEquals("", list.getLastestTimestamp());
	}

	@Test
	public void rankingWithEmptyListsGivesEmptyLists() throws Exception {
		RankResultInfo_list empty = new RankResultInfo_pars().produce(new JSONObject("{rd:2504,de:{ee:'1',taa:[],tbb:[]}}"));
		assertTrue(empty.getHeadList().isEmpty());
		assertTrue(empty.getMainList().isEmpty());

		RankResultInfo_list full = new RankResultInfo_pars().produce(new JSONObject(
				"{rd:2504,de:{ee:'1',special_url:'http://s.example/r',taa:[{picture:'p1',url:'u1'}],"
						+ "tbb:[{id:'5',picture:'c5',prolist:[{id:'31',img:'i31',name:'面霜'}]}]}}"));
		assertEquals("u1", full.getHeadList().get(0).getUrl());
		// Each tbb entry carries its own prolist, read into the entry's product list.
		assertEquals("面霜", full.getMainList().get(0).getProList().get(0).getName());
		assertEquals("http://s.example/r", full.getSpecial_url());
	}

	@Test
	public void skinIntervalKeepsRangeTextForTheStartScreen() throws Exception {
		SkinInterval_list bean = new Skin_Interval_list_Pars().produce(new JSONObject(
				"{rd:2006,de:{ee:'1',eye:{normal:[30,45]},face:{normal:[35,50]}}}"));
		// getNormal returns the normal array as text with its brackets, "[30,45]", so dropping the
		// first and last character leaves "30,45".
		String eye = bean.getEye().getNormal();
		// ActivityStart stores the text between the brackets.
		assertEquals("30,45", eye.substring(1, eye.length() - 1));
		// The reply has no hand object, yet getHand returns a bean whose normal is "".
		assertEquals("", bean.getHand().getNormal());
	}
}
