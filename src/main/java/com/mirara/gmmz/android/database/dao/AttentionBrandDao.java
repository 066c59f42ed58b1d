/*
 * Keeps a local copy of a user's brand entries, each with a follow flag and a type, as
 * ActiveAndroid rows. saveData writes one row. The static methods update the follow flag, list
 * rows by type, by flag or by keyword, and delete rows by brand, by type or for the whole user.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.List;

@Table(name = "AttentionBrandDao")
public class AttentionBrandDao extends Model {

	@Column(name = "ATTBID")
	public String attbid;

	@Column(name = "UID")
	public String uid;

	@Column(name = "CHICHA")
	public String chicha;

	@Column(name = "ATTNAME")
	public String attname;

	@Column(name = "ISFOLLOW")
	public String isfollow;

	@Column(name = "TYPE")
	public String type;

	public void saveData(String uid, String attbid, String brand, String chicha, String isfollow, String type) {
		this.uid = uid;
		this.attbid = attbid;
		this.attname = brand;
		this.chicha = chicha;
		this.isfollow = isfollow;
		this.type = type;
		this.save();
	}

	/**
	 * Changes the flag on every row for this user and brand across all types; if no row matches,
	 * nothing is added.
	 */
	public static void updateAttentionBrands(String uid, String attbid, String isfollow) {
		new Update(AttentionBrandDao.class).set("ISFOLLOW = ?", String.valueOf(isfollow))
				.where(" UID = ? AND ATTBID = ?", String.valueOf(uid), String.valueOf(attbid)).execute();
	}

	public static List<AttentionBrandDao> getLikeAll(String uid, String type) {
		List<AttentionBrandDao> f = new Select().from(AttentionBrandDao.class)
				.where(" UID = ? AND TYPE = ?", String.valueOf(uid), String.valueOf(type)).execute();
		return f;

	}
	/**
	 * Filters by follow flag whatever the type.
	 */
	public static List<AttentionBrandDao> getLikeAllAll(String uid,String isfollow) {
		List<AttentionBrandDao> f = new Select().from(AttentionBrandDao.class)
				.where(" UID = ? AND ISFOLLOW = ?", String.valueOf(uid), String.valueOf(isfollow)).execute();
		return f;
		
	}

	/**
	 * The keyword is matched as a substring of ATTNAME or CHICHA, so keyword ab matches xaby. A %
	 * or _ inside it acts as a wildcard, and a null keyword becomes the text null.
	 */
	public static List<AttentionBrandDao> getAll(String keyword, String uid, String type) {
		List<AttentionBrandDao> f = new Select().from(AttentionBrandDao.class)
				.where(" UID = ? AND TYPE = ? AND ( ATTNAME LIKE ? OR CHICHA LIKE ? )", String.valueOf(uid),
						String.valueOf(type), "%" + keyword + "%", "%" + keyword + "%")
				.execute();
		return f;

	}

	/**
	 * Deletes every row matching all three values, duplicates included.
	 */
	public static void delete(String attbid, String uid, String type) {
		new Delete().from(AttentionBrandDao.class)
				.where("ATTBID = ? AND UID = ? AND TYPE = ?", String.valueOf(attbid), String.valueOf(uid),
						String.valueOf(type))
				.execute();
	}
	public static void deleteAll(String uid,String type) {
		new Delete().from(AttentionBrandDao.class).where(" UID = ? AND TYPE = ?", String.valueOf(uid), String.valueOf(type)).execute();
	}
	/**
	 * Removes the user's rows of every type, while deleteAll keeps the other types.
	 */
	public static void deleteUnloginAll(String uid) {
		new Delete().from(AttentionBrandDao.class).where(" UID = ?", String.valueOf(uid)).execute();
	}

}
