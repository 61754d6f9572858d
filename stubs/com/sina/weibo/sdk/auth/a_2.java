/*
 * Stand-in for the Weibo SDK: the app's key, redirect address and scope, under the name the app calls it by.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class a_2 {

	final String appKey;

	public a_2(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}
}
