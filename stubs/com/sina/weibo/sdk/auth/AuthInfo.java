/*
 * Stand-in for the Weibo SDK: the app's key, redirect address and scope.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	final String appKey;

	/**
	 * The redirect address and scope are dropped here; the SDK keeps them for sign-in.
	 */
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}
}
