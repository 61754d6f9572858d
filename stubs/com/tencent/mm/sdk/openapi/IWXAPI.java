/*
 * Stand-in for the WeChat SDK's entry point (com.tencent.mm.sdk.openapi.IWXAPI).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/**
	 * False: WeChat is not installed here, so nothing is shared and nothing is paid.
	 */
	boolean sendReq(BaseReq req);
}
