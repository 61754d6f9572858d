package com.syvivel.app.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the bulletin time bounds in the "bulletin_data" preferences.
 */
public class BulletinPrefs {
	private static BulletinPrefs instance;
	private Context context = null;

	private SharedPreferences prefs;

	private BulletinPrefs(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences("bulletin_data", 0);
	}

	/**
	 * The first Context passed is kept. Context arguments on later calls are ignored.
	 */
	public static BulletinPrefs getInstance(Context context) {
		if (instance == null)
			instance = new BulletinPrefs(context);
		return instance;
	}

	public void setMaxTime(String time) {
		prefs.edit().putString("max_time", time).commit();
	}

	public String getMaxTime() {
		// Returns an empty string until a value is set. The same holds for min_time.
		return prefs.getString("max_time", "");
	}
	
	public void setMinTime(String time) {
		prefs.edit().putString("min_time", time).commit();
	}

	public String getMinTime() {
		return prefs.getString("min_time", "");
	}
}
