/*
 * Posts a new entry, with optional photos, as a JSON body and records the server's result code and
 * message. The shared instance comes from getInstance, and each Request is wrapped in a
 * WallSuiSuiNianAddTask whose run calls executeRequest. That call builds the request from getUrl,
 * getMethod and getBody and passes priority 7004 replies to parseAddResponse. No data is attached
 * to responseData.
 */
package com.syvivel.app.logic.nag;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.say.SayTag;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallSuiSuiNianAddProcessor extends com.syvivel.lib.net.RequestProcessor {
	private static String TAG = "WallSuiSuiNianProcessor";
	private static WallSuiSuiNianAddProcessor instance = null;
	
	protected WallSuiSuiNianAddProcessor(Executor executor, Context context) {
		super(executor);
	}
	public static synchronized WallSuiSuiNianAddProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new WallSuiSuiNianAddProcessor(
					RequestExecutor.getExecutor(), context);
		}
		return instance;
	}
	
	@Override
	public Runnable createTask(Request request) {
		return new WallSuiSuiNianAddTask(this, request);
	}

	@Override
	public String getUrl(int type, Object tag) {
		String url = "http://server.sample.example/EdgeServer/v2/nag/v3/add.spr";
		return url;
	}

	@Override
	public HttpEntity getBody(int type, Object tag) {
		HttpEntity httpEntity = null;
		try {
			// The request's tag must be a SayTag: tagName becomes title, value becomes content and
			// index becomes is_ano.
			SayTag sayTag = (SayTag) ((Request) tag).getTag(); 
			 
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("token", MePrefs.getInstance().getMe().token);
			jsonObject.put("title", sayTag.tagName);
			jsonObject.put("content", sayTag.value);
			jsonObject.put("is_ano", sayTag.index);

			JSONArray jsonArray = new JSONArray();
			// All photos go into a single object inside the array, e.g. options {"a","b"} gives
			// photo [{"photo0":"a","photo1":"b"}]; null or empty options give an empty array.
			if(sayTag.options!=null&&sayTag.options.length>0){
				JSONObject array1 = new JSONObject();
				for(int i=0 ;i<sayTag.options.length;i++){
					array1.put("photo"+i, sayTag.options[i]);
				}
				jsonArray.put(array1);
			}
			// Logs 0 or 1, the number of objects in the photo array.
			Logger.info("devuser", "jsonArray:"+jsonArray.length());
			jsonObject.put("photo", jsonArray);
			
			httpEntity = new StringEntity(jsonObject.toString(), "UTF-8");
		} catch (Exception ex) {
			// Any failure while building the body, not just an encoding one, is logged here and
			// leaves the entity null.
			Logger.debugWithThrowable(TAG, "getBody Exception", ex);
		}
		return httpEntity;
	}

	@Override
	public String getMethod(int type, Object tag) {
		return "POST";
	}

	@Override
	protected void handleResponse(Request request, String response,
			ResponseData responseData) {
		switch (request.getPriority()) {
		case 7004:
			parseAddResponse(request, response, responseData);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private void parseAddResponse(Request request, String response,
			ResponseData responseData) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject == null)
				return;
			
			JSONObject result = null;
			// A reply without result, code or detail, or one that is not valid JSON, ends with
			// 4003; otherwise the server's code and detail are copied.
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
