/*
 * Keeps search filter choices and a page number in the private search_data file, one committed key
 * per setter.
 */
package com.syvivel.app.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SearchPrefs {

	private SharedPreferences prefs;
	private Context context;
	private static SearchPrefs instance;

	/**
	 * Gets instance.
	 * 
	 * @param context
	 *            the context
	 * @return the instance
	 */
	public static SearchPrefs getInstance(Context context) {
		if (instance == null) {
			// The first caller's context builds the one shared instance; contexts passed on later
			// calls are ignored.
			instance = new SearchPrefs(context);
		}
		return instance;
	}

	private SearchPrefs(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("search_data", Context.MODE_PRIVATE);
	}

	public void setSearchSex(int sex) {
		prefs.edit().putInt("search_sex", sex).commit();
	}

	public int getSearchSex() {
		// Returns -1 when no sex filter was saved; search_age uses the same default.
		return prefs.getInt("search_sex", -1);
	}

	public void setSearchAge(int age) {
		prefs.edit().putInt("search_age", age).commit();
	}

	public int getSearchAge() {
		return prefs.getInt("search_age", -1);
	}

	public int getDestinePageNum() {
		// Returns 0 until a page number is stored.
		return prefs.getInt("destine_page_num", 0);
	}

	public void setDestinePageNum(int destine_page_num) {
		prefs.edit().putInt("destine_page_num", destine_page_num).commit();
	}
}
