/*
 * Weibo callback that, on completion, stores the token parsed from the result bundle in user
 * preferences and toasts share success. On cancel, or on an SDK exception after printing its stack
 * trace, it toasts the matching message.
 */
package com.syvivel.app.ui.common.activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.syvivel.app.R;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.lib.ui.view.common.ToastHelper;

class ShareWeiboAuthListener implements WeiboAuthListener {

    final ShareActivity activity;

    ShareWeiboAuthListener(ShareActivity act) {
	activity = act;
    }

    @Override
    public void onWeiboException(WeiboException e) {
	e.printStackTrace();
	ToastHelper.showToast(activity.context, activity.activity
		.getResources().getString(R.string.share_failed),
		Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(Bundle values) {
	// The parsed token is saved as it is, with no null or session check, and no further share call
	// follows.
	Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
	UserDataPrefs.getInstance(activity.context).setWeiboAccessToken(
		mAccessToken);
	ToastHelper.showToast(activity.context, activity.activity
		.getResources().getString(R.string.share_successfully),
		Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
	ToastHelper.showToast(activity.context, activity.activity
		.getResources().getString(R.string.share_canceled),
		Toast.LENGTH_SHORT);
    }

}
