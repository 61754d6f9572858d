/*
 * Reads and writes per-user VIP records in the VIP result table and answers whether the signed-in
 * user currently holds VIP status. save and deleteByUserId write rows, and findByUserId turns the
 * first matching row into a VipResult. isVip and isSuperVip take the user from MePrefs, look up
 * that user's record through findByUserId and test its vip_over value with
 * DeviceUtil.getDaysSince. Database failures are printed and swallowed, so callers get no
 * exception, only false or null.
 */
package com.syvivel.app.db.network;

import android.database.Cursor;

import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.table.VipResultTable;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.vip.VipResult;
import com.syvivel.lib.db.DbException;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

import java.text.ParseException;

public class VipDao {

	private static VipDao instance = null;

	/**
	 * Creates the single instance on the first call and returns the same object afterwards; the
	 * private constructor keeps other classes from making more.
	 */
	public static VipDao getInstance() {
		if (instance == null) {
			instance = new VipDao();
		}

		return instance;
	}

	private VipDao() {

	}
	
	/**
	 * Inserts one row built by VipResultTable.toValues and ignores a null argument; nothing here
	 * removes an earlier row for the same user.
	 */
	public void save(VipResult vip) {
        if (vip == null) {
            return;
        }

        try {
            DatabaseHelperManager.getInstance().getDatabase()
                    .insert(VipResultTable.tableName, VipResultTable.toValues(vip));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

	/**
	 * 根据用户id删除vip信息
	 * @param userId
	 */
	public void deleteByUserId(String userId) {
		String where = VipResultTable.userIdColumn + "=?";
		try {
			DatabaseHelperManager.getInstance().getDatabase()
					.delete(VipResultTable.tableName, where, new String[]{userId});
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据用户id查询对应的vip信息
	 * @param userId
	 * @return
	 */
	public VipResult findByUserId(String userId) {
        String where = VipResultTable.userIdColumn + "=?";
        Cursor cursor = DatabaseHelperManager.getInstance().getDatabase()
                .query(VipResultTable.tableName, null, where, new String[]{userId}, null);

        VipResult result = null;

        if (cursor != null) {
            try {
                // Only the first matching row is read, so if one user has several rows the rest
                // are ignored. With no match the method returns null, and it also returns null
                // when the query gives no cursor.
                if (cursor.moveToFirst()) {
                	result = new VipResult();
                	result.userid= cursor.getLong(cursor.getColumnIndex(VipResultTable.userIdColumn));
                	result.vip_month = cursor.getInt(cursor.getColumnIndex(VipResultTable.vipMonthColumn));
                	result.vip_over = cursor.getString(cursor.getColumnIndex(VipResultTable.vipOverColumn));
                	result.vip_type = cursor.getInt(cursor.getColumnIndex(VipResultTable.vipTypeColumn));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }
	
	/**
	 * 判断是否是vip用户(未过期)
	 * @return
	 */
	public boolean isVip() {
        boolean bIsVip = false;
        // The check needs a stored user with a non-blank token and an owner; if any of these is
        // missing the method answers false without touching the database.
        final Me meObj = MePrefs.getInstance().getMe();

        if (meObj != null && !MiscUtils.isBlank(meObj.token)
                && meObj.owner != null) {
            final String userId = String.valueOf(meObj.owner.userId);

            if (!MiscUtils.isBlank(userId)) {
                VipResult vipResult = VipDao.getInstance().findByUserId(userId);

                if (vipResult != null
                        && !MiscUtils.isBlank(vipResult.vip_over)) {
                    // iRemainingValue stays 0 when vip_over cannot be parsed, and only a result
                    // above 0 counts, so a bad or zero value reads as not VIP.
                    int iRemainingValue = 0;
                    try {
                        iRemainingValue = DeviceUtil.getDaysSince(vipResult.vip_over);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (iRemainingValue > 0) {
                        bIsVip = true;
                    }
                }
            }
        }
        return bIsVip;
    }

    public boolean isSuperVip() {
        boolean bIsSuperVip = false;
        final Me meObj = MePrefs.getInstance().getMe();

        if (meObj != null && !MiscUtils.isBlank(meObj.token)
                && meObj.owner != null) {
            final String userId = String.valueOf(meObj.owner.userId);

            if (!MiscUtils.isBlank(userId)) {
                VipResult vipResult = VipDao.getInstance().findByUserId(userId);

                if (vipResult != null
                        && !MiscUtils.isBlank(vipResult.vip_over)) {
                    int iRemainingValue = 0;
                    try {
                        iRemainingValue = DeviceUtil.getDaysSince(vipResult.vip_over);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Uses the same tests as isVip, plus the rule that vip_type must equal 2; a
                    // record with an unexpired date but another type gives false.
                    if (iRemainingValue > 0 && vipResult.vip_type == 2) {
                        bIsSuperVip = true;
                    }
                }
            }
        }
        return bIsSuperVip;
    }
}
