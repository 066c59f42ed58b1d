/*
 * Stores an isTest string per uid in an ActiveAndroid table, with one call each to insert it,
 * overwrite it and read it.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

@Table(name = "IsTestSkinMessage")
public class IsTestSkinMessage extends Model {
	@Column(name = "uid")
	public String uid;
	@Column(name = "isTest")
	public String isTest;

	public void saveproductMessage(String uid, String isTest) {
		this.uid = uid;
		this.isTest = isTest;
		this.save();
	}

	/**
	 * Overwrites isTest on every row for the uid and deletes nothing; a uid that has no row still
	 * gets none.
	 */
	public static void deleteRegistrationMessageId(String uid, String isTest) {
		new Update(IsTestSkinMessage.class).set("isTest = ?", String.valueOf(isTest)).where("uid = ?", String.valueOf(uid)).execute();
	}

	/**
	 * executeSingle gives the first matching row, or null when the uid has none.
	 */
	public static IsTestSkinMessage selectRegistrationMessageId(String uid) {
		return new Select().from(IsTestSkinMessage.class)
				.where("uid = ?", String.valueOf(uid)).executeSingle();
	}
}
