/*
 * Singleton data access for bulletins in the current user's database. It upserts server lists by
 * serverid, updates content or status, and reads the newest unread bulletin, all bulletins, or the
 * unread count. Unread means status column 0. Each call gets the database through
 * DatabaseHelperManager, so it always acts on the logged-in user's helper.
 */
package com.syvivel.app.db.bulletin;

import android.database.Cursor;

import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.bulletin.Bulletin;
import com.syvivel.app.db.table.BulletinTable;
import com.syvivel.lib.db.DbException;

import java.util.ArrayList;
import java.util.List;

public class BulletinDao {
	
	private static BulletinDao instance = null;
	
	public static BulletinDao getInstance() {
		if (instance == null) {
			instance = new BulletinDao();
		}
		return instance;
	}

	private BulletinDao() {
	}
	
	/**
	 * A null or empty list returns at once and starts no transaction.
	 */
	public void syncBulletins(List bulletins){
		if(bulletins == null || bulletins.size() == 0)
			return;
		try {
			// The transaction is marked successful only after every item is processed.
			// endTransaction runs in finally, so the transaction always ends even when an item
			// throws.
			DatabaseHelperManager.getInstance().getDatabase()
					.beginTransaction();
			try {
			Bulletin bulletin = null;
			for (int i = 0; i < bulletins.size(); i++) {
				bulletin = (Bulletin)bulletins.get(i);
				// Upsert by serverid: a new id is inserted and an existing one is updated. Two
				// items with the same serverid give an insert and then an update.
				if (!this.bulletinExists(bulletin.serverid))
					this.insertBulletin(bulletin);
				else 
					this.updateBulletin(bulletin);
			}
			DatabaseHelperManager.getInstance().getDatabase()
					.setTransactionSuccessful();
			} finally {
			DatabaseHelperManager.getInstance().getDatabase()
					.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when at least one row has this serverid. A null cursor counts as not found, and
	 * the cursor is closed in every other case.
	 */
	public boolean bulletinExists(long serverid) {
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase()
				.query(BulletinTable.tableName, null,
						BulletinTable.serverIdColumn + "=?",
						new String[] { String.valueOf(serverid) }, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void insertBulletin(Bulletin bulletin) {
		try {
			// Checks existence again, so a direct call with a duplicate serverid, or with null,
			// writes nothing.
			if (bulletin == null || bulletinExists(bulletin.serverid))
				return;
			DatabaseHelperManager.getInstance().getDatabase()
					.insert(BulletinTable.tableName,
							BulletinTable.toValues(bulletin));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateBulletin(Bulletin bulletin) {
		if (bulletin == null)
			return;
		try {
			// Writes the toBasicValues column set onto the row matching serverid; a serverid with
			// no row changes nothing.
			DatabaseHelperManager.getInstance().getDatabase()
					.update(BulletinTable.tableName,
							BulletinTable.toBasicValues(bulletin),
							BulletinTable.serverIdColumn + "=?",
							new String[] { String.valueOf(bulletin.serverid) });
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Like updateBulletin, but writes only the toStatusValues set, for example when a bulletin is
	 * marked read.
	 */
	public void updateStatus(Bulletin bulletin) {
		if (bulletin == null)
			return;
		try {
			DatabaseHelperManager.getInstance().getDatabase()
					.update(BulletinTable.tableName,
							BulletinTable.toStatusValues(bulletin),
							BulletinTable.serverIdColumn + "=?",
							new String[] { String.valueOf(bulletin.serverid) });
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public Bulletin getLatestUnread() {
		Bulletin bulletin = null;
		// Unread rows, status 0, sorted by crtime descending. The first row is the newest by
		// crtime ordering.
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase()
				.query(BulletinTable.tableName, null,
						BulletinTable.statusColumn + "=?",
						new String[] { "0" },
						BulletinTable.crtimeColumn + " DESC");
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					bulletin = new Bulletin();
					bulletin.autoid = cursor.getInt(cursor.getColumnIndex(BulletinTable.autoIdColumn));
					bulletin.serverid = cursor.getInt(cursor.getColumnIndex(BulletinTable.serverIdColumn));
					bulletin.title = cursor.getString(cursor.getColumnIndex(BulletinTable.titleColumn));
					bulletin.crtime =cursor.getString(cursor.getColumnIndex(BulletinTable.crtimeColumn));
					bulletin.url =cursor.getString(cursor.getColumnIndex(BulletinTable.urlColumn));
					// Status 1 maps to true; any other stored value maps to false.
					bulletin.status = cursor.getInt(cursor.getColumnIndex(BulletinTable.statusColumn)) == 1 ? true : false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// Null when there is no unread row, the cursor is null, or reading fails.
		return bulletin;
	}
	
	/**
	 * Never returns null. With no rows, a null cursor or a read error, the list is empty or holds
	 * only the rows read before the error.
	 */
	public List getAllBulletins() {
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(BulletinTable.tableName, null, null, null,
				BulletinTable.crtimeColumn + " DESC");
		List bulletins = new ArrayList();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						Bulletin bulletin = new Bulletin();
						bulletin.autoid = cursor.getInt(cursor.getColumnIndex(BulletinTable.autoIdColumn));
						bulletin.serverid = cursor.getInt(cursor.getColumnIndex(BulletinTable.serverIdColumn));
						bulletin.title = cursor.getString(cursor.getColumnIndex(BulletinTable.titleColumn));
						bulletin.crtime =cursor.getString(cursor.getColumnIndex(BulletinTable.crtimeColumn));
						bulletin.url =cursor.getString(cursor.getColumnIndex(BulletinTable.urlColumn));
						bulletin.status = cursor.getInt(cursor.getColumnIndex(BulletinTable.statusColumn)) == 1 ? true : false;
						bulletins.add(bulletin);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return bulletins;
	}
	
	/**
	 * Counts rows with status 0. For example, 3 unread rows give 3, and a null cursor gives 0.
	 */
	public int countUnread(){
		int num = 0;
		Cursor cursor = DatabaseHelperManager.getInstance()
				.getDatabase().query(BulletinTable.tableName, null, BulletinTable.statusColumn + "=?", 
						new String[] {"0"} , null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					num = cursor.getCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return num;
	}
	
}
