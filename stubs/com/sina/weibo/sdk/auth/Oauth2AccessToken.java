/*
 * Stand-in for the Weibo SDK's sign-in token (com.sina.weibo.sdk.auth.Oauth2AccessToken): Weibo
 * sign-in can't be had here; the token only holds what it is given.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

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

	/**
	 * The token a sign-in answer carries: "uid", "access_token" and "expires_in" seconds.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (values != null) {
			token.setUid(values.getString("uid", ""));
			token.setToken(values.getString("access_token", ""));
			try {
				token.setExpiresTime(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000);
			} catch (NumberFormatException e) {
				token.setExpiresTime(0);
			}
		}
		return token;
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && expiresTime > System.currentTimeMillis();
	}
}
