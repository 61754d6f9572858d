/*
 * Posts the user's token to load the VIP sign-in page and parses the reply into a code, a message
 * and a SignVip. The SignVip holds people, sign, time and a list of SignObj entries. One shared
 * instance is built lazily on the request executor. createTask wraps each Request in a SignVipTask
 * whose run calls process, which uses the URL, method and body getters and passes the reply to
 * handleResponse.
 */
package com.syvivel.app.logic.vip;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.vip.SignObj;
import com.syvivel.app.db.model.vip.SignVip;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the VIP sign-in page data.
 */
public class SignVipProcessor extends BaseProcessor {
	
	/**
	 * Created once in getInstance; later Context arguments are ignored.
	 */
	private static SignVipProcessor instance = null;
	
	private static String TAG = "SignVipProcessor";
	private Context context = null;
	
	protected SignVipProcessor(Executor executor, Context context) {
		super(executor);
		this.context = context;
	}
	
	public synchronized static SignVipProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new SignVipProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new SignVipTask(this, request);
	}

	@Override
	public String getUrl(int reason, Object data) {
		return "http://server.appservice.example/EdgeServer/v2/vip/signvippage.spr";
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
			// For token t the body is token=t, sent as UTF-8; an encoding error yields a null
			// body.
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
			// The url parameter is parsed as the reply JSON.
			JSONObject resultJson = new JSONObject(url);
			if (resultJson != null) {
				if (resultJson.has("result")) {
					JSONObject tempJson = resultJson.getJSONObject("result");
					if (tempJson != null) {
						Result serverResult = new Result();
						if (tempJson.has("code") && tempJson.has("detail")) {
							serverResult.code = tempJson.getString("code");
							
							// The server code is set before the data is parsed, so a missing data
							// field later turns the code into 4003 while the message stays.
							res.setCode(Integer.parseInt(serverResult.code));
							
							serverResult.detail = tempJson.getString("detail");
							
							res.setMessage(serverResult.detail);
							
							if (resultJson.has("data")) {
								JSONObject detailJson = resultJson.getJSONObject("data");
								SignVip signVip = new SignVip();
								signVip.people = detailJson.getLong("people");
								signVip.sign = detailJson.getInt("sign");
								signVip.time = detailJson.getString("time");
								// A "list" array is required whenever "data" is present; if it is
								// absent, the call throws and the code ends as 4003.
								JSONArray jSONArray = detailJson.getJSONArray("list");
								if (jSONArray != null && jSONArray.length() > 0) {
									// Entries are appended in array order, so an array of two
									// objects yields two SignObj in the same order; an empty array
									// adds none.
									for (int i = 0; i < jSONArray.length(); i++) {
										JSONObject signJson = jSONArray.getJSONObject(i);
										SignObj signObj = new SignObj();
										// Each entry needs userid, userpicture and month; one
										// missing field aborts the whole parse, and setData is
										// never reached.
										signObj.userid = signJson.getLong("userid");
										signObj.userpicture = signJson.getString("userpicture");
										signObj.month = signJson.getInt("month");
										signVip.signList.add(signObj);
									}
								}
								res.setData(signVip);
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
