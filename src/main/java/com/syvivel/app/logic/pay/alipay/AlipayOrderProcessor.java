/*
 * Asks the server to create an Alipay order for a VIP purchase and returns the order id it
 * assigns. getBody turns the Buy held in the request tag into token, money, title and month
 * fields. parseResponse reads the reply envelope and sets the orderid string as the response data.
 * A single shared instance runs each request through AlipayOrderRunnable on RequestExecutor's
 * executor, so the Buy must be set as the tag before the request is submitted.
 */
package com.syvivel.app.logic.pay.alipay;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.vip.Buy;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayOrderProcessor extends RequestProcessor {
	private static String TAG = "AlipayOrderProcessor";
	/**
	 * Holds the context from the first getInstance call for the life of the shared instance.
	 */
	private Context context = null;
	
	private static AlipayOrderProcessor instance = null;

	protected AlipayOrderProcessor(Executor executor, Context context) {
		super(executor);
		this.context = context;
	}

	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static synchronized AlipayOrderProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new AlipayOrderProcessor(RequestExecutor.getExecutor(), context);
		}

		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new AlipayOrderRunnable(this, request);
	}

	@Override
	public String getUrl(int what, Object param) {
		return "http://api.example/EdgeServer/v2/wpay/alipay.spr";
	}

	@Override
	public String getMethod(int what, Object param) {
		return "POST";
	}

	/**
	 * Example: money 30, name VIP and type 3 give token=<token>&money=30&title=VIP&month=3. The
	 * Buy cast sits outside the try, so a tag that is not a Buy throws ClassCastException rather
	 * than reaching the null return.
	 */
	@Override
	public HttpEntity getBody(int what, Object param) {
		String str = "";
		
		Request request = (Request )param;
		Buy buy = (Buy )request.getTag();
		
		try {
			String token = "token=" + MePrefs.getInstance().getMe().token;
			str += token;
			
			String money = "&money=" + buy.money;
			str += money;
			
			String title = "&title=" + buy.name;
			str += title;
			
			// purchase type to number of months
			int month = 1;
			// Types 4, 3, 2 and 1 map to 1, 3, 6 and 12 months; any other type keeps the default
			// of 1.
			if (buy.type == 4)
			{
				month = 1;
			}
			else if (buy.type == 3)
			{
				month = 3;
			}
			else if (buy.type == 2)
			{
				month = 6;
			}
			else if (buy.type == 1)
			{
				month = 12;
			}
			
			String mon = "&month=" + month;
			str += mon;
			
			StringEntity strEntity = new StringEntity(str, "UTF-8");
			return strEntity;
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
			
		}

		return null;
	}

	@Override
	protected void handleResponse(Request request, String content, ResponseData responseData) {
		parseResponse(request, content, responseData);
	}
	
	private void parseResponse(Request request, String content, ResponseData responseData) {
		try {
            JSONObject object = new JSONObject(content);
            if (null != object) {
            	if (object.has("result")) {
            		JSONObject result = object.getJSONObject("result");
            		if (null != result) {
						Result serverResult = new Result();
						if (result.has("code") &&
							result.has("detail")) {
							serverResult.code = result.getString("code");

	        				// The server code is set before data is read; a missing orderid then
	        				// throws, and the catch overwrites the code with 4003.
	        				int code = Integer.parseInt(serverResult.code);
	        				responseData.setCode(code);

							serverResult.detail = result.getString("detail");

							responseData.setMessage(serverResult.detail);
							
							if (object.has("data")) {
			                	JSONObject userData = object.getJSONObject("data");
			                	String orderid = userData.getString("orderid");

			                    // The data is the bare orderid string, not a wrapping object.
			                    responseData.setData(orderid);
							}
							else {
								responseData.setData(null);
							}
						}
						else {
							// code and detail don't exist
							responseData.setCode(4003);
						}
					}
            		else {
            			// result json got error
            			responseData.setCode(4003);
            		}
            	}
            	else {
            		// result not exist
            		responseData.setCode(4003);
            	}
            }
		}
		catch (JSONException e) {
			e.printStackTrace();
    		
    		responseData.setCode(4003);
		}
		
	}

}
