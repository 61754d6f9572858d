/*
 * Sends a form-encoded POST that resets a password and copies the server's result code and detail
 * into a ResponseData. One shared instance runs on the RequestExecutor executor, and each Request
 * is wrapped in a ResetPasswordRunnable that calls process. The Request's tag is a Me whose fields
 * carry the form values. Either a verification code or the stored token is sent, never both.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.MiscUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordProcessor extends BaseProcessor {

	private static ResetPasswordProcessor instance = null;

	public static synchronized ResetPasswordProcessor getInstance(Context context) {
		if (null == instance) {
			instance = new ResetPasswordProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	protected ResetPasswordProcessor(Executor executor, Context context) {
		super(executor);
	}

	@Override
	public Runnable createTask(Request request) {
		return new ResetPasswordRunnable(this, request);
	}

	@Override
	public String getUrl(int priority, Object tag) {
		return "http://api.example/EdgeServer/user/resetpwd.spr";
	}

	@Override
	public HttpEntity getBody(int priority, Object tag) {
		HttpEntity entity = null;
		try {
			// The tag parameter is the Request, and its tag must be a Me. name is sent as phone
			// and avatarUrl as password, both URL-encoded: "a b" and "p&q" become
			// phone=a+b&password=p%26q.
			Me me = (Me) (((Request) tag).getTag());
			String body = "";
			body += "phone=" + URLEncoder.encode(me.name, "UTF-8");
			body += "&password=" + URLEncoder.encode(me.avatarUrl, "UTF-8");
			// A blank city sends the token unencoded, as in &token=T; otherwise city goes out as
			// &code=, and no token is sent.
			if (MiscUtils.isBlank(me.city)) {
				body += "&token=" + me.token;
			} else {
				body += "&code=" + me.city;
			}
			entity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable("ResetPasswordProcessor",
					"getBody UnsupportedEncodingException", e);
		}
		return entity;
	}

	@Override
	public String getMethod(int priority, Object tag) {
		return "POST";
	}

	@Override
	protected void handleResponse(Request request, String content, ResponseData response) {
		switch (request.getPriority()) {
		// Only priority 4009 is parsed; any other priority leaves the response untouched.
		case 4009:
			parseResponse(request, content, response);
			break;
		}
	}

	private void parseResponse(Request request, String content, ResponseData response) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			if (null != jsonObj) {
				if (jsonObj.has("result")) {
					JSONObject obj = jsonObj.getJSONObject("result");
					if (null != obj) {
						Result serverResult = new Result();
						if (obj.has("code") && obj.has("detail")) {
							serverResult.code = obj.getString("code");
							// A non-numeric code throws NumberFormatException, which escapes the
							// JSONException handler.
							response.setCode(Integer.parseInt(serverResult.code));
							serverResult.detail = obj.getString("detail");
							response.setMessage(serverResult.detail);
							// Data is cleared, so callers get only the code and message.
							response.setData(null);
						} else {
							// A missing code or detail, a missing result, or invalid JSON all set
							// 4003.
							response.setCode(4003);
						}
					} else {
						response.setCode(4003);
					}
				} else {
					response.setCode(4003);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response.setCode(4003);
		}
	}
}
