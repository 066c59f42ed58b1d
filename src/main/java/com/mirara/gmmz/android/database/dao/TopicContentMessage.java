package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * The sections of a long-post draft: one row per section, in the order saved, keyed by the
 * draft's content id (see TopicMessageNew.topic_contentId). topic_con_type is "txt", "img",
 * "product" or "video"; topic_con holds the text, image path, product id or video url.
 */
@Table(name = "TopicContentMessage")
public class TopicContentMessage extends Model {
	@Column(name = "topic_uid")
	public String topic_uid;
	@Column(name = "topic_contentId")
	public long topic_contentId;
	@Column(name = "topic_con")
	public String topic_con;
	@Column(name = "topic_con_type")
	public String topic_con_type;

	public void saveTopicMessage(String topic_uid, long topic_contentId, String topic_con, String topic_con_type) {
		this.topic_uid = topic_uid;
		this.topic_contentId = topic_contentId;
		this.topic_con = topic_con;
		this.topic_con_type = topic_con_type;
		this.save();
	}

	public static void deleteTopicItemByPostId(long topic_contentId) {
		new Delete().from(TopicContentMessage.class).where("topic_contentId = ?", topic_contentId).execute();
	}

	public static void deleteTopicItemByUserID(String uid) {
		new Delete().from(TopicContentMessage.class).where("topic_uid = ?", String.valueOf(uid)).execute();
	}

	/**
	 * The draft's sections in the order they were saved.
	 */
	public static List<TopicContentMessage> selectTopicItemByPostId(long topic_contentId) {
		return new Select().from(TopicContentMessage.class).where("topic_contentId = ?", topic_contentId)
				.orderBy("Id ASC").execute();
	}
}
