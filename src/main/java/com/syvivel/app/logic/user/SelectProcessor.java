/*
 * Fetches four selectable option lists and parses each into a list of PictureKey items. The
 * Request's priority picks the endpoint in getUrl and the parser in handleResponse, so both
 * switches must stay in step. Every call posts only the stored token. One shared instance runs on
 * the RequestExecutor executor, and SelectRunnable passes each Request to process.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.PictureKey;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.helper.MiscUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.syvivel.lib.util.log.Logger;

public class SelectProcessor extends BaseProcessor {

	private static SelectProcessor instance = null;

	public static synchronized SelectProcessor getInstance(Context context) {
		if (null == instance) {
			instance = new SelectProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	protected SelectProcessor(Executor executor, Context context) {
		super(executor);
	}

	@Override
	public Runnable createTask(Request request) {
		return new SelectRunnable(this, request);
	}

	@Override
	public String getUrl(int priority, Object tag) {

		String url = null;

		// The endpoint comes from the tag Request's priority, not from the priority argument;
		// anything outside 4019 to 4022 leaves url null.
		switch (((Request) tag).getPriority()) {
		case 4019:
			url = "http://api.example/EdgeServer/user/occulist.spr";
			break;
		case 4020:
			url = "http://api.example/EdgeServer/user/marklist.spr";
			break;
		case 4021:
			url = "http://api.example/EdgeServer/user/liketypelist.spr";
			break;
		case 4022:
			url = "http://api.example/EdgeServer/user/hobbylist.spr";
			break;
		}
		return url;
	}

	@Override
	public HttpEntity getBody(int priority, Object tag) {
		HttpEntity entity = null;
		try {
			String body = "";
			// A blank stored token still sends the key, giving the body "token=".
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				body += "token=" + MePrefs.getInstance().getMe().token;
			} else {
				body += "token=";
			}
			entity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable("SelectProcessor",
					"getBody UnsupportedEncodingException", e);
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
		// 4019 to 4021 reply with a flat array under data. 4022 replies with an object holding
		// hobbys and other_hobby, so it needs its own parser.
		case 4019:
		case 4020:
		case 4021:
			parseListResponse(request, content, response);
			break;
		case 4022:
			parseHobbyResponse(request, content, response);
			break;
		}
	}

	private void parseHobbyResponse(Request request, String content, ResponseData response) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			if (null != jsonObj) {
				if (jsonObj.has("result")) {
					JSONObject obj = jsonObj.getJSONObject("result");
					if (null != obj) {
						Result serverResult = new Result();
						if (obj.has("code") && obj.has("detail")) {
							serverResult.code = obj.getString("code");
							// A non-numeric code throws NumberFormatException, which the
							// JSONException handler doesn't catch.
							response.setCode(Integer.parseInt(serverResult.code));
							serverResult.detail = obj.getString("detail");
							response.setMessage(serverResult.detail);
							if (jsonObj.has("data")) {
								JSONObject o = jsonObj.getJSONObject("data");
								// Without a hobbys key, no data is set, although code and message
								// already are.
								if (o.has("hobbys")) {
									JSONArray array = o.getJSONArray("hobbys");
									List<PictureKey> items = new ArrayList<PictureKey>();
									if (array != null && array.length() > 0) {
										for (int i = 0, len = array.length(); i < len; i++) {
											PictureKey item = new PictureKey();
											// A non-object entry throws JSONException here,
											// outside the inner try, so the whole parse ends with
											// 4003.
											JSONObject obj1 = array.getJSONObject(i);
											// An entry missing id, name or status, or holding the
											// wrong type, is skipped by this catch. For example,
											// three entries where the second lacks status yield
											// two items.
											try {
												// PictureKey fields are reused: id goes to
												// timestamp, name to pictureUrl and status to kind.
												item.timestamp = obj1.getLong("id");
												item.pictureUrl = obj1.getString("name");
												item.kind = obj1.getInt("status");
												items.add(item);
											} catch (Exception e) {
												continue;
											}
										}
									}
									// the last entry carries the free-text hobby
									PictureKey item = new PictureKey();
									// Two valid hobbies give a list of three, the last holding
									// only pictureUrl. If other_hobby is absent, getString throws,
									// and the outer catch replaces the server code with 4003.
									item.pictureUrl = o.getString("other_hobby");
									items.add(item);
									response.setData(items);
								}
							}
						} else {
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

	private void parseListResponse(Request request, String content, ResponseData response) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			if (null != jsonObj) {
				if (jsonObj.has("result")) {
					JSONObject obj = jsonObj.getJSONObject("result");
					if (null != obj) {
						Result serverResult = new Result();
						if (obj.has("code") && obj.has("detail")) {
							serverResult.code = obj.getString("code");
							response.setCode(Integer.parseInt(serverResult.code));
							serverResult.detail = obj.getString("detail");
							response.setMessage(serverResult.detail);
							if (jsonObj.has("data")) {
								// data must be an array here; an object under data throws
								// JSONException and gives 4003.
								JSONArray array = jsonObj.getJSONArray("data");
								List<PictureKey> items = new ArrayList<PictureKey>();
								if (array != null && array.length() > 0) {
									for (int i = 0, len = array.length(); i < len; i++) {
										PictureKey item = new PictureKey();
										JSONObject obj1 = array.getJSONObject(i);
										try {
											item.timestamp = obj1.getLong("id");
											item.pictureUrl = obj1.getString("name");
											item.kind = obj1.getInt("status");
											items.add(item);
										} catch (Exception e) {
											continue;
										}
									}
								}
								// An empty array still yields an empty list, while a missing data
								// key leaves data unset.
								response.setData(items);
							}
						} else {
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
