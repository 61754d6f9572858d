/*
 * Stand-in for the Weibo SDK: Weibo sign-in. Weibo can't be had here, so sign-in always reports "cancelled".
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.c;

public class SsoHandler {

	public SsoHandler(Activity activity, a_2 authInfo) {
	}

	public void a(c listener) {
		listener.a();
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
