/*
 * Stand-in for the Weibo SDK: told the answer to a share.
 */
package com.sina.weibo.sdk.api.share;

public interface f {

	void a(c response);
}
