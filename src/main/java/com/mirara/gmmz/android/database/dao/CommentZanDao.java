/*
 * Marks comments a user has flagged, with one ActiveAndroid row per save, so having a row is the
 * flag and deleting the row clears it.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "CommentZan")
public class CommentZanDao extends Model {

	@Column(name = "Commid")
	public String commid;

	@Column(name = "Uid")
	public String uid;

	@Column(name = "IsZan")
	public String isZan;


	/**
	 * IsZan is always 1 here; unmarking is done by deleting the row, never by storing another
	 * value.
	 */
	public void saveData(String commid, String uid) {
		this.commid = commid;
		this.uid = uid;
		this.isZan="1";
		this.save();
	}

	/**
	 * Several rows can match if saveData ran more than once for the same pair; delete removes them
	 * all.
	 */
	public static List<CommentZanDao> getAll(String commid, String uid) {
		return new Select().from(CommentZanDao.class)
				.where("Commid = ? AND Uid = ?", String.valueOf(commid), String.valueOf(uid)).execute();
	}

	public static void delete(String commid, String uid) {
		new Delete().from(CommentZanDao.class)
				.where("Commid = ? AND Uid = ?", String.valueOf(commid), String.valueOf(uid)).execute();
	}

}
