/*
 * Stand-in for the Weibo SDK: a shared web page: its id, title, description, default text,
 * address and thumbnail.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

	public String actionUrl;
	public String identify;
	public String title;
	public String description;
	public String defaultText;
	Bitmap thumbnail;

	public void setThumbImage(Bitmap bitmap) {
		thumbnail = bitmap;
	}
}
