/*
 * Fetches a list of feeling entries through a singleton RequestProcessor. createTask wraps each
 * Request in a FeelingTask, and getUrl, getMethod and getBody describe a POST that carries the
 * stored token and a time string taken from the Request's tag. handleResponse parses replies for
 * priority 1005 only, filling the ResponseData with the server's code, message and a list of
 * DestineDetail objects, or with code 4003 when the reply's shape is wrong.
 */
package com.syvivel.app.logic.feeling;

import android.content.Context;

import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.MePrefs;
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

public class HaveFeelingProcessor extends RequestProcessor {

	private static String logTag = "HaveFeelingProcessor";

	private static HaveFeelingProcessor instance = null;

	protected HaveFeelingProcessor(Executor executor, Context context) {
		super(executor);

	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the context passed on
	 * later calls is ignored.
	 */
	public synchronized static HaveFeelingProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new HaveFeelingProcessor(RequestExecutor.getExecutor(),
					context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new FeelingTask(this, request);
	}

	@Override
	public String getUrl(int priority, Object dataContext) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://server.example/EdgeServer/v2/vip/havafeellist.spr");

		return sb.toString();
	}

	@Override
	public HttpEntity getBody(int priority, Object dataContext) {

		StringEntity reqEntity = null;
		try {
			// Precondition: dataContext is the Request itself and its tag is a String; any other
			// tag throws ClassCastException, which is not caught here.
			String time = (String) ((Request) dataContext).getTag();

			String bodyString = "";
			// Token and time are appended without URL encoding.
			bodyString += "token=" + MePrefs.getInstance().getMe().token;
			bodyString += "&time=" + time;

			reqEntity = new StringEntity(bodyString, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(logTag,
					"getBody UnsupportedEncodingException", e);
		}
		// Null only when UTF-8 is rejected, after the exception has been logged.
		return reqEntity;
	}

	@Override
	public String getMethod(int priority, Object dataContext) {
		return "POST";
	}

	@Override
	protected void handleResponse(Request task, String content,
			ResponseData response) {

		// Any other priority leaves the ResponseData untouched.
		switch (task.getPriority()) {
		case 1005:
			parseFeelingList(task, content, response);
			break;
		default:
			break;
		}
	}

	private void parseFeelingList(Request task, String content,
			ResponseData response) {
		JSONObject jo;
		try {
			jo = new JSONObject(content);
			if (jo == null) {
				return;
			}

			// A missing result object, or a result without code or detail, ends with code 4003 and
			// no data set.
			if (!jo.has("result")) {
				response.setCode(4003);
				return;
			}

			JSONObject res = jo.getJSONObject("result");

			if (res == null) {
				response.setCode(4003);
				return;
			}

			Result result = new Result();
			if (!res.has("code") || !res.has("detail")) {
				response.setCode(4003);
				return;
			}

			result.code = res.getString("code");
			// A non-numeric code makes parseInt throw NumberFormatException, which the
			// JSONException catch below does not take.
			response.setCode(Integer.parseInt(result.code));
			result.detail = res.getString("detail");
			response.setMessage(result.detail);
			if (!jo.has("data")) {
				response.setData(null);
				return;
			}

			JSONArray data = jo.getJSONArray("data");
			if (data == null) {
				response.setData(null);
				return;
			}

			int size = data.length();

			List<DestineDetail> mFeelings = new ArrayList<DestineDetail>();
			for (int i = 0; i < size; i++) {
				// Every key must be present with a convertible type; one bad entry throws
				// JSONException, so no list is stored and the code becomes 4003, replacing the
				// server code set above.
				JSONObject f = data.getJSONObject(i);
				DestineDetail feeling = new DestineDetail();
				// Keys land in fields with unrelated names: age in days, userid in endTime, id in
				// startTime, sex in code, and so on, so readers of these objects must use the same
				// mapping.
				feeling.days = f.getInt("age");
				feeling.endTime = f.getInt("userid");
				feeling.startTime = f.getLong("id");
				feeling.code = f.getString("sex");
				feeling.imageUrl = f.getString("uptime");
				feeling.origin = f.getString("userName");
				feeling.destination = f.getString("userPicture");
				feeling.remark = f.getString("userPictureThumb");
				feeling.priority = f.getInt("vip_type");
				feeling.description = f.getString("birthday");
				mFeelings.add(feeling);
			}
			response.setData(mFeelings);
		} catch (JSONException e) {
			e.printStackTrace();
			response.setCode(4003);
		}
	}

}
