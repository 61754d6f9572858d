/*
 * Stand-in for the QQ SDK: the share listener, under the name the app calls it by: a() cancelled,
 * a(d) failed, a(Object) done.
 */
package com.tencent.tauth;

public interface b {

	void a();

	void a(d error);

	void a(Object response);
}
