/*
 * Lazily built singleton holding one database helper per user id. It is keyed by the user id
 * stored in MePrefs when the singleton is first created.
 */
package com.syvivel.app.db;

import com.syvivel.app.SyviVel;
import com.syvivel.app.db.prefs.MePrefs;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHelperManager {
	
	private static DatabaseHelperManager instance = null;
	// map表,数据库对象体
	private Map userDatabases = null;

	/**
	 * Only the user logged in at construction gets a helper. For example, built for user 42, the
	 * map holds key "42" only.
	 */
	private DatabaseHelperManager() {
		userDatabases = new HashMap();
		userDatabases.put(MePrefs.getInstance().getMe().owner.userId + "",
				new YuanDianDbHelper(SyviVel.getAppContext(),
						MePrefs.getInstance().getMe().owner.userId + ""));
	}

	public static synchronized DatabaseHelperManager getInstance() {
		if (instance == null) {
			instance = new DatabaseHelperManager();
		}
		return instance;
	}

	/**
	 * Looks up the helper by the current user id. If that id has changed since construction, the
	 * result is null until closeDatabase resets the singleton.
	 */
	public YuanDianDbHelper getDatabase() {
		return (YuanDianDbHelper) userDatabases.get(MePrefs.getInstance().getMe().owner.userId
				+ "");
	}

	/**
	 * Closes the current helper and clears the singleton, so the next getInstance builds a fresh
	 * map for whoever is logged in then.
	 */
	public void closeDatabase() {
		if (instance != null) {
			// 判断数据库对象是否存在
			if (instance.getDatabase() != null) {
				// 取并关闭数据库
				instance.getDatabase().close();
			}
			// 将单例清空
			instance = null;
		}
	}

	
}
