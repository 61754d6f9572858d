/*
 * Searches for other users through a singleton RequestProcessor. A Destine stored as the Request's
 * tag supplies the POST fields, together with the stored token and the page number kept in
 * SearchPrefs. For priority 1001 replies, parseSearchResult turns the list into Destine objects,
 * drops repeated user ids and fills in a displayed distance. It advances the page number whenever
 * a non-empty page arrives, so the next request asks for the following page.
 */
package com.syvivel.app.logic.match;

import android.content.Context;

import com.syvivel.app.db.emoticon.PhotoKind;
import com.syvivel.app.db.model.destine.Destine;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.result.GeoLocation;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.prefs.LocationPrefs;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.SearchPrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.MiscUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProcessor extends RequestProcessor {

	private static String logTag = "SearchProcessor";

	/**
	 * Context from the first getInstance call, used for every later prefs lookup.
	 */
	private Context context = null;

	private static SearchProcessor instance = null;

	protected SearchProcessor(Executor exeutor, Context context) {
		super(exeutor);
		this.context = context;
	}

	public synchronized static SearchProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new SearchProcessor(RequestExecutor.getExecutor(),
					context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new SearchTask(this, request);
	}

	@Override
	public String getUrl(int priority, Object dataContext) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://server.example/EdgeServer/v2/user/somebody.spr");

		return sb.toString();
	}

	@Override
	public HttpEntity getBody(int priority, Object dataContext) {

		StringEntity reqEntity = null;
		try {
			// The tag must be a Destine with a non-null user; otherwise a ClassCastException or
			// NullPointerException escapes, since neither is caught here.
			Destine d = (Destine) ((Request) dataContext).getTag();

			String bodyString = "";
			// sex is read from d.location and agegroup from d.title, the same fields the parser
			// fills from SearchPrefs.
			bodyString += "sex=" + d.location;
			bodyString += "&lat=" + d.user.latitude;
			bodyString += "&lng=" + d.user.longitude;

			// Blank values are still sent as empty key= pairs, so every key is always present;
			// city, province, status and location are URL-encoded as UTF-8, while the other values
			// go in unencoded.
			if (!MiscUtils.isBlank(d.user.city)) {
				bodyString += "&city=" + URLEncoder.encode(d.user.city, "UTF-8");
			} else {
				bodyString += "&city=";
			}

			if (!MiscUtils.isBlank(d.user.province)) {
				bodyString += "&province=" + URLEncoder.encode(d.user.province, "UTF-8");
			} else {
				bodyString += "&province=";
			}

			if (!MiscUtils.isBlank(d.title)) {
				bodyString += "&agegroup=" + d.title;
			} else {
				bodyString += "&agegroup=";
			}

			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				bodyString += "&token="
						+ MePrefs.getInstance().getMe().token;
			} else {
				bodyString += "&token=";
			}

			if (!MiscUtils.isBlank(d.content)) {
				bodyString += "&status=" + URLEncoder.encode(d.content, "UTF-8");
			} else {
				bodyString += "&status=";
			}
			
			if (!MiscUtils.isBlank(d.user.location)) {
				bodyString += "&location=" + URLEncoder.encode(d.user.location, "UTF-8");
			} else {
				bodyString += "&location=";
			}

			// The parser advances this number only after a non-empty list, so an empty reply makes
			// the next call ask for the same page again.
			bodyString += "&start="
					+ SearchPrefs.getInstance(context).getDestinePageNum();

			reqEntity = new StringEntity(bodyString, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(logTag,
					"getBody UnsupportedEncodingException", e);
		}
		return reqEntity;
	}

	@Override
	public String getMethod(int priority, Object dataContext) {
		return "POST";
	}

	@Override
	protected void handleResponse(Request task, String content,
			ResponseData response) {

		switch (task.getPriority()) {
		case 1001:
			parseSearchResult(task, content, response);
			break;
		default:
			break;
		}
	}

	private void parseSearchResult(Request task, String content,
			ResponseData response) {
		try {
			JSONObject jo = new JSONObject(content);

			// A missing result, or a result without code or detail, returns with code, message and
			// data all unchanged.
			if (jo != null && jo.has("result")) {
				JSONObject res = jo.getJSONObject("result");

				if (res == null) {
					return;
				}

				Result result = new Result();
				if (!res.has("code") || !res.has("detail")) {
					return;
				}
				result.code = res.getString("code");
				// A non-numeric code throws NumberFormatException, which is outside the
				// JSONException catch.
				response.setCode(Integer.parseInt(result.code));
				result.detail = res.getString("detail");
				response.setMessage(result.detail);

				if (jo.has("data")) {
					JSONObject data = jo.getJSONObject("data");
					// data must be an object holding a list array; otherwise JSONException sets
					// code 4003 over the server code.
					JSONArray ja = data.getJSONArray("list");

					// An empty list leaves data unset and the page number unchanged.
					if (ja != null && ja.length() > 0) {

						long maxDis = -1;
						if (data.has("maxNum")) {
							maxDis = data.getLong("maxNum");
						}

						// -1 stands for an absent maxNum, so the stored maximum distance is only
						// replaced when the server sends one.
						if (maxDis != -1) {
							UserDataPrefs.getInstance(context).setMaxDis(maxDis);
						}

						SearchPrefs.getInstance(context).setDestinePageNum(
								SearchPrefs.getInstance(context)
										.getDestinePageNum() + 1);

						List<Destine> destines = new ArrayList<Destine>();
						for (int i = 0; i < ja.length(); i++) {
							Destine d = new Destine();
							JSONObject jobj = (JSONObject) ja.get(i);

							// All fields are required, and lat and lng must parse as doubles; one
							// bad entry aborts the page with code 4003 after the page number has
							// already been advanced.
							d.user.userId = jobj.getLong("userid");
							d.user.nickname = jobj.getString("name");
							d.user.sex = jobj.getString("sex");
							Photo photo = new Photo();
							photo.url = jobj.getString("picture");
							photo.thumbUrl = jobj.getString("picture_thumb");
							d.user.photos.add(photo);
							d.user.longitude = Double.parseDouble(jobj
									.getString("lng"));
							d.user.latitude = Double.parseDouble(jobj
									.getString("lat"));
							// Every branch below overwrites this value.
							d.timestamp = jobj.getLong("distance");
							d.count = jobj.getInt("edge");
							d.user.age = jobj.getInt("age");
							d.user.birthday = jobj.getString("birthday");
							d.status = jobj.getInt("is_corpse");
							d.level = jobj.getInt("vip_type");

							// the distance is recomputed locally instead of using the server's value
							if (d.status == PhotoKind.CORPSE) {
								
								GeoLocation location = LocationPrefs.getInstance(
										context).getLocation();
								// A zero in any coordinate counts as unknown: a stored location at
								// latitude 0 takes randomInt(1000, 50000) rather than
								// calculateDistance.
								if (location != null) {
									if (location.latitude != 0
											&& location.longitude != 0
											&& d.user.latitude != 0
											&& d.user.longitude != 0) {
										d.timestamp = (long) MiscUtils
												.calculateDistance(
														location.latitude,
														location.longitude,
														d.user.latitude,
														d.user.longitude);
									} else {
										d.timestamp = MiscUtils.randomInt(1000,
												50000);
									}
								} else {
									d.timestamp = MiscUtils.randomInt(1000, 50000);
								}
							} else {
								d.timestamp = MiscUtils.randomInt(1000, 50000);
							}

							// title and location take the current search age and sex from
							// SearchPrefs, not values from the reply.
							d.title = String.valueOf(SearchPrefs.getInstance(
									context).getSearchAge());
							d.location = String.valueOf(SearchPrefs.getInstance(
									context).getSearchSex());
							
							if (destines != null) {
								if (destines.size() > 0) {
									// skip users already in the list
									boolean isLegal = true;
									// This linear scan keeps the first entry for each user id and
									// drops later ones, so the check grows quadratically with page
									// size.
									for (int j = 0; j < destines.size(); j++) {
										if (destines.get(j).user.userId == d.user.userId) {
											isLegal = false;
										}
									}
									if (isLegal) {
										destines.add(d);
									}
								} else {
									destines.add(d);
								}
							}
						}

						if (destines != null && destines.size() > 0) {
							response.setData(destines);
						}

					}

				} else { // 没有数据
					response.setData(null);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			response.setCode(4003);
		}

	}

}
