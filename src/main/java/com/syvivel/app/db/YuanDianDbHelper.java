/*
 * Per-user SQLite helper that names its file after the account id and creates the app's tables. On
 * upgrade it reruns table creation and adds columns. Version 230 is handed to the base helper,
 * which decides when onCreate or onUpgrade runs.
 */
package com.syvivel.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.table.ApplyProcessTable;
import com.syvivel.app.db.table.BulletinTable;
import com.syvivel.app.db.table.ChatMessageTable;
import com.syvivel.app.db.table.FriendTable;
import com.syvivel.app.db.table.HaveFeelingTable;
import com.syvivel.app.db.table.MePhotoTable;
import com.syvivel.app.db.table.MyWallTable;
import com.syvivel.app.db.table.SuiSuiNianPhotoTable;
import com.syvivel.app.db.table.SuiSuiNianTable;
import com.syvivel.app.db.table.VipResultTable;
import com.syvivel.app.db.table.VisitorTable;
import com.syvivel.lib.db.BaseDatabaseHelper;

public class YuanDianDbHelper extends BaseDatabaseHelper {

	// 数据库版本号
	private static final int db_version = 230;

	@Override
	public int getVersion() {
		return db_version;
	}

	/**
	 * Builds the name from the user currently stored in MePrefs. For user 42 that is
	 * "yuandian_42.db", the same file the constructor opens when given accountId "42".
	 */
	@Override
	public String getDatabaseName() {
		return "yuandian_" + MePrefs.getInstance().getMe().owner.userId + ".db";
	}
	
	/**
	 * accountId fixes which file this helper opens. For example, "42" gives "yuandian_42.db".
	 */
	public YuanDianDbHelper(Context context, String accountId) {
		super(context, "yuandian_" + accountId + ".db", db_version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Any failing statement stops the rest of the list, and the exception is dropped with no
		// report. Tables later in the list are then not created.
		try {
			db.execSQL(ChatMessageTable.createTableSql);
			db.execSQL(ChatMessageTable.createIndexSql);
			db.execSQL(MyWallTable.createTableSql);
			db.execSQL(FriendTable.createTableSql);
			db.execSQL(FriendTable.createIndexSql);
			db.execSQL(HaveFeelingTable.createTableSql);
			db.execSQL(HaveFeelingTable.createIndexSql);
			db.execSQL(VisitorTable.createTableSql);
			db.execSQL(VisitorTable.createIndexSql);
			db.execSQL(ApplyProcessTable.createTableSql);
			db.execSQL(SuiSuiNianTable.createTableSql);
			db.execSQL(SuiSuiNianTable.createIndexSql);
			db.execSQL(SuiSuiNianPhotoTable.createTableSql);
			db.execSQL(SuiSuiNianPhotoTable.createIndexSql);
			db.execSQL(MePhotoTable.createTableSql);
			db.execSQL(BulletinTable.createTableSql);
			db.execSQL(VipResultTable.createTableSql);
		} catch (Exception e) {
		}
	}

	/**
	 * oldVersion and newVersion are not read, so every upgrade runs the same full sequence of
	 * creates and addColumn calls.
	 */
	@Override
	public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables are created before addColumn touches them, for example the visitor table before
		// its lat and lng columns.
		db.execSQL(HaveFeelingTable.createTableSql);
		db.execSQL(HaveFeelingTable.createIndexSql);
		
		db.execSQL(VisitorTable.createTableSql);
		db.execSQL(VisitorTable.createIndexSql);
		
		db.execSQL(ApplyProcessTable.createTableSql);

		db.execSQL(SuiSuiNianTable.createTableSql);
		db.execSQL(SuiSuiNianTable.createIndexSql);
		db.execSQL(SuiSuiNianPhotoTable.createTableSql);
		db.execSQL(SuiSuiNianPhotoTable.createIndexSql);
		
		// The arguments are table, column, SQL type and default value. For example, serverId is
		// added to the friend table as long with default -1.
		addColumn(db, FriendTable.tableName, FriendTable.serverIdColumn, "long", "-1");
		addColumn(db, FriendTable.tableName, FriendTable.remarkColumn, "text", "");
		addColumn(db, VisitorTable.tableName, VisitorTable.latColumn, "text", "0");
		addColumn(db, VisitorTable.tableName, VisitorTable.lngColumn, "text", "0");
		addColumn(db, VisitorTable.tableName, VisitorTable.signColumn, "text", "");
		addColumn(db, VisitorTable.tableName, VisitorTable.statusColumn, "integer", "0");
		addColumn(db, VisitorTable.tableName, VisitorTable.isReadColumn, "integer", "0");
		
		db.execSQL(MePhotoTable.createTableSql);
		db.execSQL(BulletinTable.createTableSql);
		
		addColumn(db, SuiSuiNianTable.tableName, 
				SuiSuiNianTable.nagTypeIdColumn, "integer", "0");
		addColumn(db, SuiSuiNianTable.tableName, 
				SuiSuiNianTable.nagTypeValueColumn, "text", "");
		addColumn(db, SuiSuiNianTable.tableName, 
				SuiSuiNianTable.nagTypeUrlColumn, "text", "");

		db.execSQL(VipResultTable.createTableSql);
		/**
		 * 给心有千千结table addColumn VIP
		 */
		addColumn(db, HaveFeelingTable.tableName,
				HaveFeelingTable.vipTypeColumn, "integer", "0");

		/**
		 * 给访客VisitorTable addColumn VIP
		 */
		addColumn(db, VisitorTable.tableName,
				VisitorTable.vipTypeColumn, "integer", "0");

		/**
		 * 给VisitorTable addColumn serverId
		 */
		addColumn(db, VisitorTable.tableName,
				VisitorTable.serverIdColumn, "long", "0");
		// The default is built with String.valueOf(0), which is "0", the same as the other vipType
		// columns.
		addColumn(db, FriendTable.tableName,
				FriendTable.vipTypeColumn, "integer", String.valueOf(0));
		
		// Returns true on every path that reaches the end; an execSQL exception leaves the method
		// before this.
		return true;
	}

}
