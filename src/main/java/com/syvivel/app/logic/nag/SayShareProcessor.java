/*
 * Posts an item id together with the stored user token, and records only the server's result code
 * and detail in the ResponseData. getInstance gives one shared processor, and createTask wraps
 * each Request in a SayShareTask. That task calls the inherited process method, which uses getUrl,
 * getBody and getMethod, then passes the reply to handleResponse. Replies without the expected
 * result get code 4003.
 */
package com.syvivel.app.logic.nag;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SayShareProcessor extends BaseProcessor {
	
	private static String tag = SayShareProcessor.class.getSimpleName();
	private static SayShareProcessor instance = null;

	protected SayShareProcessor(Executor exec, Context context) {
		super(exec);
	}

	public static synchronized SayShareProcessor getInstance(Context context) {
		if (instance == null)
			instance = new SayShareProcessor(RequestExecutor.getExecutor(), context);
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new SayShareTask(this, request);
	}
	
	@Override
	public String getUrl(int priority, Object query) {
		return "http://server.example/EdgeServer/v1/nag/shareme.spr";
	}

	@Override
	public HttpEntity getBody(int priority, Object query) {
		HttpEntity httpEntity = null;

		try {
			// The tag must be a Long; a null tag is sent as the text "null" because encode uses
			// String.valueOf.
			Long id = (Long) ((Request) query).getTag();
			String body = "";
		
			body += "id=" + encode(id); 
			// The token comes from the current user in MePrefs, so a null user throws
			// NullPointerException here.
			body += "&token=" + encode(MePrefs.getInstance().getMe().token);
			
			httpEntity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(tag, "getBody UnsupportedEncodingException", e);
		}

		return httpEntity;
	}

	private static String encode(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	@Override
	public String getMethod(int priority, Object query) {
		return "POST";
	}

	@Override
	protected void handleResponse(Request request, String response, ResponseData data) {
		switch (request.getPriority()) {
		// Only priority 7010 is parsed; other priorities leave data unchanged.
		case 7010:
			parseResponse(request, response, data);
			break;
		default:
			break;
		}
	}

	private void parseResponse(Request request, String response, ResponseData data) {
		JSONObject jObj;
		try {
			jObj = new JSONObject(response);
			if (jObj != null) {
				if (jObj.has("result")) {
					JSONObject jObj2 = jObj.getJSONObject("result");
					if (jObj2 != null) {
						Result result = new Result();

						if (jObj2.has("code") && jObj2.has("detail")) {
							result.code = jObj2.getString("code");
							// A non-numeric code throws NumberFormatException, which is not caught
							// below.
							data.setCode(Integer.parseInt(result.code));

							result.detail = jObj2.getString("detail");
							data.setMessage(result.detail);
						} else {
							// A result lacking code or detail is marked 4003; no data object is
							// ever set.
							data.setCode(4003);
						}
					} else {
						data.setCode(4003);
					}
				} else {
					data.setCode(4003);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data.setCode(4003);
		}
	}
}
