/*
 * Fetches a page of list entries by POST from a fixed endpoint and parses the returned array into
 * SayBrief objects. The request tag must be a SayCount: its timestamp is sent as id, and its count
 * is sent as a start offset except for priority 7001. Only replies to priorities 7001 and 7003 are
 * parsed, so the caller's chosen priority decides both the body and whether any data comes back. A
 * single shared instance, run through SayGoodListRunnable on RequestExecutor's executor, serves
 * all callers.
 */
package com.syvivel.app.logic.nag;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.say.SayBrief;
import com.syvivel.app.db.model.say.SayCount;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SayGoodListProcessor extends RequestProcessor {
	private static String TAG = "SayGoodListProcessor";
	private static SayGoodListProcessor instance = null;

	protected SayGoodListProcessor(Executor executor, Context context) {
		super(executor);
	}

	/**
	 * The context argument is used only on first creation and then dropped; later calls get the
	 * first instance.
	 */
	public static synchronized SayGoodListProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new SayGoodListProcessor(RequestExecutor.getExecutor(), context);
		}

		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new SayGoodListRunnable(this, request);
	}

	@Override
	public String getUrl(int what, Object param) {
		return "http://api.example/EdgeServer/v2/nag/dinglist.spr";
	}
	
	@Override
	public String getMethod(int what, Object param) {
		return "POST";
	}
	
	/**
	 * Example: timestamp 1000 and count 20 give id=1000&start=20 for priority 7003, but just
	 * id=1000 for 7001. Returns null if UTF-8 is reported unsupported.
	 */
	@Override
	public HttpEntity getBody(int what, Object param) {
		StringEntity body = null;
		try {
			String str = "";

			Request request = (Request )param;
			SayCount sayCount = (SayCount )request.getTag();

			String idString = "id=" + sayCount.timestamp;
			str += idString;
			
			// Priority 7001 sends no start parameter; every other priority appends one.
			switch (request.getPriority()) {
			case 7001: {
			}
			break;
			
			default: {
				String startString = "&start=" + sayCount.count;
				str += startString;
			}
			break;
			}

			
			body = new StringEntity(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
		}

		return body;
	}

	/**
	 * Any priority other than 7001 or 7003 leaves responseData as it was passed in, with no code,
	 * message or data set here.
	 */
	@Override
	protected void handleResponse(Request request, String content, ResponseData responseData) {
		switch (request.getPriority()) {
		case 7001:
		case 7003: {
			parseResponse(request, content, responseData);
		}
		break;

		default:
			break;
		}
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

	        				int code = Integer.parseInt(serverResult.code);
	        				responseData.setCode(code);

							serverResult.detail = result.getString("detail");

							responseData.setMessage(serverResult.detail);

							if (object.has("data")) {
								// data
			                	JSONArray data = object.getJSONArray("data");

			                    // An empty array yields an empty list rather than null; data is
			                    // set to null only when the data key is absent.
			                    int length= data.length();
			    				List<SayBrief> sayingGoodList = new ArrayList<SayBrief>();
			                    for (int i = 0; i < length; i++) {
			                    	JSONObject sayDar = data.getJSONObject(i);
				                	SayBrief saying = new SayBrief();
				                	// Keys are copied into SayBrief fields exactly as paired here.
				                	// getLong and getInt throw on a type mismatch, and the whole
				                	// page then becomes 4003, so both sides of each pair must
				                	// change together.
				                	saying.createTime = sayDar.getLong("userid");
				                	saying.title = sayDar.getString("username");
				                	saying.summary = sayDar.getString("userphoto");
				                	saying.thumbnail = sayDar.getString("signature");
				                	saying.author = sayDar.getString("sex");
				                	saying.kind = sayDar.getInt("age");
				                	saying.visibility = sayDar.getInt("vip_type");
				                	
			                        sayingGoodList.add(saying);
			                    }
			                    responseData.setData(sayingGoodList);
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
