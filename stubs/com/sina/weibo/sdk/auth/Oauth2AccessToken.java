/*
 * Stand-in for the Weibo SDK's sign-in token (com.sina.weibo.sdk.auth.Oauth2AccessToken): Weibo
 * sign-in can't be had here; the token only holds what it is given.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

	private String uid = "";
	private String token = "";
	private long expiresTime;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
