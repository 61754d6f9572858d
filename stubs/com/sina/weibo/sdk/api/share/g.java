/*
 * Stand-in for the Weibo SDK: sharing to Weibo. Weibo can't be had here, so a share reports "cancelled" to its
 * listener and no answer ever arrives.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.a_2;

public class g {

	public static g a(Context context, String appKey) {
		return new g();
	}

	public boolean a() {
		return false;
	}

	public boolean a(Intent intent, f handler) {
		return false;
	}

	public boolean a(Activity activity, j request, a_2 authInfo, String token, com.sina.weibo.sdk.auth.c listener) {
		listener.a();
		return false;
	}
}
