/*
 * Stand-in for the Weibo SDK: a shared web page: its id (c), title (d), description (e), kind (f), address (a) and
 * thumbnail.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

	public String a;
	public String c;
	public String d;
	public String e;
	public String f;
	Bitmap thumbnail;

	public void a(Bitmap bitmap) {
		thumbnail = bitmap;
	}
}
