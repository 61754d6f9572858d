/*
 * Sends a like from one user to another as a POST form and reads back only the server's result
 * code and message. getInstance makes one shared processor on RequestExecutor's executor.
 * createTask wraps each Request in a LikeTask whose run calls executeRequest, which builds the
 * call from getUrl, getMethod and getBody and passes priority 7009 replies to parseLikeResponse.
 * No data is ever set on responseData.
 */
package com.syvivel.app.logic.nag;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.say.IdPair;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class WallLikeProcessor extends com.syvivel.lib.net.RequestProcessor {
	private static String TAG = WallLikeProcessor.class.getSimpleName();
	private static WallLikeProcessor instance = null;
	
	/**
	 * The context is not kept; the token comes from MePrefs, which is reached without one.
	 */
	protected WallLikeProcessor(Executor executor, Context context) {
		super(executor);
	}
	public static synchronized WallLikeProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new WallLikeProcessor(
					RequestExecutor.getExecutor(), context);
		}
		return instance;
	}
	@Override
	public Runnable createTask(Request request) {
		return new LikeTask(this, request);
	}

	@Override
	public String getUrl(int type, Object tag) {
		String url = "http://server.sample.example/EdgeServer/v2/nag/ding.spr";
		return url;
	}

	@Override
	public HttpEntity getBody(int type, Object tag) {
		HttpEntity httpEntity = null;
		try {
			// The request's tag must be an IdPair: fromId is sent as id and toId as naguserid,
			// with the current user's token between them.
			IdPair ids = (IdPair) ((Request) tag).getTag();
			String body = "";
			body += "id=" + ids.fromId;
			body += "&token=" + MePrefs.getInstance().getMe().token;
			body += "&naguserid=" + ids.toId;
				
			httpEntity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", ex);
		}
		// Null if UTF-8 encoding fails, after logging.
		return httpEntity;
	}

	@Override
	public String getMethod(int type, Object tag) {
		return "POST";
	}

	@Override
	protected void handleResponse(Request request, String response,
			ResponseData responseData) {
		// Replies to any other priority are left unparsed.
		switch (request.getPriority()) {
		case 7009:
			parseLikeResponse(request, response, responseData);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private void parseLikeResponse(Request request, String response,
			ResponseData responseData) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject == null)
				return;
			
			JSONObject result = null;
			// A missing result, or a result without both code and detail, sets 4003; otherwise the
			// server's code and detail are copied, and a non-numeric code throws
			// NumberFormatException out of this method.
			if (jsonObject.has("result")) {
				result = jsonObject.getJSONObject("result");
				if (result == null) {
					responseData.setCode(4003);
					return;
				}
				Result serverResult = new Result();
				if (result.has("code") && result.has("detail")) {
					serverResult.code = result.getString("code");
					responseData.setCode(Integer.parseInt(serverResult.code));
					serverResult.detail = result.getString("detail");
					responseData.setMessage(serverResult.detail);
				} else {
					responseData.setCode(4003);
					return;
				}
			} else {
				responseData.setCode(4003);
				return;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			responseData.setCode(4003);
		}
	}

}
