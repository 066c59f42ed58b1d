package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

/**
 * Per user, the newest friends'-feed timestamp (reTime) and the newest group-activity id
 * (activityID) already seen; the forum tab asks the server for the unread counts after them.
 */
@Table(name = "UnReadMessageMarrow")
public class UnReadMessageMarrow extends Model {
	@Column(name = "uid")
	public String uid;
	@Column(name = "reTime")
	public String reTime;
	@Column(name = "activityID")
	public String activityID;

	/**
	 * Returns the user's row, or null when nothing was seen yet.
	 */
	public static UnReadMessageMarrow selectRegistrationMessageId(String uid) {
		return new Select().from(UnReadMessageMarrow.class).where("uid = ?", String.valueOf(uid))
				.executeSingle();
	}

	/**
	 * Stores the newest feed timestamp, making the user's row when it has none.
	 */
	public static void upDateUnReadTimeMessageId(String uid, String reTime) {
		if (selectRegistrationMessageId(uid) == null) {
			saveNew(uid, reTime, "");
		} else {
			new Update(UnReadMessageMarrow.class).set("reTime = ?", String.valueOf(reTime))
					.where("uid = ?", String.valueOf(uid)).execute();
		}
	}

	/**
	 * Stores the newest activity id, making the user's row when it has none.
	 */
	public static void updateUnReadActivityIDMessageId(String uid, String activityID) {
		if (selectRegistrationMessageId(uid) == null) {
			saveNew(uid, "", activityID);
		} else {
			new Update(UnReadMessageMarrow.class).set("activityID = ?", String.valueOf(activityID))
					.where("uid = ?", String.valueOf(uid)).execute();
		}
	}

	private static void saveNew(String uid, String reTime, String activityID) {
		UnReadMessageMarrow marrow = new UnReadMessageMarrow();
		marrow.uid = uid;
		marrow.reTime = reTime;
		marrow.activityID = activityID;
		marrow.save();
	}
}
