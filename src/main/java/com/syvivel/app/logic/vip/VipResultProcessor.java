/*
 * Posts the user's token after a payment. When the reply carries data, it builds a VipResult,
 * replaces the stored VIP record for that user through VipDao and returns the result. One shared
 * instance is built lazily on the request executor. createTask wraps each Request in a
 * VipResultTask whose run calls process, which uses the URL, method and body getters and passes
 * the reply to handleResponse.
 */
package com.syvivel.app.logic.vip;

import android.content.Context;

import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.vip.VipResult;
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
 * Fetches the VIP state after payment and stores it locally.
 */
public class VipResultProcessor extends BaseProcessor {
	
	/**
	 * Built on the first getInstance call with that call's Context; later Contexts are ignored.
	 */
	private static VipResultProcessor instance = null;
	
	private static String TAG = "VipResultProcessor";
	private Context context = null;
	
	protected VipResultProcessor(Executor executor, Context context) {
		super(executor);
		this.context = context;
	}
	
	public synchronized static VipResultProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new VipResultProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new VipResultTask(this, request);
	}

	@Override
	public String getUrl(int reason, Object data) {
		return "http://server.appservice.example/EdgeServer/v2/wpay/paycall.spr";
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
			// The body is only token=t for token t; null is returned if UTF-8 is rejected.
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
			// The reply JSON comes in through the url parameter.
			JSONObject resultJson = new JSONObject(url);
			if (resultJson != null) {
				if (resultJson.has("result")) {
					JSONObject tempJson = resultJson.getJSONObject("result");
					if (tempJson != null) {
						Result serverResult = new Result();
						if (tempJson.has("code") && tempJson.has("detail")) {
							serverResult.code = tempJson.getString("code");
							
							// The code is set before the data is parsed, so a missing data field
							// later overwrites it with 4003 while the message stays.
							res.setCode(Integer.parseInt(serverResult.code));
							
							serverResult.detail = tempJson.getString("detail");
							
							res.setMessage(serverResult.detail);
							
							if (resultJson.has("data")) {
								JSONObject detailJson = resultJson.getJSONObject("data");
								VipResult vipResult = new VipResult();
								// All four fields are read before any storage, so a missing field
								// throws before VipDao is touched and the stored record stays as
								// it was.
								vipResult.userid = detailJson.getLong("userid");
								vipResult.vip_type = detailJson.getInt("vip_type");
								vipResult.vip_month = detailJson.getInt("vip_month");
								vipResult.vip_over = detailJson.getString("vip_over");
								// Replace the stored VIP record of this user
								VipDao.getInstance().deleteByUserId(String.valueOf(vipResult.userid));
								VipDao.getInstance().save(vipResult);
								// The same object that was just saved is returned as the data.
								res.setData(vipResult);
							} else {
								res.setData(null);
							}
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
