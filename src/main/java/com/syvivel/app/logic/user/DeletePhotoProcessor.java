/*
 * Sends a form-encoded POST that deletes one photo and turns the server's JSON reply into a
 * ResponseData. getInstance keeps one shared processor on the RequestExecutor executor. createTask
 * wraps each Request in a DeletePhotoRunnable, which calls process. getUrl, getMethod and getBody
 * describe the call, and handleResponse reads the reply. The Photo to delete travels as the
 * Request's tag, and the session token is read from MePrefs at body-building time.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeletePhotoProcessor extends BaseProcessor {

	private static String TAG = "UserDeletePhotoProcessor";

	private static DeletePhotoProcessor instance = null;

	/**
	 * Builds the single instance lazily and is synchronized so two threads can't create two; the
	 * Context argument is not kept.
	 */
	public static synchronized DeletePhotoProcessor getInstance(Context context) {
		if (null == instance) {
			instance = new DeletePhotoProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	protected DeletePhotoProcessor(Executor executor, Context context) {
		super(executor);
	}

	@Override
	public Runnable createTask(Request request) {
		return new DeletePhotoRunnable(this, request);
	}

	@Override
	public String getUrl(int priority, Object tag) {
		return "http://api.example/EdgeServer/user/delete_photo.spr";
	}

	@Override
	public HttpEntity getBody(int priority, Object tag) {
		HttpEntity entity = null;
		try {
			// The tag parameter is the Request itself, whose own tag must be a Photo, or this
			// throws ClassCastException. Values are appended unencoded: token T, photoId 7, type 1
			// and fileSize 0 give token=T&id=7&status=1&ishead=0.
			Photo photo = (Photo) (((Request) tag).getTag());
			String body = "";
			body += "token=" + MePrefs.getInstance().getMe().token;
			body += "&id=" + photo.photoId;
			body += "&status=" + photo.type;
			body += "&ishead=" + photo.fileSize;
			entity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
		}
		return entity;
	}

	@Override
	public String getMethod(int priority, Object tag) {
		return "POST";
	}

	@Override
	protected void handleResponse(Request request, String content, ResponseData response) {
		switch (request.getPriority()) {
		// Only priority 4024 is parsed; a reply for any other priority leaves the response
		// untouched.
		case 4024:
			parseDeleteResponse(request, content, response);
			break;
		}
	}

	private void parseDeleteResponse(Request request, String content, ResponseData response) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			if (null != jsonObj) {
				if (jsonObj.has("result")) {
					JSONObject obj = jsonObj.getJSONObject("result");
					if (null != obj) {
						Result serverResult = new Result();
						if (obj.has("code") && obj.has("detail")) {
							serverResult.code = obj.getString("code");
							// The code string must be an integer, so "200" becomes 200; a
							// non-numeric code throws NumberFormatException, which the
							// JSONException handler below does not catch.
							response.setCode(Integer.parseInt(serverResult.code));
							serverResult.detail = obj.getString("detail");
							response.setMessage(serverResult.detail);
							// When data has a code, it is passed on as a string in the response
							// data; otherwise data stays unset.
							if (jsonObj.has("data")) {
								JSONObject o = jsonObj.getJSONObject("data");
								if (null != o && o.has("code")) {
									response.setData(o.getString("code"));
								}
							}
						} else {
							// A result without both code and detail, a missing result, or text
							// that isn't JSON all end with code 4003.
							response.setCode(4003);
						}
					} else {
						response.setCode(4003);
					}
				} else {
					response.setCode(4003);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response.setCode(4003);
		}
	}
}
