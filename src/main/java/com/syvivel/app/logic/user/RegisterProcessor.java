/*
 * Registers an account by posting phone, password, name and code taken from the Me in the request
 * tag. When the reply carries data, it stores the returned token, user id and name in that Me,
 * saves it through MePrefs and sets it as the response data. Replies are parsed only for request
 * priority 4001. One shared instance is built lazily on the RequestExecutor executor, and
 * RegisterRunnable hands each Request to executeRequest.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.Me;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 * 
 */
public class RegisterProcessor extends BaseProcessor {

	private static RegisterProcessor instance = null;

	/**
	 * The Context is not kept, so getInstance's argument has no effect.
	 */
	protected RegisterProcessor(Executor executor, Context context) {
		super(executor);
	}

	public synchronized static RegisterProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new RegisterProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		Runnable subTask = new RegisterRunnable(this, request);
		return subTask;
	}

	@Override
	public String getUrl(int action, Object param) {
		return "http://server.example/EdgeServer/user/register.spr";
	}

	@Override
	public HttpEntity getBody(int action, Object param) {
		StringEntity localStringEntity = null;
		try {
			Me me = (Me) ((Request) param).getTag();
			String params = "";
			// String.valueOf turns a null field into the text "null" before encoding. A Me with no
			// nickname is therefore sent as name=null rather than failing.
			params += "phone=" + URLEncoder.encode(String.valueOf(me.name), "UTF-8");
			params += "&password=" + URLEncoder.encode(String.valueOf(me.avatarUrl), "UTF-8");
			params += "&name=" + URLEncoder.encode(String.valueOf(me.owner.nickname), "UTF-8");
			// The code parameter is read from me.city.
			params += "&code=" + URLEncoder.encode(String.valueOf(me.city), "UTF-8");
			localStringEntity = new StringEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			Logger.debugWithThrowable("RegProcessor", "getBody UnsupportedEncodingException", localUnsupportedEncodingException);
		}
		return localStringEntity;
	}

	@Override
	public String getMethod(int action, Object param) {
		return HttpPost.METHOD_NAME;
	}

	@Override
	protected void handleResponse(Request request, String content, ResponseData response) {
		// Any other priority leaves the response untouched.
		switch (request.getPriority()) {
		case 4001:
			parseResponse(request, content, response);
			break;
		}
	}

	private void parseResponse(Request request, String content, ResponseData response) {
		try {
			JSONObject json = new JSONObject(content);
			if (json != null) {
				if (!json.has("result")) {
					response.setCode(4003);
					return;
				}
				JSONObject resultJson = json.getJSONObject("result");
				if (resultJson == null) {
					response.setCode(4003);
					return;
				}
				Result serverResult = new Result();
				if (resultJson.has("code") && resultJson.has("detail")) {
					serverResult.code = resultJson.getString("code");
					// A code that is not numeric throws NumberFormatException, which is not caught
					// here.
					response.setCode(Integer.parseInt(serverResult.code));

					serverResult.detail = resultJson.getString("detail");
					response.setMessage(serverResult.detail);

					// data is read whatever the server code is, so any reply that carries data
					// saves the Me.
					if (json.has("data")) {
						JSONObject dataJson = json.getJSONObject("data");
						Me me = (Me) request.getTag();
						me.token = dataJson.getString("token");
						me.owner.userId = dataJson.getLong("userid");
						// The name returned by the server replaces the nickname that was sent. If
						// a key is missing, JSONException produces code 4003 and nothing is saved,
						// though the Me may already hold the new token or id.
						me.owner.nickname = dataJson.getString("name");
						
						MePrefs.getInstance().saveMe(me);
						// The response data is the same Me object that was just saved.
						response.setData(me);
					}
				} else {
					response.setCode(4003);
					return;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			response.setCode(4003);
		}
	}

}
