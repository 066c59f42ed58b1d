package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

/**
 * The skin-moisture normal ranges last fetched at start-up, each stored as "min,max".
 */
@Table(name = "SkinIntervalDao")
public class SkinIntervalDao extends Model {
	@Column(name = "eye")
	public String eye;
	@Column(name = "face")
	public String face;
	@Column(name = "hand")
	public String hand;

	public void saveSkinIntervalDao(String eye, String face, String hand) {
		this.eye = eye;
		this.face = face;
		this.hand = hand;
		this.save();
	}

	/**
	 * Overwrites the three ranges in every row; no row is removed.
	 */
	public static void deleteRegistrationMessageId(String eye, String face, String hand) {
		new Update(SkinIntervalDao.class).set("eye = ?, face = ?, hand = ?", String.valueOf(eye), String.valueOf(face),
				String.valueOf(hand)).execute();
	}

	/**
	 * Returns one row, or null when the ranges were never fetched.
	 */
	public static SkinIntervalDao selectSkinIntervalDaoId() {
		return new Select().from(SkinIntervalDao.class).executeSingle();
	}
}
