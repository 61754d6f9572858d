/*
 * Stand-in for the Weibo SDK: Weibo sign-in. Weibo can't be had here: a sign-in hands back a new
 * token, valid for a day, made on this phone.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.m;
import com.sina.weibo.sdk.auth.a_2;
import com.sina.weibo.sdk.auth.c;

public class SsoHandler {

	public SsoHandler(Activity activity, a_2 authInfo) {
	}

	public void a(c listener) {
		Bundle values = new Bundle();
		values.putString("uid", m.a());
		values.putString("access_token", m.a());
		values.putString("expires_in", "86400");
		listener.a(values);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
