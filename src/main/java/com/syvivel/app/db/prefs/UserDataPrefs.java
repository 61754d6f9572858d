package com.syvivel.app.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Holds per-user settings. The file is chosen once, when the instance is built.
 */
public class UserDataPrefs {

	private SharedPreferences prefs;
	private Context context;
	private static UserDataPrefs instance;

	/**
	 * Gets instance.
	 *
	 * @param context
	 *            the context
	 * @return the instance
	 */
	public static UserDataPrefs getInstance(Context context) {
		// The file name comes from the userId stored when this instance is first created. Call
		// clearInstance after the user changes, otherwise the old user's file keeps being used.
		if (instance == null) {
			instance = new UserDataPrefs(context);
		}
		return instance;
	}

	/**
	 * clearInstance.
	 *
	 */
	public void clearInstance() {
		// This clears the shared static, so the next getInstance opens the file of the current
		// userId. Objects already handed out still point to the old file.
		instance = null;
	}

	/**
	 * The file name is based on the userId, so userId 1024 opens "yuandian_data_1024". With no
	 * stored user the id is 0, so this opens "yuandian_data_0".
	 */
	private UserDataPrefs(Context context) {
		this.context = context;
		// one preferences file per logged-in user
		prefs = this.context.getSharedPreferences("yuandian_data_" + MePrefs.getInstance().getMe().owner.userId, Context.MODE_PRIVATE);
	}

	public void setMaxDis(long time) {
		prefs.edit().putLong("max_dis", time).commit();
	}

	/**
	 * 是否设置消息提醒
	 */
	public boolean isMsgTipSetting() {
		// Defaults to true, so reminders are on until the user turns them off. The two
		// finish-message tips below default to true in the same way.
		return prefs.getBoolean("msg_tip_setting", true);
	}

	public void setMsgTipSetting(boolean enabled) {
		prefs.edit().putBoolean("msg_tip_setting", enabled).commit();
	}

	public void setCustomTips(boolean enabled) {
		prefs.edit().putBoolean("custom_tips", enabled).commit();
	}

	/**
	 * 设置认证状态
	 */
	public void setApprovalStatus(int value) {
		prefs.edit().putInt("approval_status", value).commit();
	}

	/**
	 * 获取认证状态
	 */
	public int getApprovalStatus() {
		return prefs.getInt("approval_status", 0);
	}


	public void setFriendDeleteTime(String pei_id) {
		prefs.edit().putString("friend_delete_time", pei_id).commit();
	}
	public String getFriendDeleteTime() {
		return prefs.getString("friend_delete_time", "");
	}


	public Oauth2AccessToken getWeiboAccessToken() {
		if (context == null) {
			return null;
		}
		// When nothing is stored, this returns a token with an empty uid, an empty token and an
		// expiry of 0.
		Oauth2AccessToken localAccessToken = new Oauth2AccessToken();
		/** 取新浪微博 */
		localAccessToken.setUid(prefs.getString("uid", ""));
		localAccessToken.setToken(prefs.getString("access_token", ""));
		localAccessToken.setExpiresTime(prefs.getLong("expires_in", 0));

		return localAccessToken;
	}

	public void setWeiboAccessToken(Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		// All three values go through one editor and one commit, so they are saved together.
		SharedPreferences.Editor editor = prefs.edit();
		/** 存新浪微博 */
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}

	public void setFeelMaxTime(String value) {
		prefs.edit().putString("feel_max_time", value).commit();
	}

	public String getFeelMaxTime() {
		return prefs.getString("feel_max_time", "");
	}

	/**
	 * set connect to me tab tips
	 */
	public void setConnectToMeRed(boolean value) {
		prefs.edit().putBoolean("connect_to_me_red", value).commit();
	}

	/**
	 * get connect to me tab tips
	 */
	public boolean isConnectToMeRed() {
		// Red-dot flags default to false, so no badge is shown until one is set.
		return prefs.getBoolean("connect_to_me_red", false);
	}

	/**
	 * set system to tab tips
	 */
	public void setSystemToRed(boolean value) {
		prefs.edit().putBoolean("system_to_red", value).commit();
	}

	/**
	 * get system to tab tips
	 */
	public boolean isSystemToRed() {
		return prefs.getBoolean("system_to_red", false);
	}

	/**
	 * set pair me to tab tips
	 */
	public void setPairMeToRed(boolean value) {
		prefs.edit().putBoolean("pair_me_to_red", value).commit();
	}

	/**
	 * get pair me to tab tips
	 */
	public boolean isPairMeToRed() {
		return prefs.getBoolean("pair_me_to_red", false);
	}

	/**
	 * set day sign to tab tips
	 */
	public void setDaySignToRed(boolean value) {
		prefs.edit().putBoolean("day_sign_to_red", value).commit();
	}

	/**
	 * get day sign to tab tips
	 */
	public boolean isDaySignToRed() {
		return prefs.getBoolean("day_sign_to_red", false);
	}

	/**
	 * set love to tab tips
	 */
	public void setLoveToRed(boolean value) {
		prefs.edit().putBoolean("love_to_red", value).commit();
	}

	/**
	 * get love to tab tips
	 */
	public boolean isLoveToRed() {
		return prefs.getBoolean("love_to_red", false);
	}

	/**
	 * set im finish msg tips
	 */
	public void setImFinishMsgTips(boolean value) {
		prefs.edit().putBoolean("im_finish_msg_tips", value).commit();
	}

	/**
	 * get im finish msg tips
	 */
	public boolean isImFinishMsgTips() {
		return prefs.getBoolean("im_finish_msg_tips", true);
	}

	/**
	 * set myzone finish msg tips
	 */
	public void setMyzoneFinishMsgTips(boolean value) {
		prefs.edit().putBoolean("myzone_finish_msg_tips", value).commit();
	}

	/**
	 * get myzone finish msg tips
	 */
	public boolean isMyzoneFinishMsgTips() {
		return prefs.getBoolean("myzone_finish_msg_tips", true);
	}

	/**
	 * set apply zone userid
	 */
	public void setApplyZoneUserid(String userid) {
		prefs.edit().putString("apply_zone_userid", userid).commit();
	}

	public String getApplyZoneUserid() {
		return prefs.getString("apply_zone_userid", "");
	}

	/**
	 * set new friend tips
	 */
	public void setNewFriendTips(boolean value) {
		prefs.edit().putBoolean("new_friend_tips", value).commit();
	}

	/**
	 * get new friend tips
	 */
	public boolean isNewFriendTips() {
		return prefs.getBoolean("new_friend_tips", false);
	}

	/**
	 * set aggree in zone tips
	 */
	public void setAggreInZoneTips(boolean value) {
		prefs.edit().putBoolean("aggre_in_zone_tips", value).commit();
	}

	public boolean isAggreInZoneTips() {
		return prefs.getBoolean("aggre_in_zone_tips", false);
	}

	/**
	 * set/is lock emoticons
	 */
	public void setLockEmoticons(boolean value) {
		prefs.edit().putBoolean("lock_emoticons", value).commit();
	}

	public boolean isLockEmoticons() {
		return prefs.getBoolean("lock_emoticons", false);
	}

	/**
	 * set/is more friend
	 */
	public void setMoreFriend(boolean value) {
		prefs.edit().putBoolean("is_more_friend", value).commit();
	}

	public boolean isMoreFriend() {
		return prefs.getBoolean("is_more_friend", false);
	}
}
