/*
 * Stand-in for the Weibo SDK: a share request: its transaction (a) and message (a_14).
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.i;

public class j {

	public String a;
	public i a_14;
}
