/*
 * Holds device identifiers in the private statistic_data file, with unique falling back to the
 * stored uuid.
 */
package com.syvivel.app.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class StatisticPrefs {

	private SharedPreferences prefs;
	private static StatisticPrefs instance;
	private Context context = null;

	public static StatisticPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticPrefs(context);
		}
		return instance;
	}

	private StatisticPrefs(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("statistic_data", Context.MODE_PRIVATE);
	}

	/**
	 * 设置手机的uuid
	 */
	public void setUuid(String uuid) {
		prefs.edit().putString("uuid", uuid).commit();
	}

	public String getUuid() {
		return prefs.getString("uuid", "");
	}

	/**
	 * 设置手机统计唯一标识
	 */
	public void setUnique(String unique) {
		prefs.edit().putString("unique", unique).commit();
	}

	/**
	 * 未设置时返回uuid
	 */
	public String getUnique() {
		// The fallback is computed on every call. With unique never set and uuid set, this returns
		// the uuid; once unique is saved, it wins even if uuid changes later.
		return prefs.getString("unique", getUuid());
	}

}
