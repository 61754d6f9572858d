/*
 * Stand-in for the Weibo SDK: shared text (f_3).
 */
package com.sina.weibo.sdk.api;

public class TextObject {

	public String f_3;
}
