/*
 * Stand-in for the QQ SDK: sharing to QQ (a) and Qzone (b). QQ can't be had here: a share is
 * taken, sent nowhere, and reported done to its listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public class c {

	public static c a(String appId, Context context) {
		return new c();
	}

	public void a(Activity activity, Bundle params, b listener) {
		listener.a((Object) new JSONObject());
	}

	public void b(Activity activity, Bundle params, b listener) {
		listener.a((Object) new JSONObject());
	}
}
