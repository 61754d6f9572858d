/*
 * Submits a phone value and a status as a form-encoded POST and reduces the reply to a status
 * code, a message and an optional code string from data. getInstance hands out one shared
 * instance, and createTask wraps each Request in a VerifyTask. getBody reads the Me carried as the
 * request tag, and handleResponse parses only priority 4002 replies.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证请求 (4002): 提交手机号和状态
 */
public class VerifyProcessor extends RequestProcessor {

	private static String LOG_TAG = VerifyProcessor.class.getSimpleName();
	
	private static VerifyProcessor instance = null;
	
	protected VerifyProcessor(Executor executor, Context context) {
		super(executor);
	}
	
	public static synchronized VerifyProcessor getInstance(Context context) {
		if (instance == null)
			instance = new VerifyProcessor(RequestExecutor.getExecutor(), context);

		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new VerifyTask(this, request);
	}

	@Override
	public String getUrl(int pagingId, Object data) {
		return "http://api.example/EdgeServer/user/send.spr";
	}

	@Override
	public HttpEntity getBody(int pagingId, Object data) {
		HttpEntity he = null;
		
		try {
			Request req = (Request)data;
			// The tag must be a Me: the phone field is filled from me.name through encode and
			// status is appended raw, so name "a b" with status 1 gives phone=a+b&status=1.
			Me me = (Me)req.getTag();
			
			String body = "";
			String name = "phone=";
			name = name + encode(me.name);
			body = body + name;

			String status = "&status=";
			status = status + me.status;
			
			body = body + status;
			
			String newBody = body;
			he = new StringEntity(newBody, "UTF-8");
		}catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(LOG_TAG,
					"getBody UnsupportedEncodingException", e);
		}
		return he;
	}

	private static String encode(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	@Override
	public String getMethod(int pagingId, Object data) {
		return "POST";
	}

	@Override
	protected void handleResponse(Request request, String rawResponse,
			ResponseData response) {
		// Only 4002 replies are parsed; other priorities leave the response untouched.
		switch (request.getPriority()) {

		case 4002:
			parseVerifyResponse(request, rawResponse, response);
			break;
		}
	}
	
	private void parseVerifyResponse(Request request, String rawResponse,
			ResponseData response) {
		try {
			JSONObject json = new JSONObject(rawResponse);
			if (json != null) {
				if (json.has("result")) {
					JSONObject r = json.getJSONObject("result");
					if (r != null) {
						Result serverResult = new Result();
						if (r.has("code") && r.has("detail")) {
							serverResult.code = r.getString("code");
							response.setCode(Integer.parseInt(serverResult.code));
							serverResult.detail = r.getString("detail");
							response.setMessage(serverResult.detail);
							// Code and message are already set here, and data.code is copied
							// whatever the server code was; without data or its code key, data
							// stays unset.
							if (json.has("data")) {
								JSONObject d = json.getJSONObject("data");
								if (d != null) {
									if (d.has("code")) {
										// 是包含于data的元素 从data中拿
										String code = d.getString("code");
										// 通过code也就是json的key去拿json中的attribute
										response.setData(code);
									} 
								}
							}
						} else {// 不是规定格式
							// A missing code or detail, a missing result, or unparsable text all
							// end in code 4003.
							response.setCode(4003);
						}
					} else {// 不是规定格式
						response.setCode(4003);
					}
				} else {// 不是规定格式
					response.setCode(4003);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response.setCode(4003);
		}
	}
}
