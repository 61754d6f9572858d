/*
 * Fetches the bulletin list from the server by time window, stores it locally and keeps track of
 * the window. A shared singleton turns each Request into a BulletinTask through createTask. The
 * request priority chooses the mode: 10001 sends the stored max time, 10002 sends the stored min
 * time, and 10003 sends neither. Parsing fills ResponseData, updates the stored max and min times
 * in BulletinPrefs, and passes the parsed items to BulletinDao.
 */
package com.syvivel.app.logic.bulletin;

import android.content.Context;

import com.syvivel.app.db.bulletin.BulletinDao;
import com.syvivel.app.db.model.bulletin.Bulletin;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.prefs.BulletinPrefs;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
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

public class BulletinProcessor extends BaseProcessor {
	private static String TAG = "BulletinProcessor";

	/**
	 * The context goes into a static field, so every call shares it.
	 */
	protected BulletinProcessor(Executor executor, Context context) {
		super(executor);
		appContext = context;
	}

	private static BulletinProcessor instance = null;
	private static Context appContext = null;

	/**
	 * Synchronized so that two threads racing on the first call still create only one instance.
	 * Once the instance exists, the context argument of later calls is ignored.
	 */
	public static synchronized BulletinProcessor getInstance(Context context) {
		if (null == instance) {
			instance = new BulletinProcessor(RequestExecutor.getExecutor(),
					context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new BulletinTask(this, request);
	}

	@Override
	public String getUrl(int index, Object extend) {
		// The same endpoint serves every index and extend; only the body changes.
		return "http://server.example/EdgeServer/v2/sys/noticelist.spr";
	}

	@Override
	public HttpEntity getBody(int index, Object extend) {
		StringEntity params = null;
		try {
			// extend must be the Request itself; anything else throws a ClassCastException here,
			// and this method does not catch it.
			Request request = (Request) extend;
			String paras = "";

			// Example: with priority 10001 and stored max time T, the body is
			// max_time=T&min_time=. Priority 10002 gives max_time=&min_time=T, and 10003 sends
			// both empty. Any other priority leaves paras empty, so an entity holding an empty
			// string is returned.
			switch (request.getPriority()) {
			case 10001:
				paras = paras
						+ "max_time="
						+ BulletinPrefs
								.getInstance(BulletinProcessor.appContext)
								.getMaxTime();
				paras = paras + "&min_time=";
				break;

			case 10002:
				paras = paras + "max_time=";
				paras = paras
						+ "&min_time="
						+ BulletinPrefs
								.getInstance(BulletinProcessor.appContext)
								.getMinTime();

				break;

			case 10003:
				paras = paras + "max_time=";
				paras = paras + "&min_time=";
				break;
			}

			// On an encoding error the method only logs and returns null.
			params = new StringEntity(paras, "UTF-8");
			return params;
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG,
					"getBody UnsupportedEncodingException", e);
		}
		return null;
	}

	@Override
	protected void handleResponse(Request request, String response,
			ResponseData responseData) {

		parseResponse(request, response, responseData);
	}

	private void parseResponse(Request request, String response,
			ResponseData responseData) {

		try {
			JSONObject jsonObject = new JSONObject(response);
			// If the result object or its code or detail is missing, nothing is set on
			// responseData.
			if (jsonObject != null && jsonObject.has("result")) {
				JSONObject resultObject = jsonObject.getJSONObject("result");
				if (resultObject != null) {
					// Result only carries code and detail here; code must be numeric for
					// parseInt.
					Result serverResult = new Result();
					if (resultObject.has("code")
							&& resultObject.has("detail")) {
						serverResult.code = resultObject.getString("code");
						responseData.setCode(Integer.parseInt(serverResult.code));
						serverResult.detail = resultObject.getString("detail");
						responseData.setMessage(serverResult.detail);
						// The code and message are already set at this point, so a missing data
						// object or list still reports the server code, with data set to null.
						if (jsonObject.has("data")) {
							JSONObject jsonobject = jsonObject
									.getJSONObject("data");
							if (jsonobject != null) {
								if (jsonobject.has("list")) {// 有列表数据
									JSONArray jsonArray = jsonobject
											.getJSONArray("list");
									// An empty list yields an empty tempList, which still goes
									// through the prefs update and the DAO sync.
									int count = jsonArray.length();
									List<Bulletin> tempList = new ArrayList<Bulletin>();
									JSONObject jsonTemp;
									Bulletin bulletin;
									for (int i = 0; i < count; i++) {
										jsonTemp = jsonArray.getJSONObject(i);
										bulletin = new Bulletin();
										bulletin.serverid = jsonTemp
												.getInt("id");
										bulletin.title = jsonTemp
												.getString("title");
										bulletin.crtime = jsonTemp
												.getString("crtime");
										bulletin.url = jsonTemp
												.getString("url");
										// Every parsed item starts with status false before it is
										// passed to syncBulletins.
										bulletin.status = false;
										tempList.add(bulletin);
									}
									// getString throws a JSONException if max_time or min_time is
									// absent. That skips the prefs update, the DAO sync and
									// setData. A missing field in any single item has the same
									// effect earlier.
									String maxtime = jsonobject
											.getString("max_time");
									String mintime = jsonobject
											.getString("min_time");
									// Blank server times never replace stored ones in any branch.
									switch (request.getPriority()) {
									case 10001:
										// With nothing stored, the server max time is taken
										// directly. Otherwise it replaces the stored value only
										// when DeviceUtil.isBefore(maxtime, stored) returns false.
										if (!MiscUtils.isBlank(maxtime)) {
											if (MiscUtils
													.isBlank(BulletinPrefs
															.getInstance(
																	BulletinProcessor.appContext)
															.getMaxTime())) {
												BulletinPrefs
														.getInstance(
																BulletinProcessor.appContext)
														.setMaxTime(maxtime);
											} else {
												if (!DeviceUtil.isBefore(
														maxtime,
														BulletinPrefs
																.getInstance(
																		BulletinProcessor.appContext)
																.getMaxTime())) {
													BulletinPrefs
															.getInstance(
																	BulletinProcessor.appContext)
															.setMaxTime(
																	maxtime);
												}
											}
										}
										break;

									case 10002:
										// This mirrors 10001. The server min time replaces the
										// stored one only when none is stored or when
										// isBefore(mintime, stored) returns true.
										if (!MiscUtils.isBlank(mintime)) {
											String tempmintime = BulletinPrefs
													.getInstance(
															BulletinProcessor.appContext)
													.getMinTime();
											if (MiscUtils.isBlank(tempmintime)) {
												BulletinPrefs
														.getInstance(
																BulletinProcessor.appContext)
														.setMinTime(mintime);
											} else {
												if (DeviceUtil.isBefore(
														mintime, tempmintime)) {
													BulletinPrefs
															.getInstance(
																	BulletinProcessor.appContext)
															.setMinTime(
																	mintime);
												}
											}
										}

										break;

									// A request without bounds overwrites both stored times with
									// whatever non-blank values the server reports.
									case 10003:
										if (!MiscUtils.isBlank(mintime)) {
											BulletinPrefs
													.getInstance(
															BulletinProcessor.appContext)
													.setMinTime(mintime);
										}
										if (!MiscUtils.isBlank(maxtime)) {
											BulletinPrefs
													.getInstance(
															BulletinProcessor.appContext)
													.setMaxTime(maxtime);
										}

										break;
									}

									// The prefs are already updated by this point. The same list
									// object goes to the database and, through setData, to the
									// caller.
									BulletinDao.getInstance().syncBulletins(
											tempList);
									responseData.setData(tempList);

								} else {
									responseData.setData(null);
								}
							} else {// 没有列表数据
								responseData.setData(null);
							}
						} else {
							responseData.setData(null);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Any parse failure overwrites the response code with 4003; a message set earlier
			// stays in place.
			e.printStackTrace();
			// malformed response
			responseData.setCode(4003);

		}
	}

}
