/*
 * Stores a reTime string per uid in an ActiveAndroid table, and can insert, overwrite and read it
 * by uid.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

@Table(name = "RegistrationMessage")
public class RegistrationMessage extends Model {
	@Column(name = "uid")
	public String uid;
	@Column(name = "reTime")
	public String reTime;

	public void saveproductMessage(String uid, String reTime) {
		this.uid = uid;
		this.reTime = reTime;
		this.save();
	}

	/**
	 * Overwrites reTime on every row of the uid and deletes nothing; when the uid has no row
	 * nothing changes, so saveproductMessage has to run first.
	 */
	public static void deleteRegistrationMessageId(String uid, String reTime) {
		new Update(RegistrationMessage.class).set("reTime = ?", String.valueOf(reTime)).where("uid = ?", String.valueOf(uid)).execute();
	}

	/**
	 * Gives the first matching row, or null for an unknown uid.
	 */
	public static RegistrationMessage selectRegistrationMessageId(String uid) {
		return new Select().from(RegistrationMessage.class)
				.where("uid = ?", String.valueOf(uid)).executeSingle();
	}
}
