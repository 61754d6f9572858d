/*
 * Posts the user's token to sign in for VIP and records only the server's code and message on the
 * ResponseData, leaving the data null. One shared instance is built lazily on the request
 * executor. createTask wraps each Request in a SignNowTask whose run calls process, which uses
 * getUrl, getMethod and getBody and passes the reply to handleResponse.
 */
package com.syvivel.app.logic.vip;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs the VIP sign-in.
 */
public class SignNowProcessor extends BaseProcessor {
	
	/**
	 * The first getInstance call fixes the Context; later calls return this same object.
	 */
	private static SignNowProcessor instance = null;
	
	private static String TAG = "SignNowProcessor";
	private Context context = null;
	
	protected SignNowProcessor(Executor executor, Context context) {
		super(executor);
		this.context = context;
	}
	
	public synchronized static SignNowProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new SignNowProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new SignNowTask(this, request);
	}

	@Override
	public String getUrl(int reason, Object data) {
		return "http://server.appservice.example/EdgeServer/v2/vip/signvip.spr";
	}

	@Override
	public String getMethod(int reason, Object data) {
		return "POST";
	}

	@Override
	public HttpEntity getBody(int reason, Object data) {
		HttpEntity entity = null;
		
		try {
			String temp = "";
			// A form-style body holding only the unencoded token; null is returned on an encoding
			// error.
			temp += "token" + "=" + MePrefs.getInstance().getMe().token;
			entity = new StringEntity(temp, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
		}
		return entity;
	}

	@Override
	protected void handleResponse(Request request, String url, ResponseData res) {
		parseResponse(request, url, res);
	}
	
	// Fills res from the server reply; 4003 marks a reply without the expected result fields.
	private void parseResponse(Request request, String url, ResponseData res) {
		try {
			// The reply text arrives in the url parameter; malformed JSON ends in the catch with
			// code 4003.
			JSONObject resultJson = new JSONObject(url);
			if (resultJson != null) {
				if (resultJson.has("result")) {
					JSONObject tempJson = resultJson.getJSONObject("result");
					if (tempJson != null) {
						Result serverResult = new Result();
						if (tempJson.has("code") && tempJson.has("detail")) {
							serverResult.code = tempJson.getString("code");
							
							// A code such as "1" becomes 1. When code or detail is missing, the
							// message and data are left as they were.
							res.setCode(Integer.parseInt(serverResult.code));
							
							serverResult.detail = tempJson.getString("detail");
							
							res.setMessage(serverResult.detail);
							res.setData(null);
						} else {
							res.setCode(4003);
						}
					} else {
						res.setCode(4003);
					}
				} else {
					res.setCode(4003);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setCode(4003);
		}
	}
}
