/*
 * Stand-in for the Weibo SDK: Weibo sign-in. Weibo can't be had here: a sign-in hands back a new
 * token, valid for a day, made on this phone.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.utils.Utility;

public class SsoHandler {

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	/**
	 * Answers at once; the SDK answers after the user approves sign-in in Weibo.
	 */
	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("uid", Utility.generateGUID());
		values.putString("access_token", Utility.generateGUID());
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
