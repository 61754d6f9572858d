/*
 * Stand-in for the Weibo SDK: one share of a web page (a), an image (a_3) and text (a_4).
 */
package com.sina.weibo.sdk.api;

public class i {

	public WebpageObject a;
	public ImageObject a_3;
	public TextObject a_4;
}
