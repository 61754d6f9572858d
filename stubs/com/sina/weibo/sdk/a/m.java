/*
 * Stand-in for the Weibo SDK: its helper that makes a unique id for a shared object.
 */
package com.sina.weibo.sdk.a;

import java.util.UUID;

public class m {

	public static String a() {
		return UUID.randomUUID().toString();
	}
}
