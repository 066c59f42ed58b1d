package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The draft of the older topic editor, one per topic id and user: title, text, the words marked in
 * the text, the attached product id (topic_produectUrl, see ProductMessage) and the emoji names
 * used. The two lists are kept as JSON arrays.
 */
@Table(name = "TopicMessage")
public class TopicMessage extends Model {
	@Column(name = "topic_uid")
	public String topic_uid;
	@Column(name = "topic_postId")
	public String topic_postId;
	@Column(name = "topic_title")
	public String topic_title;
	@Column(name = "topic_content")
	public String topic_content;
	@Column(name = "topic_words")
	public String topic_words;
	@Column(name = "topic_produectUrl")
	public String topic_produectUrl;
	@Column(name = "topic_emojies")
	public String topic_emojies;

	public void saveTopicMessage(String topic_uid, String topic_postId, String topic_title, String topic_content,
			ArrayList<String> words, String topic_produectUrl, ArrayList<String> emojies) {
		this.topic_uid = topic_uid;
		this.topic_postId = topic_postId;
		this.topic_title = topic_title;
		this.topic_content = topic_content;
		this.topic_words = words == null ? "[]" : new JSONArray(words).toString();
		this.topic_produectUrl = topic_produectUrl;
		this.topic_emojies = emojies == null ? "[]" : new JSONArray(emojies).toString();
		this.save();
	}

	public ArrayList<String> getEmojies() {
		return toList(topic_emojies);
	}

	public ArrayList<String> getWords_() {
		return toList(topic_words);
	}

	public static void deleteTopicItemByPostId(String postId, String uid) {
		new Delete().from(TopicMessage.class)
				.where("topic_postId = ? AND topic_uid = ?", String.valueOf(postId), String.valueOf(uid)).execute();
	}

	/**
	 * The user's draft for this topic id, or null.
	 */
	public static TopicMessage selectTopicItemByPostId(String postId, String uid) {
		return new Select().from(TopicMessage.class)
				.where("topic_postId = ? AND topic_uid = ?", String.valueOf(postId), String.valueOf(uid))
				.executeSingle();
	}

	/**
	 * A stored JSON array of strings back as a list; empty for null or unreadable text.
	 */
	static ArrayList<String> toList(String stored) {
		ArrayList<String> list = new ArrayList<String>();
		if (stored == null || stored.length() == 0) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(stored);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			list.clear();
		}
		return list;
	}
}
