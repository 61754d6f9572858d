package com.syvivel.app.db.history;

import android.database.Cursor;

import com.syvivel.app.SyviVel;
import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.model.account.Visitor;
import com.syvivel.app.db.prefs.LocationPrefs;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.VisitorPrefs;
import com.syvivel.app.db.table.VisitorTable;
import com.syvivel.lib.db.DbException;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the visitor rows of VisitorTable and keeps the time bounds in VisitorPrefs. There is one
 * shared instance, created lazily on the first call.
 */
public class HistoryStore {

	private static HistoryStore instance = null;
	
	public static HistoryStore getInstance(){
		if (instance == null){
			instance = new HistoryStore();
		}
		return instance;
	}
	
	private HistoryStore(){
		
	}
	
	/**
	 * Merges a server list into the table. A null or empty list is ignored. All writes run in one
	 * transaction, and any exception is printed and swallowed.
	 */
	public void saveList(List visitList){
		
		if (visitList == null || visitList.size() == 0){
			return;
		}
		
		try{
			
			DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
			try{
			for (int i = 0; i< visitList.size(); i++){
				Visitor userVisit = (Visitor) visitList.get(i);
				// Rows already stored, and the own user id, go down the update path. Only ids not
				// yet stored are inserted.
				if (exists(userVisit.userId) || userVisit.userId == MePrefs.getInstance().getMe().owner.userId){
					//更新
					Visitor visit = findByKey(String.valueOf(userVisit.userId));
					if (visit == null){
						continue;
					}
					// If the server's uptime is unchanged, the local
					// read flag is kept. If the uptime changed, the row is reset to unread so it
					// shows as new again.
					if (MiscUtils.isEqual(visit.uptime, userVisit.uptime)){//后台返回的时间没有变，则设置显示
						userVisit.isRead = visit.isRead;
						updateRecord(userVisit);
					}else{
						//后台更新,前端是已读状态，则更改状态
						userVisit.isRead = false;
						updateRecord(userVisit);
					}
				}else{ //插入新数据
					saveRecord(userVisit);
					
					// The count is checked after every insert, so each insert past 10 triggers one
					// delete and non-VIP users keep about 10 rows. VIP users have no cap.
					if (countAll() > 10 && !VipDao.getInstance().isVip()){  //根据逻辑，保持list也是10个。即 老的要没有了，新的要进来
						deleteOldest();
					}
				}
			}
			DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
			}finally{
			DatabaseHelperManager.getInstance().getDatabase().endTransaction();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean exists(long userId){
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(
				VisitorTable.tableName, null, VisitorTable.userIdColumn + "=?", new String[]{String.valueOf(userId)}, null);
		
		if (cursor != null){
			try{
				if (cursor.moveToFirst()){
					return true;
				}
			}finally{
				cursor.close();
			}
		}
		
		return false;
	}
	
	/**
	 * The stored max time only moves forward. It is replaced when it is blank or earlier than the
	 * newest uptime in the table. An empty table leaves it untouched, and the stored value is
	 * returned either way.
	 */
	public String updateMaxTime(){
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(
				VisitorTable.tableName, null, null, null, VisitorTable.uptimeColumn + " DESC");
		if (cursor != null){
			try{
				if (cursor.moveToFirst()){
					
					String currentTime = cursor.getString(cursor.getColumnIndex(VisitorTable.uptimeColumn));
					String maxTime = VisitorPrefs.getInstance(SyviVel.getAppContext()).getMaxTime();
					if (!MiscUtils.isBlank(maxTime)){
						if (DeviceUtil.isBefore(maxTime, currentTime)){
							VisitorPrefs.getInstance(SyviVel.getAppContext()).setMaxTime(currentTime);
						}
					}else{
						VisitorPrefs.getInstance(SyviVel.getAppContext()).setMaxTime(currentTime);
					}
					
					// The stored bound is cleared whenever listAll returns nothing.
					if (listAll() == null || listAll().size() == 0){
						VisitorPrefs.getInstance(SyviVel.getAppContext()).setMaxTime("");
					}
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
		
		return VisitorPrefs.getInstance(SyviVel.getAppContext()).getMaxTime();
	}
	
	/**
	 * This mirrors updateMaxTime. The stored min time only moves backward, toward the oldest
	 * uptime in the table.
	 */
	public String updateMinTime(){
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(
				VisitorTable.tableName, null, null, null, VisitorTable.uptimeColumn + " ASC");
		if (cursor != null){
			try{
				if (cursor.moveToFirst()){
					String currentTime = cursor.getString(cursor.getColumnIndex(VisitorTable.uptimeColumn));
					String minTime = VisitorPrefs.getInstance(SyviVel.getAppContext()).getMinTime();
					if (!MiscUtils.isBlank(minTime)){
						//判断一下较小的时间;
						if (DeviceUtil.isBefore(currentTime, minTime)){
							VisitorPrefs.getInstance(SyviVel.getAppContext()).setMinTime(currentTime);
						}
					}else{
						VisitorPrefs.getInstance(SyviVel.getAppContext()).setMinTime(currentTime);
					}
					
					if (listAll() == null || listAll().size() == 0){
						VisitorPrefs.getInstance(SyviVel.getAppContext()).setMinTime("");
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
		return VisitorPrefs.getInstance(SyviVel.getAppContext()).getMinTime();
	}
	
	/**
	 * A null visit and the own user id are never stored. An existing row gets a partial update and
	 * is marked read. A new row is inserted unread. Either way the caller's object has its
	 * isRead flag changed.
	 */
	public void saveRecord(Visitor visit){
		try{
			if (visit == null || visit.userId == MePrefs.getInstance().getMe().owner.userId){
				return;
			}
			
			if (exists(visit.userId)) {
				visit.isRead = true;
				DatabaseHelperManager.getInstance().getDatabase().update(
						VisitorTable.tableName, VisitorTable.toPartialValues(visit), VisitorTable.userIdColumn + "=?", 
						new String[]{String.valueOf(visit.userId)});
			}else {
				visit.isRead = false;
				DatabaseHelperManager.getInstance().getDatabase().insert(VisitorTable.tableName, VisitorTable.toValues(visit));
					
			}
		}catch(DbException ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Only the read-state values are written, keyed on userId. If no row matches, nothing
	 * changes.
	 */
	public void updateRecord(Visitor visit){
		if (visit == null){
			return;
		}
		try{ 
			DatabaseHelperManager.getInstance().getDatabase().update(VisitorTable.tableName, 
					VisitorTable.toReadStateValues(visit), VisitorTable.userIdColumn +"=?", new String[]{String.valueOf(visit.userId)});
		}catch(DbException e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Applies updateRecord to every item in one transaction. Items must be Visitor, or the cast
	 * throws and the exception is swallowed.
	 */
	public void updateList(List list){
		if (list == null || list.size() == 0){
			return;
		}
		try{
			DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
			for (int i = 0; i < list.size(); i++){
				Visitor visit = (Visitor) list.get(i);
				updateRecord(visit);
			}
			DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
			DatabaseHelperManager.getInstance().getDatabase().endTransaction();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts rows whose isRead column is 0. It returns 0 when the cursor is null.
	 */
	public int countPending() {
		int count = 0;
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(
				VisitorTable.tableName, null, VisitorTable.isReadColumn +"=?", new String[]{"0"}, null);
		if (cursor != null){
			try{
				if (cursor.getCount() > 0){
					count = cursor.getCount();
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
		return count;
	}
	
	public int countAll(){
		int count = 0;
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(
				VisitorTable.tableName, null, null, null, null);
		if (cursor != null){
			try{
				if (cursor.getCount() > 0){
					count = cursor.getCount();
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * Rows come back newest uptime first. An empty or failed query yields an empty list, never
	 * null.
	 */
	public List listAll(){
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(
				VisitorTable.tableName, null, null, null, VisitorTable.uptimeColumn + " DESC");
		List visitList = new ArrayList();
		if (cursor != null){
			try{
				if (cursor.moveToFirst()){
					do{
						
						Visitor list = new Visitor();
						list.serverId = cursor.getLong(cursor.getColumnIndex(VisitorTable.serverIdColumn));
						list.userId = cursor.getLong(cursor.getColumnIndex(VisitorTable.userIdColumn));
						list.nickname = cursor.getString(cursor.getColumnIndex(VisitorTable.userNameColumn));
						list.age = cursor.getInt(cursor.getColumnIndex(VisitorTable.userAgeColumn));
						list.avatar = cursor.getString(cursor.getColumnIndex(VisitorTable.userPictureColumn));
						list.avatarThumb = cursor.getString(cursor.getColumnIndex(VisitorTable.userPictureThumbColumn));
						list.uptime = cursor.getString(cursor.getColumnIndex(VisitorTable.uptimeColumn));
						list.sex = cursor.getString(cursor.getColumnIndex(VisitorTable.sexColumn));
						list.lat = cursor.getDouble(cursor.getColumnIndex(VisitorTable.latColumn));
						list.lng = cursor.getDouble(cursor.getColumnIndex(VisitorTable.lngColumn));
						list.signature = cursor.getString(cursor.getColumnIndex(VisitorTable.signColumn)); 
						list.status = cursor.getInt(cursor.getColumnIndex(VisitorTable.statusColumn));
						// isRead is true only when the column is exactly 1.
						list.isRead = cursor.getInt(cursor.getColumnIndex(VisitorTable.isReadColumn)) == 1? true: false;
						list.vipType = cursor.getInt(cursor.getColumnIndex(VisitorTable.vipTypeColumn));
						// distance is measured from the saved location only when status is 0 and both
						// coordinates are nonzero. In every other case it is
						// MiscUtils.randomInt(100, 50000).
						list.distance = list.status == 0 ? ((list.lat != 0D && list.lng != 0D) ? MiscUtils
													.calculateDistance(LocationPrefs.getInstance(SyviVel.getAppContext()).getLocation().latitude,
																		LocationPrefs.getInstance(SyviVel.getAppContext()).getLocation().longitude,
																		list.lat, list.lng) :
															(double) MiscUtils.randomInt(100, 50000)) : MiscUtils.randomInt(100, 50000);
						visitList.add(list);												
					}while(cursor.moveToNext());
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
		return visitList;
	}
	
	/**
	 * Maps the first row whose userId matches. It returns null when there is no match.
	 */
	public Visitor findByKey(String userId){
		Visitor list = null;
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(VisitorTable.tableName, null, VisitorTable.userIdColumn + "=?", new String[]{userId}, null);
		if (cursor != null){
			try{
				if (cursor.moveToFirst()){
					list = new Visitor();
					list.serverId = cursor.getLong(cursor.getColumnIndex(VisitorTable.serverIdColumn));
					list.userId = cursor.getLong(cursor.getColumnIndex(VisitorTable.userIdColumn));
					list.nickname = cursor.getString(cursor.getColumnIndex(VisitorTable.userNameColumn));
					list.age = cursor.getInt(cursor.getColumnIndex(VisitorTable.userAgeColumn));
					list.avatar = cursor.getString(cursor.getColumnIndex(VisitorTable.userPictureColumn));
					list.avatarThumb = cursor.getString(cursor.getColumnIndex(VisitorTable.userPictureThumbColumn));
					list.uptime = cursor.getString(cursor.getColumnIndex(VisitorTable.uptimeColumn));
					list.sex = cursor.getString(cursor.getColumnIndex(VisitorTable.sexColumn));
					list.lat = cursor.getDouble(cursor.getColumnIndex(VisitorTable.latColumn));
					list.lng = cursor.getDouble(cursor.getColumnIndex(VisitorTable.lngColumn));
					list.signature = cursor.getString(cursor.getColumnIndex(VisitorTable.signColumn)); 
					list.status = cursor.getInt(cursor.getColumnIndex(VisitorTable.statusColumn));
					list.isRead = cursor.getInt(cursor.getColumnIndex(VisitorTable.isReadColumn)) == 1? true: false;
					list.vipType = cursor.getInt(cursor.getColumnIndex(VisitorTable.vipTypeColumn));
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
		return list;
	}
	
	public void deleteOldest(){
		Cursor cursor = DatabaseHelperManager.getInstance().getDatabase().query(
				VisitorTable.tableName, null, null, null, VisitorTable.uptimeColumn + " DESC");
		Visitor oldList = new Visitor();
		if (cursor != null){
			try{
				if (cursor.moveToFirst()){
					do{
						oldList.userId = cursor.getLong(cursor.getColumnIndex(VisitorTable.userIdColumn));
					}while(cursor.moveToNext());
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				cursor.close();
			}
		}
		try{
			DatabaseHelperManager.getInstance().getDatabase().delete(VisitorTable.tableName, 
					VisitorTable.userIdColumn + "=?", new String[]{String.valueOf(oldList.userId)});
		}catch(DbException e){
			e.printStackTrace();
		}
	}
}
