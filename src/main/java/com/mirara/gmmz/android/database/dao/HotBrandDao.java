/*
 * Holds a user's list of brands with a follow flag as ActiveAndroid rows, in a table separate from
 * AttentionBrandDao. saveData writes one row; the static methods change the flag, search by
 * keyword, and delete rows per brand or per user.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.List;

@Table(name = "HotBrandDao")
public class HotBrandDao extends Model {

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

	public void saveData(String uid, String attbid, String attname, String chicha, String isfollow) {
		this.uid = uid;
		this.attbid = attbid;
		this.attname = attname;
		this.chicha = chicha;
		this.isfollow = isfollow;

		this.save();
	}

	/**
	 * Updates every matching row. A missing row is not created, so the flag only changes for
	 * brands saved earlier.
	 */
	public static void updateHotBrands(String uid, String attbid, String isfollow) {
		new Update(HotBrandDao.class).set("ISFOLLOW = ?", String.valueOf(isfollow))
				.where("UID = ? AND ATTBID = ?", String.valueOf(uid), String.valueOf(attbid)).execute();
	}

	/**
	 * Matches a substring of ATTNAME or CHICHA for this user only, so keyword ab matches xaby. A %
	 * or _ in the keyword acts as a wildcard, and a null keyword searches for the text null.
	 */
	public static List<HotBrandDao> getAll(String keyword, String uid) {
		List<HotBrandDao> f = new Select().from(HotBrandDao.class)
				.where("( ATTNAME LIKE ? OR CHICHA LIKE ? ) AND UID = ?", "%" + keyword + "%", "%" + keyword + "%",
						String.valueOf(uid))
				.execute();
		return f;

	}

	/**
	 * Removes every row for this user, whatever the brand.
	 */
	public static void deleteAll(String uid) {
		new Delete().from(HotBrandDao.class).where(" UID = ?", String.valueOf(uid)).execute();
	}

	public static void delete(String attbid, String uid) {
		new Delete().from(HotBrandDao.class).where("ATTBID = ? AND UID = ?", String.valueOf(attbid), String.valueOf(uid)).execute();
	}

}
