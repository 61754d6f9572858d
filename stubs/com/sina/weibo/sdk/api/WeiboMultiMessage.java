/*
 * Stand-in for the Weibo SDK: one share of a web page, an image and text.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public WebpageObject mediaObject;
	public ImageObject imageObject;
	public TextObject textObject;
}
