/*
 * Stand-in for the Weibo SDK: the sign-in and share listener: onComplete(Bundle) done, onCancel()
 * cancelled, onWeiboException(WeiboException) failed.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
