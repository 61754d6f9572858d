/*
 * Keeps Friend records in the table named by FriendTable, keyed by the confUserId column, which
 * holds each Friend's lastTime value. save inserts a record, or updates some of its columns when a
 * row with that key already exists. saveAll and deleteAll run save and deleteByUserId over a list
 * inside one transaction. loadAll and findByUserId map rows back to Friend objects with the same
 * column pairing. Deleting a friend also deletes that contact's chat messages through XmppMsgDao.
 * DbException is printed and not rethrown.
 */
package com.syvivel.app.db.dao.message;

import android.database.Cursor;

import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.table.FriendTable;
import com.syvivel.lib.db.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 沟通列表管理
 * 
 */
public class FriendDao {

	/**
	 * Set by the first getInstance call and returned by every later one; the null check has no
	 * locking.
	 */
	private static FriendDao instance = null;

	public static FriendDao getInstance() {
		if (instance == null) {
			instance = new FriendDao();
		}

		return instance;
	}

	private FriendDao() {

	}

	/**
	 * Function: 事物进行处理
	 */
	public void saveAll(List<Friend> list) {
		// Saves the whole list in one transaction; a null or empty list returns before the
		// transaction opens. An exception from the loop is logged and skips
		// setTransactionSuccessful, so endTransaction rolls the transaction back.
		try {
			if (list == null || list.size() == 0) {
				return;
			}
			DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
			try {
				for (int i = 0; i < list.size(); i++) {
					Friend friend = list.get(i);
					save(friend);
				}
				DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
			} finally {
				DatabaseHelperManager.getInstance().getDatabase().endTransaction();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save(Friend friend) {
		// The existence check and the write are two separate statements keyed by lastTime.
		// DbException is caught here, so inside saveAll a failed row is printed and the loop and
		// the commit go on.
		try {
			if (friend != null) {
				if (exists(friend.lastTime)) {
					update(friend);
				} else {
					DatabaseHelperManager
							.getInstance()
							.getDatabase()
							.insert(FriendTable.tableName,
									FriendTable.toValues(friend));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能是部分字段的修改
	 */
	public void update(Friend friend) {
		try {
			if (friend != null) {
				// Writes only the columns from toPartialValues, to rows whose confUserId equals
				// lastTime as text. When no row matches, nothing changes.
				DatabaseHelperManager
						.getInstance()
						.getDatabase()
						.update(FriendTable.tableName,
								FriendTable.toPartialValues(friend),
								FriendTable.confUserIdColumn + "=?",
								new String[] {String.valueOf(friend.lastTime)});
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public boolean exists(long userId) {
		// True when at least one row has confUserId equal to the given value as a string. A null
		// cursor counts as absent.
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(FriendTable.tableName, null,
						FriendTable.confUserIdColumn + "=?",
						new String[] { String.valueOf(userId) }, null);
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
	 * 按照创建时间倒排序
	 */
	public List<Friend> loadAll() {
		// Sorts by crtimeColumn descending, which is the column read into city below, so the list
		// follows that stored value. An empty table or a null cursor gives an empty list.
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(FriendTable.tableName, null, null, null,
						FriendTable.crtimeColumn + " DESC ");
		List<Friend> list = new ArrayList<Friend>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						Friend friend = new Friend();
						// Uses the same field-to-column pairing as findByUserId; change both
						// together or the two methods will fill a Friend differently.
						friend.friendId= cursor
								.getInt(cursor
										.getColumnIndex(FriendTable.autoIdColumn));
						friend.userid= cursor
								.getLong(cursor
										.getColumnIndex(FriendTable.msgIdColumn));
						friend.lastTime= cursor
								.getLong(cursor
										.getColumnIndex(FriendTable.confUserIdColumn));
						friend.nickname= cursor
								.getString(cursor
										.getColumnIndex(FriendTable.confUserNameColumn));
						friend.signature= cursor
								.getString(cursor
										.getColumnIndex(FriendTable.confUserPictureThumbColumn));
						friend.city= cursor
								.getString(cursor
										.getColumnIndex(FriendTable.crtimeColumn));
						friend.status= cursor
								.getInt(cursor
										.getColumnIndex(FriendTable.statusColumn));
						friend.unread= cursor
								.getInt(cursor
										.getColumnIndex(FriendTable.friendTypeColumn));
						friend.gender= cursor
								.getInt(cursor
										.getColumnIndex(FriendTable.msgTypeColumn));
						friend.province= cursor
								.getString(cursor
										.getColumnIndex(FriendTable.sexColumn));
						friend.vipLevel= cursor
								.getInt(cursor
										.getColumnIndex(FriendTable.corpseColumn));
						friend.remark= cursor
								.getString(cursor
										.getColumnIndex(FriendTable.isReadColumn));
						friend.country= cursor
								.getString(cursor
										.getColumnIndex(FriendTable.newMsgColumn));
						friend.createTime= cursor
								.getLong(cursor
										.getColumnIndex(FriendTable.serverIdColumn));
						friend.groupName= cursor
								.getString(cursor
										.getColumnIndex(FriendTable.remarkColumn));
						friend.count= cursor
								.getInt(cursor
										.getColumnIndex(FriendTable.vipTypeColumn));
						
						list.add(friend);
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
	 * Function:根据uid查询沟通列表的详细信息
	 * 
	 * @param uid
	 */
	public Friend findByUserId(String uid) {
		// Returns null when no row matches or the cursor is null. Only the first matching row is
		// read.
		Friend friend = null;
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(FriendTable.tableName, null,
						FriendTable.confUserIdColumn + "=?",
						new String[] { uid }, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					// The Friend is created before its fields are read, so an exception while
					// reading returns a partly filled object rather than null.
					friend = new Friend();
					
					friend.friendId= cursor
							.getInt(cursor
									.getColumnIndex(FriendTable.autoIdColumn));
					friend.userid= cursor
							.getLong(cursor
									.getColumnIndex(FriendTable.msgIdColumn));
					friend.lastTime= cursor
							.getLong(cursor
									.getColumnIndex(FriendTable.confUserIdColumn));
					friend.nickname= cursor
							.getString(cursor
									.getColumnIndex(FriendTable.confUserNameColumn));
					friend.signature= cursor
							.getString(cursor
									.getColumnIndex(FriendTable.confUserPictureThumbColumn));
					friend.city= cursor
							.getString(cursor
									.getColumnIndex(FriendTable.crtimeColumn));
					friend.status= cursor
							.getInt(cursor
									.getColumnIndex(FriendTable.statusColumn));
					friend.unread= cursor
							.getInt(cursor
									.getColumnIndex(FriendTable.friendTypeColumn));
					friend.gender= cursor
							.getInt(cursor
									.getColumnIndex(FriendTable.msgTypeColumn));
					friend.province= cursor
							.getString(cursor
									.getColumnIndex(FriendTable.sexColumn));
					friend.vipLevel= cursor
							.getInt(cursor
									.getColumnIndex(FriendTable.corpseColumn));
					friend.remark= cursor
							.getString(cursor
									.getColumnIndex(FriendTable.isReadColumn));
					friend.country= cursor
							.getString(cursor
									.getColumnIndex(FriendTable.newMsgColumn));
					friend.createTime= cursor
							.getLong(cursor
									.getColumnIndex(FriendTable.serverIdColumn));
					friend.groupName= cursor
							.getString(cursor
									.getColumnIndex(FriendTable.remarkColumn));
					friend.count= cursor
							.getInt(cursor
									.getColumnIndex(FriendTable.vipTypeColumn));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return friend;
	}
	

	/**
	 * Function:根据userId 删除沟通列表中的指定用户
	 * @param userId
	 */
	public void deleteByUserId(String userId) {
		try {
			// The same id string is matched against confUserId here and against contactId in the
			// chat table. If this delete throws DbException, the message delete is skipped;
			// XmppMsgDao.deleteByContact prints its own failures.
			DatabaseHelperManager
					.getInstance()
					.getDatabase()
					.delete(FriendTable.tableName,
							FriendTable.confUserIdColumn+ "=?",
							new String[] {userId});
			XmppMsgDao.getInstance().deleteByContact(userId);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteAll(List<?> list) {
		try {
			if (list == null || list.size() == 0) {
				return;
			}
			DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
			try {
				for (int i = 0; i < list.size(); i++) {
					// Each element is turned into text with String.valueOf, so Integer 42 becomes
					// "42" and a null element becomes the string "null".
					String friendId = String.valueOf(list.get(i));
					deleteByUserId(friendId);
				}
				// deleteByUserId catches DbException itself, so a failed delete neither stops the
				// loop nor prevents this commit. Only other exceptions skip it.
				DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
			} finally {
				DatabaseHelperManager.getInstance().getDatabase().endTransaction();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
