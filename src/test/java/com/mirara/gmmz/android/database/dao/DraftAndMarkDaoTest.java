/*
 * Runs the draft, skin-range, try-out and unread-mark DAOs under Robolectric with ActiveAndroid's
 * Application. Each test writes a few rows for two users, then checks that the static queries
 * filter by user and key and order newest first where a list needs it. It also checks that each
 * delete removes only the rows its keys name.
 */
package com.mirara.gmmz.android.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drafts, skin-range, try-out and unread-mark DAOs: one round trip per query shape their callers use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.activeandroid.app.Application.class)
public class DraftAndMarkDaoTest {

	@Test
	public void draftsBoxListsNewestFirstAndFindsByGroupAndType() {
		ArrayList<String> emojies = new ArrayList<String>(Arrays.asList("[微笑]", "[爱心]"));
		// u1 gets two drafts (content ids 1000 and 2000) and u2 one, under the same group g5 as
		// u1's first, so the lookups below must filter by user as well as by group.
		new TopicMessageNew().saveTopicMessage("u1", 1000L, "g5", "护肤", "长帖", "3", "", 1000L, emojies);
		new TopicMessageNew().saveTopicMessage("u1", 2000L, "g6", "彩妆", "短帖", "200", "正文", 2000L, null);
		new TopicMessageNew().saveTopicMessage("u2", 3000L, "g5", "护肤", "别人的", "3", "", 3000L, null);

		List<TopicMessageNew> drafts = TopicMessageNew.selectTopicItemByPost("u1");
		assertEquals(2, drafts.size());
		// Newest first: content id 2000, saved second, is at index 0, and u2's row is not counted.
		assertEquals(2000L, drafts.get(0).topic_contentId);
		assertEquals(2, TopicMessageNew.getTopicMessageCount("u1"));
		// The emoji list saved with the g5 draft comes back equal in content and order; the other
		// two drafts were saved with null.
		assertEquals(emojies, TopicMessageNew.selectNewTopicMessge("u1", "g5").getEmojies());
		// The short-post lookup keys on the sixth save argument ("200"), and the seventh argument
		// is read back as topic_quoteId.
		assertEquals("正文", TopicMessageNew.selectNewShortPostTopicMessge("u1", "200").topic_quoteId);

		TopicMessageNew.deleteTopicOfShortPostByTopicId("u1", "200");
		assertNull(TopicMessageNew.selectNewShortPostTopicMessge("u1", "200"));
		// Draft 2000 went with the short-post delete above, so removing 1000 leaves u1 with no
		// drafts.
		TopicMessageNew.deleteTopicItemByPostId(1000L, "u1");
		assertEquals(0, TopicMessageNew.getTopicMessageCount("u1"));
		TopicMessageNew.deleteAllMessge("u2");
		assertTrue(TopicMessageNew.selectTopicItemByPost("u2").isEmpty());
	}

	@Test
	public void draftSectionsComeBackInSavedOrder() {
		new TopicContentMessage().saveTopicMessage("u1", 1000L, "早上", "txt");
		new TopicContentMessage().saveTopicMessage("u1", 1000L, "/sd/1.jpg", "img");
		new TopicContentMessage().saveTopicMessage("u1", 2000L, "31", "product");

		// Only the sections of content id 1000 come back, in the order they were saved: the text
		// section, then the picture path.
		List<TopicContentMessage> sections = TopicContentMessage.selectTopicItemByPostId(1000L);
		assertEquals(2, sections.size());
		assertEquals("txt", sections.get(0).topic_con_type);
		assertEquals("/sd/1.jpg", sections.get(1).topic_con);

		TopicContentMessage.deleteTopicItemByPostId(1000L);
		assertTrue(TopicContentMessage.selectTopicItemByPostId(1000L).isEmpty());
		// The section of draft 2000 survived the delete by post id; the delete by user id removes
		// it.
		TopicContentMessage.deleteTopicItemByUserID("u1");
		assertTrue(TopicContentMessage.selectTopicItemByPostId(2000L).isEmpty());
	}

	@Test
	public void oldEditorDraftKeepsWordsPerTopicAndUser() {
		new TopicMessage().saveTopicMessage("u1", "t9", "标题", "内容", new ArrayList<String>(Arrays.asList("补水")), "31", null);
		TopicMessage draft = TopicMessage.selectTopicItemByPostId("t9", "u1");
		assertEquals("内容", draft.topic_content);
		assertEquals(Arrays.asList("补水"), draft.getWords_());
		// The draft was saved with a null emoji list, yet getEmojies gives an empty list rather
		// than null.
		assertTrue(draft.getEmojies().isEmpty());
		// The lookup keys on topic id and user together, so u2 finds nothing for t9.
		assertNull(TopicMessage.selectTopicItemByPostId("t9", "u2"));
		TopicMessage.deleteTopicItemByPostId("t9", "u1");
		assertNull(TopicMessage.selectTopicItemByPostId("t9", "u1"));
	}

	@Test
	public void skinRangesTryOutsAndUnreadMarks() {
		// The empty table gives null. After a save and the update with three ranges, the single
		// row's face holds the second range, "35,50".
		assertNull(SkinIntervalDao.selectSkinIntervalDaoId());
		new SkinIntervalDao().saveSkinIntervalDao("", "", "");
		SkinIntervalDao.deleteRegistrationMessageId("30,45", "35,50", "20,40");
		assertEquals("35,50", SkinIntervalDao.selectSkinIntervalDaoId().face);

		new TryOutBrandDao().saveData("u1", "t1");
		new TryOutBrandDao().saveData("u2", "t2");
		// Try-outs are listed per user, so u2's t2 is left out.
		List<TryOutBrandDao> tries = TryOutBrandDao.getAll("u1");
		assertEquals(1, tries.size());
		assertEquals("t1", tries.get(0).tidid);

		assertNull(UnReadMessageMarrow.selectRegistrationMessageId("u1"));
		// Both time updates and the activity update work on u1's one row, field by field: the
		// second time replaces the first, and the activity id set in between is kept.
		UnReadMessageMarrow.upDateUnReadTimeMessageId("u1", "1700000500");
		UnReadMessageMarrow.updateUnReadActivityIDMessageId("u1", "77");
		UnReadMessageMarrow.upDateUnReadTimeMessageId("u1", "1700000900");
		UnReadMessageMarrow marrow = UnReadMessageMarrow.selectRegistrationMessageId("u1");
		assertEquals("1700000900", marrow.reTime);
		assertEquals("77", marrow.activityID);
	}
}
