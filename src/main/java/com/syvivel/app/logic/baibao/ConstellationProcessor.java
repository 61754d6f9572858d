/*
 * Sends a constellation lookup as a form-encoded POST and turns the JSON reply into a
 * ConstellationInfo stored in the ResponseData. getInstance builds one shared processor on the
 * RequestExecutor executor, and createTask wraps each Request in a ConstellationTask. That task
 * calls the inherited process method, which builds the call from getUrl, getMethod and getBody and
 * then passes the reply text to handleResponse. The request's tag must be a ConstellationInfo, and
 * its name field is the only value sent. Every malformed reply ends with code 4003.
 */
package com.syvivel.app.logic.baibao;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.tool.ConstellationInfo;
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

public class ConstellationProcessor extends BaseProcessor {
	private static String tag = ConstellationProcessor.class.getSimpleName();
	private static ConstellationProcessor instance = null;

	protected ConstellationProcessor(Executor exec, Context context) {
		super(exec);
	}

	/**
	 * Creates the single instance lazily under the class lock, so concurrent first calls still
	 * share one object; the context given on later calls has no effect.
	 */
	public static synchronized ConstellationProcessor getInstance(Context context) {
		if (instance == null)
			instance = new ConstellationProcessor(RequestExecutor.getExecutor(), context);
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new ConstellationTask(this, request);
	}

	@Override
	public String getUrl(int priority, Object query) {
		return "http://server.example/EdgeServer/v2/baibao/constellationsearch.spr";
	}

	@Override
	public String getMethod(int priority, Object query) {
		return "POST";
	}

	@Override
	public HttpEntity getBody(int priority, Object query) {
		HttpEntity httpEntity = null;

		try {
			// The query is the Request itself, so a tag that is not a ConstellationInfo throws
			// ClassCastException here.
			ConstellationInfo info = (ConstellationInfo) ((Request) query).getTag();
			String body = "";
			// The name goes out under the key birth; for example a name "a b" is sent as
			// birth=a+b.
			body += "birth=" + encode(info.name);
			httpEntity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(tag, "getBody UnsupportedEncodingException", e);
		}

		// If encoding fails, the error is logged and null is returned as the body.
		return httpEntity;
	}

	/**
	 * String.valueOf turns a null value into the text "null" before it is URL-encoded as UTF-8.
	 */
	private static String encode(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	@Override
	protected void handleResponse(Request request, String response, ResponseData data) {
		// Only priority 5007 is parsed; any other priority leaves data as it arrived.
		switch (request.getPriority()) {
		case 5007:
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
							// The code arrives as a string and is parsed to an int; a non-numeric
							// value throws NumberFormatException, which the JSONException catch
							// below does not handle.
							data.setCode(Integer.parseInt(result.code));

							result.detail = jObj2.getString("detail");
							data.setMessage(result.detail);
							
							// Code and message are already set at this point, so a failure while
							// reading data keeps the message, but the catch replaces the code with
							// 4003.
							if (jObj.has("data")) {
								JSONObject jObj3 = jObj.getJSONObject("data");
								if (jObj3 != null) {
									ConstellationInfo constellationInfo = new ConstellationInfo();
									// Every key below is required: one missing key throws
									// JSONException and no ConstellationInfo is stored.
									constellationInfo.id = jObj3.getInt("id");
									constellationInfo.xingzuo = jObj3.getString("xingzuo");
									constellationInfo.tezheng = jObj3.getString("tezheng");
									constellationInfo.sxtx = jObj3.getString("sxtx");
									constellationInfo.zggw = jObj3.getString("zggw");
									constellationInfo.yysx = jObj3.getString("yysx");
									constellationInfo.zgxx = jObj3.getString("zgxx");
									constellationInfo.xyys = jObj3.getString("xyys");
									constellationInfo.jxsw = jObj3.getString("jxsw");
									constellationInfo.xyhm = jObj3.getString("xyhm");
									constellationInfo.kyjs = jObj3.getString("kyjs");
									constellationInfo.youdian = jObj3.getString("youdian");
									constellationInfo.quedian = jObj3.getString("quedian");
									constellationInfo.miaoshu = jObj3.getString("miaoshu");
									data.setData(constellationInfo);
								}
							} else {
								// A reply without data still keeps the server's code and message,
								// but with null data.
								data.setData(null);
							}
						} else {
							// A result lacking code or detail is marked 4003 and gets no message.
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
			// Unparsable text, a result or data value that is not an object, or any missing
			// required key ends here with code 4003.
			e.printStackTrace();
			data.setCode(4003);
		}
	}
}
