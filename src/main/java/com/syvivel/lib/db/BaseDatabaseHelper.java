package com.syvivel.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库基类: opens the named database, hands creation and upgrades to the subclass, and wraps
 * the reads and writes the DAOs use. A failed write comes back as DbException.
 */
public abstract class BaseDatabaseHelper {

	private final SQLiteOpenHelper openHelper;

	public BaseDatabaseHelper(Context context, String name, int version) {
		openHelper = new SQLiteOpenHelper(context, name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				BaseDatabaseHelper.this.onCreate(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				BaseDatabaseHelper.this.onUpgrade(db, oldVersion, newVersion);
			}
		};
	}

	public abstract int getVersion();

	public abstract String getDatabaseName();

	public abstract void onCreate(SQLiteDatabase db);

	public abstract boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Adds a column with its default unless the table has it already.
	 */
	protected void addColumn(SQLiteDatabase db, String table, String column, String type, String defaultValue) {
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			while (cursor.moveToNext()) {
				if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
					return;
				}
			}
		} finally {
			cursor.close();
		}
		db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type
				+ " DEFAULT " + DatabaseUtils.sqlEscapeString(defaultValue));
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		return openHelper.getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	public long insert(String table, ContentValues values) throws DbException {
		try {
			return openHelper.getWritableDatabase().insertOrThrow(table, null, values);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) throws DbException {
		try {
			return openHelper.getWritableDatabase().update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public int delete(String table, String whereClause, String[] whereArgs) throws DbException {
		try {
			return openHelper.getWritableDatabase().delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void beginTransaction() {
		openHelper.getWritableDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		openHelper.getWritableDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		openHelper.getWritableDatabase().endTransaction();
	}

	public void close() {
		openHelper.close();
	}
}
