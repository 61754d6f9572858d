/*
 * Stores chat messages in the table named by ChatMessageTable and reads them per contact through
 * the contactId column. Messages are inserted one at a time and read back either a page at a time
 * or as the single newest row. They are counted by the isRead value "n". Rows are addressed by
 * autoId for one message, by contactId for a conversation, and by userId for deleteByFriend and
 * deleteByUserId, which write toReadValues instead of deleting. FriendDao calls deleteByContact
 * when a friend is removed. DbException is printed and not rethrown.
 */
package com.syvivel.app.db.dao.message;

import android.database.Cursor;

import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.db.table.ChatMessageTable;
import com.syvivel.lib.db.DbException;

import java.util.ArrayList;
import java.util.List;

public class XmppMsgDao {

	/**
	 * Set by the first getInstance call and returned by every later one; the null check has no
	 * locking.
	 */
	private static XmppMsgDao instance = null;

	public static XmppMsgDao getInstance() {
		if (instance == null) {
			instance = new XmppMsgDao();
		}

		return instance;
	}

	private XmppMsgDao() {

	}
	
	public void insert(XmppMsgInfo info) {
		// A null message is ignored, and a failed insert is only printed.
		if (info != null) {
			try {
				DatabaseHelperManager
						.getInstance()
						.getDatabase()
						.insert(ChatMessageTable.tableName,
								ChatMessageTable.toValues(info));

			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public List<XmppMsgInfo> loadPage(String contactId, int pageIndex) {
		// Returns a fixed page of 10 rows, newest autoId first. pageIndex goes straight into
		// OFFSET as a row count, so pageIndex 20 skips the 20 newest messages and returns the next
		// 10. Callers pass a row offset, not a page number.
		int pageSize = 10;
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(ChatMessageTable.tableName, null,
						ChatMessageTable.contactIdColumn + "=?",
						new String[] { contactId },
						ChatMessageTable.autoIdColumn + " desc limit "
								+ pageSize + " offset "
								+ pageIndex);
		List<XmppMsgInfo> list = new ArrayList<XmppMsgInfo>();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						XmppMsgInfo info = new XmppMsgInfo();
						info.autoId = cursor
								.getLong(cursor
										.getColumnIndex(ChatMessageTable.autoIdColumn));
						info.userid = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.userIdColumn));
						info.target= cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.targetColumn));
						info.username = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.usernameColumn));
						info.targetname= cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.targetNameColumn));
						info.picture = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.pictureColumn));
						info.content = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.contentColumn));
						info.crtime= cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.crtimeColumn));
						info.sex= cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.sexColumn));
						info.isRead = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.isReadColumn));
						info.type= cursor
								.getInt(cursor
										.getColumnIndex(ChatMessageTable.typeColumn));
						
						info.contactid = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.contactIdColumn));
						info.serverMsgId = cursor
								.getLong(cursor
										.getColumnIndex(ChatMessageTable.serverIdColumn));
						
						info.sendType=cursor.getInt(cursor
								.getColumnIndex(ChatMessageTable.sendTypeColumn));
						// A stored sendType of 0 is returned as 2; other values pass through
						// unchanged.
						if (info.sendType==0) {
							info.sendType=2;
						}
						// Inserting at index 0 reverses the descending rows, so autoIds 30 down to
						// 21 come back as 21 through 30, oldest first.
						list.add(0, info);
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
	
	public XmppMsgInfo loadLatest(String contactId) {
		// Reads the whole conversation sorted by autoId descending and uses only the first row.
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(ChatMessageTable.tableName, null,
						ChatMessageTable.contactIdColumn + "=?",
						new String[] { contactId }, ChatMessageTable.autoIdColumn
								+ " DESC");
		// Created before the query, so the method never returns null. With no messages the caller
		// gets an object with default fields, and hasMessages is how to tell the two cases apart.
		// sendType is returned as stored, without the 0-to-2 mapping used in loadPage.
		XmppMsgInfo info=new XmppMsgInfo();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					
						info.autoId = cursor
								.getLong(cursor
										.getColumnIndex(ChatMessageTable.autoIdColumn));
						info.userid = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.userIdColumn));
						info.target= cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.targetColumn));
						info.username = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.usernameColumn));
						info.targetname= cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.targetNameColumn));
						info.picture = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.pictureColumn));
						info.content = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.contentColumn));
						info.crtime= cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.crtimeColumn));
						info.sex= cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.sexColumn));
						info.isRead = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.isReadColumn));
						info.type= cursor
								.getInt(cursor
										.getColumnIndex(ChatMessageTable.typeColumn));
						
						info.contactid = cursor
								.getString(cursor
										.getColumnIndex(ChatMessageTable.contactIdColumn));
						info.serverMsgId = cursor
								.getLong(cursor
										.getColumnIndex(ChatMessageTable.serverIdColumn));
						
						info.sendType=cursor.getInt(cursor
								.getColumnIndex(ChatMessageTable.sendTypeColumn));
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return info;
	}
	
	/**
	 * 判断是否存在沟通消息
	 * @param contactId
	 */
	public boolean hasMessages(String contactId) {
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(ChatMessageTable.tableName, null,
						ChatMessageTable.contactIdColumn + "=?",
						new String[] { contactId }, ChatMessageTable.autoIdColumn
								+ " DESC");
		boolean flag=false;
		if (cursor != null) {
			try {
				// Any row count above zero gives true; a null cursor gives false.
				int count=cursor.getCount();
				if (count>0) {
					flag=true;
				}else{
					flag=false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return flag;
	}

	/**
	 * Function: 根据contactId查询所有未读消息数
	 * 
	 * @return 未读消息数
	 */
	public int countUnread(String contactId) {
		int count = 0;
		// Counts rows for the contact whose isRead column equals "n", using the cursor's row
		// count. Returns 0 for a null cursor or no match.
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(ChatMessageTable.tableName, null,
						ChatMessageTable.contactIdColumn + "=? AND "
								+ ChatMessageTable.isReadColumn + "=?",
						new String[] { contactId,"n" }, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					count = cursor.getCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return count;
	}
	/**
	 * 查询所有未读消息数
	 */
	public int countAllUnread() {
		int count = 0;
		// Same count as countUnread, but across all contacts.
		Cursor cursor = DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.query(ChatMessageTable.tableName, null,
						ChatMessageTable.isReadColumn + "=?",
						new String[] { "n" }, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					count = cursor.getCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return count;
	}
	
	public void deleteByFriend(Friend friend) {
		// Deletes nothing: it writes toReadValues(lastTime) to every row whose userId column
		// equals friend.lastTime as text.
		if (friend != null) {
			// 开启事务
			DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
			try {
				DatabaseHelperManager
				.getInstance()
				.getDatabase()
				.update(ChatMessageTable.tableName,
						ChatMessageTable.toReadValues(String.valueOf(friend.lastTime)),
						ChatMessageTable.userIdColumn + "=?",
						new String[] {String.valueOf(friend.lastTime) });

			} catch (DbException e) {
				e.printStackTrace();
			}
			// The update's DbException is caught above, so the transaction is still marked
			// successful and ended after a failed update.
			DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
			DatabaseHelperManager.getInstance().getDatabase().endTransaction();
		}
	}

	/**
	 * Function: 更新指定userId的所有消息
	 * 
	 * @param msg
	 */
	public void deleteByUserId(XmppMsgInfo msg) {
		if (msg != null) {
			// Matches the userId column, not contactId, and opens no transaction. A null message
			// does nothing.
			try {
				DatabaseHelperManager
						.getInstance()
						.getDatabase()
						.update(ChatMessageTable.tableName,
								ChatMessageTable.toReadValues(msg.userid),
								ChatMessageTable.userIdColumn + "=?",
								new String[] { msg.userid });

			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void update(XmppMsgInfo msg) {
		if (msg != null) {
			try {
				// Writes the toSendTypeValues columns to the row whose autoId matches. msg.autoId
				// therefore has to come from a loaded row, such as one returned by loadPage.
				DatabaseHelperManager
						.getInstance()
						.getDatabase()
						.update(ChatMessageTable.tableName,
								ChatMessageTable.toSendTypeValues(msg),
								ChatMessageTable.autoIdColumn + "=?",
								new String[] { String.valueOf(msg.autoId) });
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Function:根据主键删除消息
	 * 
	 * @param autoId
	 */
	public void deleteByAutoId(String autoId) {
		try {
			// Removes rows whose autoId equals the given string.
			DatabaseHelperManager
					.getInstance()
					.getDatabase()
					.delete(ChatMessageTable.tableName,
							ChatMessageTable.autoIdColumn + "=?",
							new String[] { autoId });

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteByContact(String contactId) {
		try {
			// Removes the whole conversation for contactId. FriendDao.deleteByUserId calls this
			// after deleting the friend row.
			DatabaseHelperManager
					.getInstance()
					.getDatabase()
					.delete(ChatMessageTable.tableName,
							ChatMessageTable.contactIdColumn + "=?",
							new String[] { contactId });

		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
