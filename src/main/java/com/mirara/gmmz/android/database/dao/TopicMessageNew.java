package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A post draft in the drafts box, one row per draft and user. topic_type tells the editor: "200"
 * short post, "3" and "100" long posts. topic_id is the group (or topic) id, topic_array_title the
 * group name, topic_title the title, topic_quoteId the quoted post (the text of a short post);
 * topic_contentId keys the draft's sections (TopicContentMessage) and is its save time in
 * milliseconds. The emoji names used in the draft are kept as a JSON array.
 */
@Table(name = "TopicMessageNew")
public class TopicMessageNew extends Model {
	@Column(name = "topic_uid")
	public String topic_uid;
	@Column(name = "topic_contentId")
	public long topic_contentId;
	@Column(name = "topic_id")
	public String topic_id;
	@Column(name = "topic_array_title")
	public String topic_array_title;
	@Column(name = "topic_title")
	public String topic_title;
	@Column(name = "topic_type")
	public String topic_type;
	@Column(name = "topic_quoteId")
	public String topic_quoteId;
	@Column(name = "topic_time")
	public long topic_time;
	@Column(name = "topic_emojies")
	public String topic_emojies;

	public void saveTopicMessage(String topic_uid, long topic_contentId, String topic_id, String topic_array_title,
			String topic_title, String topic_type, String topic_quoteId, long topic_time, ArrayList<String> emojies) {
		this.topic_uid = topic_uid;
		this.topic_contentId = topic_contentId;
		this.topic_id = topic_id;
		this.topic_array_title = topic_array_title;
		this.topic_title = topic_title;
		this.topic_type = topic_type;
		this.topic_quoteId = topic_quoteId;
		this.topic_time = topic_time;
		this.topic_emojies = emojies == null ? "[]" : new JSONArray(emojies).toString();
		this.save();
	}

	/**
	 * The emoji names saved with the draft; empty when none were saved.
	 */
	public ArrayList<String> getEmojies() {
		return TopicMessage.toList(topic_emojies);
	}

	public static void deleteAllMessge(String uid) {
		new Delete().from(TopicMessageNew.class).where("topic_uid = ?", String.valueOf(uid)).execute();
	}

	public static void deleteTopicItemByPostId(long topic_contentId, String uid) {
		new Delete().from(TopicMessageNew.class)
				.where("topic_contentId = ? AND topic_uid = ?", topic_contentId, String.valueOf(uid)).execute();
	}

	/**
	 * Removes the user's drafts of one type ("200": the short-post draft).
	 */
	public static void deleteTopicOfShortPostByTopicId(String uid, String topic_type) {
		new Delete().from(TopicMessageNew.class)
				.where("topic_uid = ? AND topic_type = ?", String.valueOf(uid), String.valueOf(topic_type)).execute();
	}

	/**
	 * The user's drafts, newest first.
	 */
	public static List<TopicMessageNew> selectTopicItemByPost(String uid) {
		return new Select().from(TopicMessageNew.class).where("topic_uid = ?", String.valueOf(uid))
				.orderBy("topic_contentId DESC").execute();
	}

	/**
	 * The user's newest draft for a group, or null.
	 */
	public static TopicMessageNew selectNewTopicMessge(String uid, String topic_id) {
		return new Select().from(TopicMessageNew.class)
				.where("topic_uid = ? AND topic_id = ?", String.valueOf(uid), String.valueOf(topic_id))
				.orderBy("topic_contentId DESC").executeSingle();
	}

	/**
	 * The user's newest draft of one type ("200": the short-post draft), or null.
	 */
	public static TopicMessageNew selectNewShortPostTopicMessge(String uid, String topic_type) {
		return new Select().from(TopicMessageNew.class)
				.where("topic_uid = ? AND topic_type = ?", String.valueOf(uid), String.valueOf(topic_type))
				.orderBy("topic_contentId DESC").executeSingle();
	}

	public static int getTopicMessageCount(String uid) {
		List<TopicMessageNew> drafts = new Select().from(TopicMessageNew.class).where("topic_uid = ?", String.valueOf(uid))
				.execute();
		return drafts == null ? 0 : drafts.size();
	}
}
