/*
 * Posts a type and two values taken from an ItemSummary tag, and turns the JSON reply into a new
 * ItemSummary. getInstance yields one shared processor on the RequestExecutor executor, and
 * createTask wraps each Request in a PairTask. That task calls the inherited process method, which
 * uses getUrl, getMethod and getBody, then hands the reply to handleResponse. Malformed replies
 * end with code 4003.
 */
package com.syvivel.app.logic.baibao;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.tool.ItemSummary;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PairProcessor extends BaseProcessor {
	private static String tag = PairProcessor.class.getSimpleName();
	private static PairProcessor instance = null;

	protected PairProcessor(Executor exec, Context context) {
		super(exec);
	}

	public static synchronized PairProcessor getInstance(Context context) {
		if (instance == null)
			instance = new PairProcessor(RequestExecutor.getExecutor(), context);
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new PairTask(this, request);
	}

	@Override
	public String getUrl(int priority, Object query) {
		return "http://server.example/EdgeServer/v2/baibao/fatematching.spr";
	}

	@Override
	public String getMethod(int priority, Object query) {
		return "POST";
	}

	@Override
	public HttpEntity getBody(int priority, Object query) {
		HttpEntity httpEntity = null;

		try {
			// The tag must be an ItemSummary, or the cast throws ClassCastException.
			ItemSummary item = (ItemSummary) ((Request) query).getTag();
			String body = "";
			
			// The body begins with an ampersand, so type 1, label "A" and note "B" give
			// &type=1&value1=A&value2=B.
			body += "&type=" + encode(item.type);
			body += "&value1=" + encode(item.label);
			body += "&value2=" + encode(item.note);
			
			httpEntity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(tag, "getBody UnsupportedEncodingException", e);
		}

		return httpEntity;
	}

	private static String encode(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	@Override
	protected void handleResponse(Request request, String response, ResponseData data) {
		switch (request.getPriority()) {
		// Only priority 5002 is parsed; other priorities leave data unchanged.
		case 5002:
			parseResponse(request, response, data);
			break;
		default:
			break;
		}
	}
	
	private void parseResponse(Request request, String response, ResponseData data) {
		JSONObject jObj;
		try {
			jObj = new JSONObject(response);
			if (jObj != null) {
				if (jObj.has("result")) {
					JSONObject jObj2 = jObj.getJSONObject("result");
					if (jObj2 != null) {
						Result result = new Result();

						if (jObj2.has("code") && jObj2.has("detail")) {
							result.code = jObj2.getString("code");
							// A non-numeric code throws NumberFormatException, which is not caught
							// by the JSONException catch.
							data.setCode(Integer.parseInt(result.code));

							result.detail = jObj2.getString("detail");
							data.setMessage(result.detail);
							
							if (jObj.has("data")) {
								JSONObject jObj3 = jObj.getJSONObject("data");
								if (jObj3 != null) {
									ItemSummary itemSummary = new ItemSummary();
									// The reply's keys map to different fields: zhishu goes to
									// level, content to detail and id to count; any missing key
									// throws and leads to code 4003.
									itemSummary.level = jObj3.getInt("zhishu");
									itemSummary.detail = jObj3.getString("content");
									itemSummary.count = jObj3.getInt("id");
									data.setData(itemSummary);
								}
							} else {
								// A reply without data keeps the server's code and message, with
								// null data.
								data.setData(null);
							}
						} else {
							data.setCode(4003);
						}
					} else {
						data.setCode(4003);
					}
				} else {
					data.setCode(4003);
				}
			}
		} catch (JSONException e) {
			// Unparsable text, a result or data value that is not an object, or a missing key all
			// end here with code 4003.
			e.printStackTrace();
			data.setCode(4003);
		}
	}
}
