/*
 * Stores and reads DestineDetail records in the table named by HaveFeelingTable, through the
 * database handed out by DatabaseHelperManager. saveAll writes a batch in one transaction and
 * passes each record not yet present to replace, which deletes any row with the same key before
 * inserting. The key is the record's endTime, held in the userId column. loadAll reads every row
 * back into DestineDetail objects. refreshLatestKey compares the newest row's uptime with the
 * value kept in UserDataPrefs and returns the stored value. Errors are printed and not rethrown,
 * so callers get no failure signal.
 */
package com.syvivel.app.db.dao.destine;

import android.database.Cursor;

import com.syvivel.app.SyviVel;
import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.db.table.HaveFeelingTable;
import com.syvivel.lib.db.DbException;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: have feeling数据处理
 * 
 */
public class DestineDao {

	/**
	 * Set by the first getInstance call and returned by every later one; the null check has no
	 * locking.
	 */
	private static DestineDao instance = null;

	public static DestineDao getInstance() {
		if (instance == null) {
			instance = new DestineDao();
		}

		return instance;
	}

	private DestineDao() {

	}

	/**
	 * Function:进行事物处理
	 */
	public void saveAll(List<DestineDetail> list) {
		try {
			// A null or empty list returns here, before beginTransaction, so no begin is left
			// without its end.
			if (list == null || list.size() == 0) {
				return;
			}
			DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
			try {
			for (int i = 0; i < list.size(); i++) {
				DestineDetail detail = list.get(i);
				// The skip test looks up endTime, and replace clears rows matching endTime;
				// both compare against the userId column.
				if (!exists(detail.endTime)) {
					replace(detail);
				}
			}
			// Reached only if the whole loop ran. An exception inside the loop is logged and skips
			// this call; endTransaction still runs.
			DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
			} finally {
			DatabaseHelperManager.getInstance().getDatabase().endTransaction();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function:判断have feeling记录是否存在
	 */
	public boolean exists(long userId) {
		// Reports whether the lookup found at least one row, and a null cursor counts as absent.
		// The value is matched as text, so endTime 1500 is compared as "1500".
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(HaveFeelingTable.tableName, null,
						HaveFeelingTable.userIdColumn + "=?",
						new String[] {String.valueOf(userId) }, null);
		boolean isExist = false;
		if (cursor != null) {
			try {
				isExist = cursor.moveToFirst();
			} finally {
				cursor.close();
			}
		}
		return isExist;
	}

	/**
	 * Function:更新最大的uptime并返回
	 */
	public  String refreshLatestKey() {
		// Orders all rows by idColumn descending and reads only the first. With ids 3, 7 and 5,
		// only row 7's uptime is compared, not the largest uptime in the table.
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(HaveFeelingTable.tableName, null, null,
						null,
						HaveFeelingTable.idColumn + " DESC");
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					String uptime=cursor.getString(cursor
							.getColumnIndex(HaveFeelingTable.uptimeColumn));
					String feelMaxTime=UserDataPrefs.getInstance(SyviVel.getAppContext()).getFeelMaxTime();
					// A blank stored value takes the row's uptime as is. Otherwise the stored
					// value is replaced only when DeviceUtil.isBefore(stored, uptime) returns
					// true.
					if (MiscUtils.isBlank(feelMaxTime)) {
						UserDataPrefs.getInstance(SyviVel.getAppContext()).setFeelMaxTime(uptime);
						
					}else{
						if (DeviceUtil.isBefore(feelMaxTime, uptime)) {
							UserDataPrefs.getInstance(SyviVel.getAppContext()).setFeelMaxTime(uptime);
							
						}
					}
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// Read again from prefs, so an empty table or a failed read returns whatever was stored
		// before, which may be blank.
		return UserDataPrefs.getInstance(SyviVel.getAppContext()).getFeelMaxTime();
	}

	/**
	 * Matches the given endTime against the userId column, where HaveFeelingTable keeps it.
	 */
	public void deleteByKey(String endTime) {
		try {
			// Opens no transaction of its own. Its DbException is caught here, so replace still
			// goes on to the insert after a failed delete.
			DatabaseHelperManager
					.getInstance()
					.getDatabase()
					.delete(HaveFeelingTable.tableName,
							HaveFeelingTable.userIdColumn + "=?",
							new String[] {endTime });
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Function: have feeling数据的保存或替换
	 */
	public void replace(DestineDetail detail) {
		try {
			if (detail != null) {
				// Deleting first means the insert replaces a row with the same key instead of
				// adding a second one.
				deleteByKey(String.valueOf(detail.endTime));
				DatabaseHelperManager
						.getInstance()
						.getDatabase()
						.insert(HaveFeelingTable.tableName,
								HaveFeelingTable.toValues(detail));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<DestineDetail> loadAll() {
		// No order is requested, so rows come back in whatever order the database returns them. An
		// empty table or a null cursor gives an empty list, and an exception part way through
		// keeps the rows already added.
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase()
				.query(HaveFeelingTable.tableName, null, null, null, null);
		List<DestineDetail> list = new ArrayList<DestineDetail>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						DestineDetail detail = new DestineDetail();
						// Each field is read from the column named beside it, for example
						// startTime from idColumn and endTime from userIdColumn. Editing a pairing
						// changes which stored value lands in which field.
						detail.startTime = cursor
								.getLong(cursor
										.getColumnIndex(HaveFeelingTable.idColumn));
						detail.endTime = cursor.getLong(cursor
								.getColumnIndex(HaveFeelingTable.userIdColumn));
						detail.origin= cursor.getString(cursor
								.getColumnIndex(HaveFeelingTable.userNameColumn));
						detail.days= cursor
								.getInt(cursor
										.getColumnIndex(HaveFeelingTable.userAgeColumn));
						detail.destination= cursor
								.getString(cursor
										.getColumnIndex(HaveFeelingTable.userPictureColumn));
						detail.remark= cursor
								.getString(cursor
										.getColumnIndex(HaveFeelingTable.userPictureThumbColumn));
						detail.imageUrl= cursor
								.getString(cursor
										.getColumnIndex(HaveFeelingTable.uptimeColumn));
						detail.code= cursor
								.getString(cursor
										.getColumnIndex(HaveFeelingTable.sexColumn));
						detail.priority= cursor
								.getInt(cursor
										.getColumnIndex(HaveFeelingTable.vipTypeColumn));
						detail.description= cursor
								.getString(cursor
										.getColumnIndex(HaveFeelingTable.birthdayColumn));
						
						list.add(detail);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return list;
	}
}
