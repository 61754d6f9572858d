/*
 * Stand-in for the Weibo SDK: sharing to Weibo. Weibo can't be had here: a share is taken, sent
 * nowhere, and answered done (0) to the sharing screen, when it takes Weibo's answers.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {

			public boolean registerApp() {
				return false;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}

			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
				// Answers at once, inside this call; the SDK answers later via a new intent and
				// handleWeiboResponse.
				if (activity instanceof IWeiboHandler.Response) {
					BaseResponse done = new BaseResponse();
					done.errCode = 0;
					((IWeiboHandler.Response) activity).onResponse(done);
				}
				return true;
			}
		};
	}
}
