/*
 * Static Android helpers for external storage, the soft keyboard, the app version, connectivity,
 * notification sounds, device identifiers and location settings. Several calls use SyviVel's
 * application context, so they need no activity. getPersistedDeviceId prefers the value saved in
 * StatisticPrefs. Otherwise it asks getDeviceIdentifier (device ID, then ANDROID_ID, then a fresh
 * random UUID), with IMSI, Wi-Fi MAC and a stored UUID from getOrCreateUuid as further fallbacks,
 * and it writes the result back. playRawSound hands each player to ReleaseOnCompletionListener so
 * the player is released when playback ends.
 */
package com.syvivel.lib.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.syvivel.R;
import com.syvivel.app.SyviVel;
import com.syvivel.app.db.prefs.StatisticPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class NetworkUtils {

	/**
	 * SD卡是否可用
	 */
	public static boolean isSdCardMounted() {
		// A read-only mount reports a different state, so it gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡路径
	 */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * @description 隐藏键盘
	 * @param activity
	 *            输入法所在的Activity
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token, so nothing happens.
		if (activity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * @description 隐藏键盘
	 * @param activity
	 *            输入法所在的Activity
	 */
	public static void closeKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Same body as hideKeyboard.
		if (activity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	

	/**
	 * 获取版本名称
	 */
	public static String getAppVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// Flag 0 asks for no extra package data. If the package is not found, the method
			// returns "".
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return packageInfo.versionName;
		}
		else {
			return "";
		}
	}

	

	/**
	 * Shows the keyboard for the view that has the focus.
	 */
	public static void showSoftInput(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null) {
			// SHOW_IMPLICIT is a soft request that the system may decline.
			inputMethodManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Whether the app's own context has a network.
	 */
	public static boolean isAvailable() {
		return isNetworkAvailable(SyviVel.getAppContext());
	}

	/**
	 * Tells the user when there is no network.
	 */
	public static void checkNetwork(Activity activity) {
		// Shows a short toast only; it does not block or retry.
		if (!isNetworkAvailable(activity)) {
			com.syvivel.lib.ui.view.common.ToastHelper.showToast(activity,
					activity.getResources().getString(R.string.network_error), android.widget.Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The window resizes for the keyboard, which stays hidden until asked for.
	 */
	public static void setSoftInputMode(Activity activity) {
		activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * 判断网络是否可访问
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context or no active network gives false.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
	
	public static void playRawSound(int resId){
		 
		// MediaPlayer.create returns null when the resource cannot be prepared, hence the null
		// check.
		MediaPlayer mp = MediaPlayer.create(SyviVel.getAppContext(), resId); 
		//────────────────────────────────────────
		// 播放完毕要释放资源
		//────────────────────────────────────────
		try { 
			// The player starts only if it is not already playing, and the listener frees it when
			// playback finishes.
			if(mp != null && !mp.isPlaying()){
			mp.start();
			mp.setOnCompletionListener(new ReleaseOnCompletionListener(mp));
			}
		} catch (Exception e) { 
		    // On any failure the player is released at once, so it does not hold native resources.
		    mp.release(); 
		}
	}
	/**
	 * 播放系统默认通知声音
	 */
	public static void playDefaultRingtone() { 
		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); 
		Ringtone r = RingtoneManager.getRingtone(SyviVel.getAppContext(), uri); 
		if(r != null) {
		r.play();
		} 
		else {
			// Falls back to the bundled sound when no notification ringtone is available.
			playRawSound(R.raw.select); 	
		}

	} 
	
	/**
	 * 获取DeviceIdentifier
	 */
	public static String getDeviceIdentifier(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = telephonyManager.getDeviceId();
		if (MiscUtils.isBlank(tmDevice)) {
			tmDevice = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			if (MiscUtils.isBlank(tmDevice)) {
				// A random UUID differs on each call. It stays stable only once
				// getPersistedDeviceId stores it.
				tmDevice = UUID.randomUUID().toString();
			}
		}
		return tmDevice;
	}

	/**
	 * 获取IMSI
	 */
	public static String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		return imsi;
	}

	/**
	 * 获取无线网卡macAddress
	 */
	public static String getWifiMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		return macAddress;
	}

	/**
	 * 保存和获取唯一标识
	 */
	public static String getPersistedDeviceId(Context context) {
		// A stored value wins. Every call writes deviceId back to the prefs, even when it is
		// unchanged.
		String deviceId = StatisticPrefs.getInstance(context).getUnique();
		if (MiscUtils.isBlank(deviceId)) {
			deviceId = getDeviceIdentifier(context);
			String imsi = getImsi(context);
			String macAddress = getWifiMacAddress(context);
			if (MiscUtils.isBlank(deviceId)) {
				// Order of fallbacks: IMSI, then Wi-Fi MAC, then the stored or new UUID.
				if (MiscUtils.isBlank(imsi) != true) {
					deviceId = imsi;
				}
				else if (MiscUtils.isBlank(macAddress) != true) {
					deviceId = macAddress;
				}
				else {
					deviceId = getOrCreateUuid(context);
				}
			}
		}
		StatisticPrefs.getInstance(context).setUnique(deviceId);
		return deviceId;
	}

	/**
	 * 获取已保存的UUID，没有则生成并保存
	 */
	private static String getOrCreateUuid(Context context) {
		String uuid = StatisticPrefs.getInstance(context).getUuid();
		if (MiscUtils.isBlank(uuid)) {
			// Generated once and saved, so later calls return the same value.
			uuid = UUID.randomUUID().toString();
			StatisticPrefs.getInstance(context).setUuid(uuid);
		}
		return uuid;
	}

	/**
	 * 获取RAW资源contentString
	 */
	public static String readRawResourceText(Context context) {
		// Returned when the context is null, the read fails, or no bytes are read.
		String resultString = "999999";
		if (context != null) {
			InputStream input = context.getResources().openRawResource(R.raw.encode);
			try {
				byte[] buffer = new byte[64];
				// A single read of at most 64 bytes. The text is decoded with the platform default
				// charset and trimmed.
				int bufferSize = input.read(buffer);
				if (bufferSize > 0) {
					resultString = new String(buffer, 0, bufferSize).trim();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resultString;
	}

	/**
	 * 判断定位服务是否开启
	 * 
	 * @return true 表示没有开启
	 */
	public static boolean isLocationDisabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Defaults to true, so a provider whose check throws counts as enabled.
		boolean gpsEnabled = true;
		try {
			// GPS定位服务是否开启
			gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		boolean networkEnabled = true;
		try {
			// 网络定位服务是否开启
			networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}
		// True only when both providers are off.
		return !(gpsEnabled || networkEnabled);
	}
}
