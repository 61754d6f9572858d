/*
 * Stores SuiSuiNian entries grouped by a type value and keeps their pictures in step through
 * PictureDao. Saving inserts the entry row and then its pictureList. Querying by type rebuilds
 * each entry from its row and fills pictureList from the pictures with the same entry id and type.
 * Deleting a type removes both the entries and the pictures of that type, and errors are printed
 * and swallowed.
 */
package com.syvivel.app.db.say;

import android.database.Cursor;

import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.table.SuiSuiNianTable;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.lib.db.DbException;

import java.util.ArrayList;
import java.util.List;

public class SuiSuiNianDao {

	private static SuiSuiNianDao instance = null;

	public static SuiSuiNianDao getInstance() {
		if (instance == null) {
			instance = new SuiSuiNianDao();
		}

		return instance;
	}

	private SuiSuiNianDao() {

	}

	/**
	 * Writes the given type into every element before saving, so the caller's objects are changed
	 * and keep that type afterwards; all inserts share one transaction, which the finally block
	 * ends.
	 */
	public void saveAll(List list, int type) {
		if (list == null || list.size() == 0) {
			return;
		}

		try {
			DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
			try {
				for (int i = 0; i < list.size(); i++) {
					SuiSuiNian suiSuiNian = (SuiSuiNian) list.get(i);
					suiSuiNian.type = type;
					save(suiSuiNian);
				}
				DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
			} finally {
				DatabaseHelperManager.getInstance().getDatabase().endTransaction();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void save(SuiSuiNian kuaixun) {
		if (kuaixun == null) {
			return;
		}

		try {
			DatabaseHelperManager.getInstance().getDatabase()
					.insert(SuiSuiNianTable.tableName, SuiSuiNianTable.toValues(kuaixun));
			// Pictures are saved after the entry row, through PictureDao.saveAll, which opens its
			// own transaction; a null or empty pictureList adds nothing.
			PictureDao.getInstance().saveAll(kuaixun.pictureList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List queryByType(int type) {
		String where;

		where =SuiSuiNianTable.suiSuiNianTypeColumn + "=" + type;

		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase()
				.query(SuiSuiNianTable.tableName, null, where, null, null);

		List list = new ArrayList();

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						SuiSuiNian suiSuiNian = new SuiSuiNian();
						//随随念
						suiSuiNian.autoid=cursor.getLong(cursor.getColumnIndex(SuiSuiNianTable.autoIdColumn));
						suiSuiNian.userid=cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.userIdColumn));
						suiSuiNian.userName=cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.userNameColumn));
						suiSuiNian.userAge=cursor.getInt(cursor.getColumnIndex(SuiSuiNianTable.userAgeColumn));
						suiSuiNian.userPicture=cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.userPictureColumn));
						suiSuiNian.userPictureThumb=cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.userPictureThumbColumn));
						// id is read from the cid column and is the key used below to find this
						// entry's pictures.
						suiSuiNian.id=cursor.getLong(cursor.getColumnIndex(SuiSuiNianTable.cidColumn));
						suiSuiNian.crtime=cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.crtimeColumn));
						suiSuiNian.title = cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.titleColumn));
						suiSuiNian.content = cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.contentColumn));
						suiSuiNian.crtime = cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.crtimeColumn));
						suiSuiNian.shareNum = cursor.getLong(cursor.getColumnIndex(SuiSuiNianTable.shareNumColumn));
						suiSuiNian.sex = cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.sexColumn));
						suiSuiNian.dingnum = cursor.getLong(cursor.getColumnIndex(SuiSuiNianTable.dingNumColumn));
						suiSuiNian.popnum = cursor.getLong(cursor.getColumnIndex(SuiSuiNianTable.popNumColumn));
						suiSuiNian.reviewNum = cursor.getLong(cursor.getColumnIndex(SuiSuiNianTable.reviewNumColumn));
						suiSuiNian.isano = cursor.getInt(cursor.getColumnIndex(SuiSuiNianTable.isAnoColumn));
						suiSuiNian.share_url = cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.shareUrlColumn));
						suiSuiNian.type = cursor.getInt(cursor.getColumnIndex(SuiSuiNianTable.suiSuiNianTypeColumn));
						suiSuiNian.nagtypeid=cursor.getInt(cursor.getColumnIndex(SuiSuiNianTable.nagTypeIdColumn));
						suiSuiNian.nagtypevalue=cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.nagTypeValueColumn));
						suiSuiNian.nagtypeurl=cursor.getString(cursor.getColumnIndex(SuiSuiNianTable.nagTypeUrlColumn));

						// One extra picture query runs for each entry, using the type argument
						// rather than the stored column. For example, three entries of type 1
						// cause three calls, each with the id from that entry's cid column and
						// type 1.
						List pictureList = PictureDao.getInstance()
								.queryByNianAndType(suiSuiNian.id, type);
						// Calls addAll on pictureList, so a new SuiSuiNian must start with a
						// non-null list. Otherwise the NullPointerException is caught below, the
						// loop ends, and only the entries read so far are returned.
						suiSuiNian.pictureList.addAll(pictureList);
						list.add(suiSuiNian);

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
	
	
	public void deleteByType(int type) {
		try {
			DatabaseHelperManager.getInstance().getDatabase()
					.delete(SuiSuiNianTable.tableName, SuiSuiNianTable.suiSuiNianTypeColumn
                            + "=" + type ,null );
			// Picture rows of the same type are deleted through deleteByNian; if the entry delete
			// throws DbException, this step is skipped.
			PictureDao.getInstance().deleteByNian(type);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
