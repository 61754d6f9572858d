/*
 * Keeps two time strings in the private visitor_data file. The keys match those in SayPrefs but
 * live in a separate file, so the values never mix.
 */
package com.syvivel.app.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class VisitorPrefs {

	private SharedPreferences prefs;
	private static VisitorPrefs instance;
	private Context context = null;

	/**
	 * Gets instance.
	 *
	 * @param context
	 *            the context
	 * @return the instance
	 */
	public static VisitorPrefs getInstance(Context context) {
		if (instance == null) {
			// Created once from the first caller's context; empty text is returned for either time
			// until it is set.
			instance = new VisitorPrefs(context);
		}
		return instance;
	}

	private VisitorPrefs(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("visitor_data", Context.MODE_PRIVATE);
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

}
