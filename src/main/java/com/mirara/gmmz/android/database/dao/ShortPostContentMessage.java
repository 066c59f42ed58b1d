/*
 * Saves short-post content per user as ActiveAndroid rows. Each row holds a content id, the text,
 * a content type and a short_first number. Callers can list rows or delete them by content id or
 * by user.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import android.util.Log;

import java.util.List;

@Table(name = "ShortPostContentMessage")
public class ShortPostContentMessage extends Model {
	@Column(name = "short_uid")
	public String short_uid;
	@Column(name = "short_con_id")
	public long short_con_id;
	@Column(name = "short_con")
	public String short_con;
	@Column(name = "short_con_type")
	public String short_con_type;
	@Column(name = "short_fisrst")
	public long short_first;

	/**
	 * Each call on a new instance inserts a row, so saving the same content id twice leaves two
	 * rows, and selectAllShortContentMessage returns both.
	 */
	public void saveShortPostMessage(String short_uid, long short_con_id, String short_con, String short_con_type,
			long short_first) {
		this.short_uid = short_uid;
		this.short_con_id = short_con_id;
		this.short_con = short_con;
		this.short_con_type = short_con_type;
		this.short_first = short_first;
		this.save();
		Log.d("99999999", "短贴存表成功");
	}

	/**
	 * The long id is written into the clause as digits rather than bound as an argument, and rows
	 * of every user with that id are removed.
	 */
	public static void deleteShortItemByPostId(long short_id) {
		new Delete().from(ShortPostContentMessage.class).where("short_con_id = " + short_id).execute();
	}

	/**
	 * Removes all of one user's rows, whatever their content id.
	 */
	public static void deleteShortItemByUserID(String uid) {
		new Delete().from(ShortPostContentMessage.class).where("short_uid = ?", String.valueOf(uid)).execute();
	}

	public static List<ShortPostContentMessage> selectAllShortContentMessage(String uid, long short_id) {
		// Returns all her rows with this content id, since repeated saves can add several.
		return new Select().from(ShortPostContentMessage.class).where("short_con_id = " + short_id).and("short_uid = ?", uid).execute();
	}
}
