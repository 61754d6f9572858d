/*
 * Sends one of two POST requests, chosen by request priority 1003 or 1004. Each carries the user's
 * token and an id from the tag, and the reply's code and detail are copied into ResponseData.
 * Unlike the other processors, it keeps the Context from its first getInstance call. It uses the
 * reply code to set or clear the moreFriend flag in UserDataPrefs. FeelTask reads that flag before
 * sending a 1003 request, so a reply here decides whether later 1003 requests go out at all.
 */
package com.syvivel.app.logic.match;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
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

/**
 * 有感觉
 * 
 */
public class FeelProcessor extends RequestProcessor {
	

	private static String TAG = FeelProcessor.class.getSimpleName();
	private static FeelProcessor instance = null;
	
	/***
	 * 单列实现
	 * @param context
	 * @return
	 */
	public synchronized static FeelProcessor getInstance(
			final Context context) {
		if (null == instance) {
			instance = new FeelProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}
	/**
	 * Set once by the constructor; FeelTask reads it directly through this package-private field.
	 */
	Context context=null;
	protected FeelProcessor(Executor executor, Context context) {
		super(executor);
		this.context=context;
	}
	
	
	@Override
	public Runnable createTask(Request request) {
		return new FeelTask(this, request);
	}

	@Override
	public String getUrl(int priority, Object criteria) {
		// The priority argument is ignored; the choice comes from the Request in criteria.
		// Priority 1003 uses the first endpoint, while 1004 and any other value use the second.
		Request request=(Request)criteria;
		String url="";
		if(request.getPriority()==1003)
		{
			url="http://server.edge.example/EdgeServer/v2/vip/havafeel.spr";
		}
		else if(request.getPriority()==1004)
		{
			url="http://server.edge.example/EdgeServer/user/nofeel.spr";
		}
		else
		{
			url="http://server.edge.example/EdgeServer/user/nofeel.spr";
		}
		return url;
	}

	@Override
	public String getMethod(int priority, Object criteria) {
		return "POST";
	}

	@Override
	public HttpEntity getBody(int priority, Object criteria) {
		
		
		StringEntity stringEntity = null;
		String strJson="";
		
		try {
			Request request=(Request)criteria;
			// The tag must be a Long or null. Priority 1003 with tag 7 gives
			// token=<token>&userid=7, and priority 1004 gives token=<token>&id=7.
			Long id =(Long)request.getTag();
			if(request.getPriority()==1003){
				 strJson += "token=" + MePrefs.getInstance().getMe().token;
				 strJson += "&userid=" + id;
			}
			else if(request.getPriority()==1004)
			{
				 strJson += "token=" + MePrefs.getInstance().getMe().token;
				 strJson += "&id=" + id;
			}
			// Any other priority leaves strJson empty, so an empty body is sent.
			stringEntity = new StringEntity(strJson,"UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG,
					"getBody UnsupportedEncodingException", e);
		}
		return stringEntity;
	}

	@Override
	protected void handleResponse(Request request, String resultStr,
			ResponseData responseData) {


		// Both priorities share one parser, so the flag update inside it runs for either.
		switch (request.getPriority()) {
		case 1003:
		case 1004:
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
			// Malformed JSON sets code 4003 and leaves the moreFriend flag as it was.
			JSONObject json = new JSONObject(result);
			
			if (null == json) {
				return;
			}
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
        		int iTemp = Integer.parseInt(serverResult.code);
				responseData.setCode(iTemp);
				
				serverResult.detail=resultobj.getString("detail");				
				responseData.setMessage(serverResult.detail );
				// 根据返回码设置更多好友查看是否受限
				if(responseData.getCode()==200)
				{
					UserDataPrefs.getInstance(context).setMoreFriend(false);
				}
				else if(responseData.getCode()==5014){
					UserDataPrefs.getInstance(context).setMoreFriend(true);
				}
				else if(responseData.getCode()==5015){
					UserDataPrefs.getInstance(context).setMoreFriend(true);
				}
				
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
