package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * Try-outs a user has shared, one row per user and try-out id.
 */
@Table(name = "TryOutBrandDao")
public class TryOutBrandDao extends Model {
	@Column(name = "uid")
	public String uid;
	@Column(name = "tidid")
	public String tidid;

	public void saveData(String uid, String tidid) {
		this.uid = uid;
		this.tidid = tidid;
		this.save();
	}

	/**
	 * All rows of this user, an empty list when there are none.
	 */
	public static List<TryOutBrandDao> getAll(String uid) {
		return new Select().from(TryOutBrandDao.class).where("uid = ?", String.valueOf(uid)).execute();
	}
}
