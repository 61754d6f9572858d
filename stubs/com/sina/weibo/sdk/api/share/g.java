/*
 * Stand-in for the Weibo SDK: sharing to Weibo. Weibo can't be had here: a share is taken, sent
 * nowhere, and answered done (0) to the sharing screen, when it takes Weibo's answers.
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
		if (activity instanceof f) {
			c done = new c();
			done.a_14 = 0;
			((f) activity).a(done);
		}
		return true;
	}
}
