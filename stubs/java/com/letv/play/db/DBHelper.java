// Stand-in for the LeTV player SDK's com.letv.play.db.DBHelper (not in the first commit, not served by any
// registry): where each video was left (position and definition), kept in preferences.
package com.letv.play.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lecloud.dispatcher.play.entity.Config;

public class DBHelper {
	private static DBHelper sInstance;
	private final SharedPreferences mPrefs;

	private DBHelper(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences("letv_video_config", Context.MODE_PRIVATE);
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBHelper(context);
		}
		return sInstance;
	}

	/** The saved place of a video, or null when none is saved. */
	public Config getVideoConfig(String uuid, String vuid) {
		String key = uuid + "/" + vuid;
		if (!mPrefs.contains(key + ".seek")) {
			return null;
		}
		Config c = new Config();
		c.setUserUnique(uuid);
		c.setVideoUnique(vuid);
		c.setSeek(mPrefs.getLong(key + ".seek", 0));
		c.setDefination(mPrefs.getInt(key + ".def", -1));
		return c;
	}

	public void setVideoConfig(String uuid, String vuid, int seek, String defination) {
		String key = uuid + "/" + vuid;
		int def;
		try {
			def = Integer.parseInt(defination);
		} catch (NumberFormatException e) {
			def = -1;
		}
		mPrefs.edit().putLong(key + ".seek", seek).putInt(key + ".def", def).apply();
	}
}
