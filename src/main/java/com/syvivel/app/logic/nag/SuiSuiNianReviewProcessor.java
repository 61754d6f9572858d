/*
 * Fetches one page of reviews for an item by POSTing a form body, and turns the JSON reply into
 * SayDetail objects. getInstance builds one shared processor on RequestExecutor's executor.
 * createTask wraps each Request in a SuiSuiNianReviewTask, whose run calls executeRequest, which
 * uses getUrl, getMethod and getBody and then handleResponse. The page offset lives in SayPrefs:
 * getBody sends the stored review number as start, and each non-empty reply advances it by one, so
 * successive calls step through the pages.
 */
package com.syvivel.app.logic.nag;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.say.SayDetail;
import com.syvivel.app.db.prefs.SayPrefs;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.Request;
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

public class SuiSuiNianReviewProcessor extends com.syvivel.lib.net.RequestProcessor {
	private static String TAG = SuiSuiNianReviewProcessor.class.getSimpleName();
	private static SuiSuiNianReviewProcessor instance = null;
	/**
	 * Context from the first getInstance call, used only to reach SayPrefs.
	 */
	private Context context = null;

	protected SuiSuiNianReviewProcessor(Executor executor, Context context) {
		super(executor);
		this.context = context;
	}

	/**
	 * Lazily creates the single instance; any context passed on later calls is ignored.
	 */
	public static synchronized SuiSuiNianReviewProcessor getInstance(
			Context context) {
		if (instance == null) {
			instance = new SuiSuiNianReviewProcessor(
					RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new SuiSuiNianReviewTask(this, request);
	}

	@Override
	public String getUrl(int type, Object tag) {
		String url = "http://server.sample.example/EdgeServer/v2/nag/reviewList.spr";

		return url;
	}

	@Override
	public String getMethod(int type, Object tag) {
		return "POST";
	}

	@Override
	public HttpEntity getBody(int type, Object tag) {
		HttpEntity httpEntity = null;
		try {
			// The tag argument is the Request itself, and its own tag must be a Long item id;
			// anything else throws ClassCastException, which is not caught here.
			Long id = (Long) ((Request) tag).getTag();
			String body = "";
			body += "id=" + id;
			// Example: item id 15 with a stored review number of 2 gives the body id=15&start=2.
			body += "&start=" + SayPrefs.getInstance(context).getReviewNum();
			
			httpEntity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Logger.debugWithThrowable(TAG,
					"getBody UnsupportedEncodingException", ex);
		}
		// Null when UTF-8 encoding fails.
		return httpEntity;
	}

	@Override
	protected void handleResponse(Request request, String response,
			ResponseData responseData) {
		// Only priority 7008 replies are parsed; other priorities leave responseData untouched.
		switch (request.getPriority()) {
		case 7008:
			parseReviewResponse(request, response, responseData);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private void parseReviewResponse(Request request, String response,
			ResponseData responseData) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {
				JSONObject result = null;
				// A missing result block, or one lacking code or detail, ends parsing with code
				// 4003 and no data set.
				if (jsonObject.has("result")) {
					result = jsonObject.getJSONObject("result");
					if (result == null) {
						responseData.setCode(4003);
						return;
					}
					Result serverResult = new Result();
					// The server code becomes the response code; a non-numeric code throws
					// NumberFormatException, which the JSONException handler below does not catch.
					if (result.has("code") && result.has("detail")) {
						serverResult.code = result.getString("code");
						responseData.setCode(Integer.parseInt(serverResult
								.code));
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

				if (jsonObject.has("data")) {
					JSONArray data = jsonObject.getJSONArray("data");

					if (data != null && data.length() > 0) {
						List<SayDetail> userMessageList = new ArrayList<SayDetail>();
						for (int i = 0; i < data.length(); i++) {
							JSONObject tmp = data.getJSONObject(i);

							SayDetail message = new SayDetail();
							// Each review's keys are copied into SayDetail fields by this fixed
							// mapping; any missing key throws JSONException and drops the whole
							// page with 4003.
							message.createTime = tmp.getLong("cr_id");
							message.title = tmp.getString("cr_review");
							message.ownerName = tmp.getString("cr_other");
							message.location = tmp.getString("cr_crtime");
							message.shareUrl = tmp.getString("cr_userpicture");
							message.coverUrl = tmp.getString("cr_userpictureThumb");
							
							message.kind = tmp.getInt("cr_userage");
							message.body = tmp.getString("cr_username");
							message.ownerId = tmp.getLong("cr_userid");
							message.footer = tmp.getString("cr_usersex");
							message.score = tmp.getInt("cr_is_corpse");
							message.commentCount = tmp.getLong("cr_zang");
							message.visibility = tmp.getInt("vip_type");
							// isano is optional: if it cannot be read as a long, likeCount keeps
							// whatever SayDetail already holds.
							try {
								message.likeCount = tmp.getLong("isano");
							} catch (Exception ex) {
							}

							userMessageList.add(message);
						}
						// The offset advances only after every item has parsed, so a failed or
						// empty reply asks for the same page next time.
						SayPrefs.getInstance(context).setReviewNum(SayPrefs.getInstance(context).getReviewNum()+1);

						responseData.setData(userMessageList);
					} else {
						// An empty or absent data array gives null data but keeps the server code
						// and message.
						responseData.setData(null);
					}
				} else {
					responseData.setData(null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			responseData.setCode(4003);
		}
	}
}
