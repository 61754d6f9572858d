/*
 * Stand-in for the Weibo SDK: the sign-in and share listener, under the name the app calls it by: a(Bundle) done,
 * a() cancelled, a(WeiboException) failed.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface c {

	void a(Bundle values);

	void a();

	void a(WeiboException e);
}
