/*
 * Handles the result of Weibo authorization for ShareActivity. A valid token is saved in user
 * preferences, and the share then continues through shareToWeiboAuthorized. An unusable token, a
 * cancel or an SDK exception ends with a toast and no share.
 */
package com.syvivel.app.ui.common.activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.syvivel.app.R;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.lib.ui.view.common.ToastHelper;

class ShareWeiboAuthCallback implements WeiboAuthListener {

    final ShareActivity activity;

    ShareWeiboAuthCallback(ShareActivity act) {
	activity = act;
    }

    @Override
    public void onComplete(Bundle values) {
	activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
	// parseAccessToken may give null or a token whose session is not valid; only a token that
	// passes both checks is saved and used to continue the share.
	if (activity.accessToken != null && activity.accessToken.isSessionValid()) {
	    // 保存 Token 到 Sharepreference
	    UserDataPrefs.getInstance(activity.context).setWeiboAccessToken(
		    activity.accessToken);
	    activity.shareToWeiboAuthorized();
	} else {
	    String code = values.getString("code");
	    String message = activity.getResources().getString(
		    R.string.weibosdk_toast_auth_failed);
	    if (!TextUtils.isEmpty(code)) {
		// Any code returned in the bundle is appended so that it shows in the failure toast.
		message = message + "\nObtained the code: " + code;
	    }
	    ToastHelper.showToast(activity.context, message, Toast.LENGTH_SHORT);
	}
    }

    @Override
    public void onCancel() {
	ToastHelper.showToast(activity.context, activity.getResources()
		.getString(R.string.weibosdk_toast_auth_canceled),
		Toast.LENGTH_SHORT);
    }

    @Override
    public void onWeiboException(WeiboException e) {
	ToastHelper.showToast(activity.context,
		"Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT);
    }

}
