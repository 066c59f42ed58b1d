/*
 * Records advertisements by ad id and a LOCAL_AD_TYPE value, optionally per user, as ActiveAndroid
 * rows. The save methods fill the fields and write the row; the static getAll queries read
 * matching rows back.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.mirara.gmmz.android.AppConfig.LOCAL_AD_TYPE;

import java.util.List;

@Table(name = "Advertising")
public class AdvertisingDao extends Model {

	@Column(name = "Adsid")
	public String adsid;

	@Column(name = "Uid")
	public String uid;

	@Column(name = "Type")
	public String type;

	/**
	 * Stores an empty uid, so the uid-aware getAll finds these rows only when it is passed an
	 * empty string.
	 */
	public void saveData(String adsid, LOCAL_AD_TYPE type){
		this.adsid=adsid;
		this.uid="";
		this.type = type.getValue();
		this.save();
	}
	
	public void saveData(String adsid,String uid, LOCAL_AD_TYPE type){
		this.adsid=adsid;
		this.uid=uid;
		this.type = type.getValue();
		this.save();
	}
	
	
	/**
	 * Nothing stops the same pair being saved twice, so the list can hold several rows, and an
	 * empty list means none; a null adsid is matched as the text null.
	 */
	public static List<AdvertisingDao> getAll(String adsid, LOCAL_AD_TYPE type) {
		return new Select().from(AdvertisingDao.class)
				.where("Adsid = ? AND Type = ?", String.valueOf(adsid), String.valueOf(type.getValue())).execute();
	}
	
	public static List<AdvertisingDao> getAll(String adsid,String uid, LOCAL_AD_TYPE type) {
		return new Select().from(AdvertisingDao.class)
				.where("Adsid = ? AND Uid = ? AND Type = ?", String.valueOf(adsid), String.valueOf(uid),
						String.valueOf(type.getValue())).execute();
	}
	
}
