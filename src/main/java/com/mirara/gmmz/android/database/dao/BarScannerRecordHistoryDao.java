/*
 * Records barcode scans with their product id and time as ActiveAndroid rows, and reads back the
 * newest ones.
 */
package com.mirara.gmmz.android.database.dao;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "BarScannerRecordHistoryDao")
public class BarScannerRecordHistoryDao extends Model {

	@Column(name = "PID")
	public String pid;

	@Column(name = "BARCODE")
	public String barcode;

	@Column(name = "TIME")
	public long time;

	public void saveData(String pid, String barcode, long time) {
		this.pid = pid;
		this.barcode = barcode;
		this.time = time;
		this.save();
	}

	/**
	 * Returns the newest 50 by TIME. Older rows stay stored until deleteAll clears the whole
	 * table.
	 */
	public static List<BarScannerRecordHistoryDao> getAll() {
		return new Select().from(BarScannerRecordHistoryDao.class).orderBy(" TIME DESC").limit(50).execute();
	}
	
	public static void deleteAll() {
		new Delete().from(BarScannerRecordHistoryDao.class).execute();
	}

}
