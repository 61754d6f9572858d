/*
 * Reports another user by posting the DestineRef tag's refId as userid and its refName as content,
 * together with the saved token. It then copies the reply's code and detail into ResponseData.
 * Only request priority 4007 is parsed. One shared instance is built lazily on the RequestExecutor
 * executor, and ReportRunnable passes each Request to executeRequest.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.model.destine.DestineRef;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报用户
 * 
 */
public class ReportProcessor extends BaseProcessor {

	private static String TAG = "ReportProcessor";
	private static ReportProcessor instance = null;

	/**
	 * The Context is not kept, so getInstance's argument has no effect.
	 */
	protected ReportProcessor(Executor executor, Context context) {
		super(executor);
	}

	public synchronized static ReportProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new ReportProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		Runnable subTask = new ReportRunnable(this, request);
		return subTask;
	}

	@Override
	public String getUrl(int action, Object param) {
		return "http://server.example/EdgeServer/user/report.spr";
	}

	@Override
	public HttpEntity getBody(int action, Object param) {
		StringEntity localStringEntity = null;
		try {
			DestineRef destineRef = (DestineRef) ((Request) param).getTag();
			String params = "";
			// All three values go through String.valueOf and then URL encoding. A refName of "spam
			// & abuse" is sent as spam+%26+abuse, and a null refName is sent as content=null.
			params += "userid=" + URLEncoder.encode(String.valueOf(destineRef.refId), "UTF-8");
			params += "&content=" + URLEncoder.encode(String.valueOf(destineRef.refName), "UTF-8");
			params += "&token=" + URLEncoder.encode(String.valueOf(MePrefs.getInstance().getMe().token), "UTF-8");
			localStringEntity = new StringEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", localUnsupportedEncodingException);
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
		case 4007:
			parseResponse(request, content, response);
			break;
		}
	}

	private void parseResponse(Request request, String content, ResponseData response) {
		try {
			JSONObject json = new JSONObject(content);
			if (json != null) {
				// A missing result, code or detail returns without setting a code. Only a JSON
				// parse failure sets 4003.
				if (!json.has("result")) {
					return;
				}
				JSONObject resultJson = json.getJSONObject("result");
				if (resultJson == null) {
					return;
				}
				Result serverResult = new Result();
				if (resultJson.has("code") && resultJson.has("detail")) {
					serverResult.code = resultJson.getString("code");
					// A code that is not numeric throws NumberFormatException, which the
					// JSONException catch does not handle. No data is ever set.
					response.setCode(Integer.parseInt(serverResult.code));

					serverResult.detail = resultJson.getString("detail");
					response.setMessage(serverResult.detail);
					
				} else {
					return;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			response.setCode(4003);
		}
	}


}
