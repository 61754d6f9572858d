/*
 * Stores pictures attached to entries in the SuiSuiNian photo table and reads them back by entry
 * id and type. saveAll inserts each Picture through save inside one transaction, which a finally
 * block ends. queryByNianAndType rebuilds the Picture objects for one entry, and deleteByNian
 * clears the rows of one type.
 */
package com.syvivel.app.db.say;

import android.database.Cursor;

import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.table.SuiSuiNianPhotoTable;
import com.syvivel.app.db.model.user.Picture;
import com.syvivel.lib.db.DbException;

import java.util.ArrayList;
import java.util.List;

public class PictureDao {
	private static PictureDao instance = null;

	public static PictureDao getInstance() {
		if (instance == null) {
			instance = new PictureDao();
		}

		return instance;
	}

	private PictureDao() {

	}

	public void saveAll(List list) {
		if (list == null || list.size() == 0) {
			return;
		}

		try {
			DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
			try {
				for (int i = 0; i < list.size(); i++) {
					Picture picture = (Picture) list.get(i);
					save(picture);
				}
				DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
			} finally {
				DatabaseHelperManager.getInstance().getDatabase().endTransaction();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This is a plain insert with no existence check, so saving the same picture twice leaves two
	 * rows.
	 */
	public void save(Picture picture) {
		if (picture == null) {
			return;
		}

		try {
			DatabaseHelperManager.getInstance().getDatabase().insert(SuiSuiNianPhotoTable.tableName,
					SuiSuiNianPhotoTable.toValues(picture));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List queryByNianAndType(long suisuinianid, long suisuiniantype) {
		String selection = SuiSuiNianPhotoTable.suiSuiNianIdColumn 
		                   + "=? AND "
		                   + SuiSuiNianPhotoTable.suiSuiNianTypeColumn 
		                   + " =? ";
		String[] selectionArgs = { String.valueOf(suisuinianid),
				String.valueOf(suisuiniantype) };

		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase()
				.query(SuiSuiNianPhotoTable.tableName, null, selection, selectionArgs, null);

		List list = new ArrayList();

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						Picture picture = new Picture();
						picture.picture = cursor.getString(cursor.getColumnIndex(SuiSuiNianPhotoTable.pictureColumn));
						// Entry id and type are copied from the arguments rather than read from
						// columns; only picture and pictureThumb come from the row.
						picture.suisuinianid = suisuinianid;
						picture.suisuiniantype = suisuiniantype;
						picture.pictureThumb = cursor.getString(cursor.getColumnIndex(SuiSuiNianPhotoTable.pictureThumbColumn));
						list.add(picture);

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

	/**
	 * 通过类型删除图片信息
	 * @param suisuiniantype
	 */
	public void deleteByNian(long suisuiniantype) {
		// Filters on the type column alone, so the pictures of every entry with that type are
		// removed, whatever their entry id.
		String selection = SuiSuiNianPhotoTable.suiSuiNianTypeColumn + "=" + suisuiniantype;
		try {
			DatabaseHelperManager.getInstance().getDatabase()
					.delete(SuiSuiNianPhotoTable.tableName, selection, null);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
