/*
 * Posts the current user's token and another user's id, taken from the request tag, to one fixed
 * endpoint, and copies the server's code and detail into the ResponseData. The first getInstance
 * call builds one instance, which is then reused. It fills the RequestProcessor hooks for URL,
 * method, body and reply handling. Each ApplyAnonymityTask it creates hands the request back to
 * processRequest, and only replies with priority 1008 are parsed.
 */
package com.syvivel.app.logic.match;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyAnonymityProcessor extends RequestProcessor {

	private static String TAG = ApplyAnonymityProcessor.class.getSimpleName();
	private static ApplyAnonymityProcessor instance = null;
	/***
	 * 单列实现
	 * @param context
	 * @return
	 */
	public synchronized static ApplyAnonymityProcessor getInstance(
			final Context context) {
		if (null == instance) {
			// The context is passed on, but the constructor drops it, so it makes no difference
			// which caller created the instance.
			instance = new ApplyAnonymityProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}
	protected ApplyAnonymityProcessor(Executor executor, Context context) {
		super(executor);
	}
	
	
	@Override
	public Runnable createTask(Request request) {
		return new ApplyAnonymityTask(this, request);
	}

	@Override
	public String getUrl(int priority, Object criteria) {
		return "http://server.edge.example/EdgeServer//v1/sys/noanony.spr";
	}

	@Override
	public String getMethod(int priority, Object criteria) {
		return "POST";
	}

	@Override
	public HttpEntity getBody(int priority, Object criteria) {
		
		StringEntity stringEntity = null;
		String strRequestJson = "";
		
		try {
		// criteria must be the Request and its tag a String; any other tag type throws
		// ClassCastException, which the catch does not cover.
		Request request=(Request)criteria;
		String otherid =(String)request.getTag();
				 // Builds a form-style body: tag "42" gives token=<token>&otherid=42. Values are
				 // appended as they are, and a null tag becomes the text null.
				 strRequestJson += "token=" + MePrefs.getInstance().getMe().token;
				 strRequestJson += "&otherid=" + otherid;
				stringEntity = new StringEntity(strRequestJson,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG,
					"getBody UnsupportedEncodingException", e);
		}
		return stringEntity;
	}

	@Override
	protected void handleResponse(Request request, String resultStr,
			ResponseData responseData) {


		// Replies to any priority other than 1008 leave responseData untouched.
		switch (request.getPriority()) {
		case 1008:
			parseResponse(request, resultStr, responseData);
			break;

			
		default:
			break;
		}
		
	}
	// 解析返回结果中的 code 和 detail
	private void parseResponse(Request request, final String result, ResponseData responseData)
	{
		// {"result":{"code":"...","detail":"..."}}
		try {
			// Text that is not a JSON object throws JSONException, and the catch below then sets
			// code 4003.
			JSONObject json = new JSONObject(result);
			
			if (null == json) {
				return;
			}
			// If result is missing, or lacks either code or detail, responseData keeps whatever it
			// already held.
			if(json.has("result"))
			{
			JSONObject resultobj = json.getJSONObject("result");
			if (null == resultobj) {
				return;
			}
        	Result serverResult = new Result();
        	if(resultobj.has("code")&&resultobj.has("detail"))
        	{
        		serverResult.code=resultobj.getString("code");
        		// The code arrives as a string; "12" is stored as 12.
        		int iTemp = Integer.parseInt(serverResult.code);
				responseData.setCode(iTemp);
				
				serverResult.detail=resultobj.getString("detail");				
				responseData.setMessage(serverResult.detail );
        	}
			
			 
		    }
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			int iTemp = 4003;
			responseData.setCode(iTemp);
		}
	}


	
}
