/*
 * Stores two time strings and a count in the private say_data file. Each setter commits one key at
 * once, and each getter returns a default when the key is absent: empty text for the times, 0 for
 * the count.
 */
package com.syvivel.app.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SayPrefs {

	private SharedPreferences prefs;
	private static SayPrefs instance;
	private Context context = null;

	/**
	 * Gets instance.
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return the instance
	 */
	public static SayPrefs getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is kept; contexts passed on later calls are ignored.
			instance = new SayPrefs(context);
		}
		return instance;
	}

	private SayPrefs(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("say_data", Context.MODE_PRIVATE);
	}

	public void setMaxTime(String maxTime) {
		prefs.edit().putString("max_time", maxTime).commit();
	}

	public String getMaxTime() {
		return prefs.getString("max_time", "");
	}

	public void setMinTime(String minTime) {
		prefs.edit().putString("min_time", minTime).commit();
	}

	public String getMinTime() {
		return prefs.getString("min_time", "");
	}

	/**
	 * 设置 手机安装发表说说的总数量
	 */
	public void setReviewNum(int reviewNum) {
		prefs.edit().putInt("review_num", reviewNum).commit();
	}

	public int getReviewNum() {
		return prefs.getInt("review_num", 0);
	}

}
