/*
 * Loads a wall's entry list with pictures and keeps track in SayPrefs of the time window already
 * loaded. Priority 7005 is a first load that sends no times, 7006 sends the stored min time and
 * 7007 the stored max time, and handleResponse parses all three with parseListResponse. Each
 * reply's max_time and min_time then adjust the stored window, and only a first load replaces the
 * SuiSuiNianDao cache for that wall type. createTask wraps requests in WallSuiSuiNianListTask,
 * which runs them through executeRequest on the shared RequestExecutor.
 */
package com.syvivel.app.logic.nag;

import android.content.Context;

import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.user.Picture;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.say.SuiSuiNianDao;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.SayPrefs;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.DeviceUtil;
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

public class WallSuiSuiNianListProcessor extends com.syvivel.lib.net.RequestProcessor {
	private static String TAG = WallSuiSuiNianListProcessor.class
			.getSimpleName();
	private static WallSuiSuiNianListProcessor instance = null;
	/**
	 * Context from the first getInstance call, used for SayPrefs.
	 */
	private Context context = null;

	protected WallSuiSuiNianListProcessor(Executor executor, Context context) {
		super(executor);
		this.context = context;
	}

	public static synchronized WallSuiSuiNianListProcessor getInstance(
			Context context) {
		if (instance == null) {
			instance = new WallSuiSuiNianListProcessor(
					RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new WallSuiSuiNianListTask(this, request);
	}

	@Override
	public String getUrl(int type, Object tag) {
		String url = "http://server.sample.example/EdgeServer/v2/nag/v3/list.spr";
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
			Request request = (Request) tag;
			// The request's tag is the wall type as an Integer; it is sent as type and later
			// stamped onto every parsed picture.
			int wall_type = (Integer) ((Request) tag).getTag();
			String body = "";
			body += "token=" + MePrefs.getInstance().getMe().token;
			// Example: priority 7006 with wall type 2 sends the token, an empty max_time, the
			// stored min time and type=2; any other priority sends no time fields at all.
			switch (request.getPriority()) {
			case 7005:
				body += "&max_time=";
				body += "&min_time=";
				break;
			case 7006:
				body += "&max_time=";
				body += "&min_time=" + SayPrefs.getInstance(context).getMinTime();
				break;
			case 7007:
				body += "&max_time=" + SayPrefs.getInstance(context).getMaxTime();
				body += "&min_time=";
				break;
			default:
				break;
			}
			body += "&type=" + wall_type;

			httpEntity = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			Logger.debugWithThrowable(TAG,
					"getBody UnsupportedEncodingException", ex);
		}
		return httpEntity;
	}

	@Override
	protected void handleResponse(Request request, String response,
			ResponseData responseData) {
		switch (request.getPriority()) {
		case 7005:
		case 7007:
		case 7006:
			parseListResponse(request, response, responseData);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private void parseListResponse(Request request, String response,
			ResponseData responseData) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int wall_type = (Integer) request.getTag();
			if (jsonObject == null)
				return;

			JSONObject result = null;
			// A missing result, code or detail sets 4003 with no data; otherwise the server code
			// and detail are copied, and a non-numeric code throws NumberFormatException.
			if (jsonObject.has("result")) {
				result = jsonObject.getJSONObject("result");
				if (result == null) {
					responseData.setCode(4003);
					return;
				}
				Result serverResult = new Result();
				if (result.has("code") && result.has("detail")) {
					serverResult.code = result.getString("code");
					responseData.setCode(Integer.parseInt(serverResult.code)); 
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
				JSONObject data = jsonObject.getJSONObject("data");
				if (data == null) {
					responseData.setData(null);
				} else {
					if (data.has("list")) {
						JSONArray list = data.getJSONArray("list");
						int listCount = list.length();
						JSONObject tmpObj;

						List<SuiSuiNian> suiSuiNianList = new ArrayList<SuiSuiNian>();
						for (int i = 0; i < listCount; i++) {
							// Every field except uptime is required; one missing key throws
							// JSONException and the whole reply ends with 4003 and no data.
							tmpObj = list.getJSONObject(i);

							SuiSuiNian suiSuiNian = new SuiSuiNian();
							suiSuiNian.userid = tmpObj.getString("userid");
							suiSuiNian.userName = tmpObj.getString("userName");
							suiSuiNian.userAge = tmpObj.getInt("userAge");
							suiSuiNian.userPicture = tmpObj.getString("userPicture");
							suiSuiNian.userPictureThumb = tmpObj.getString("userPictureThumb");
							suiSuiNian.sex = tmpObj.getString("sex");
							suiSuiNian.id = tmpObj.getLong("id");
							suiSuiNian.title = tmpObj.getString("title");
							suiSuiNian.content = tmpObj.getString("content");
							suiSuiNian.crtime = tmpObj.getString("crtime");
							suiSuiNian.shareNum = tmpObj.getLong("shareNum");
							suiSuiNian.dingnum = tmpObj.getLong("dingnum");
							suiSuiNian.popnum = tmpObj.getLong("popnum");
							suiSuiNian.reviewNum = tmpObj.getLong("reviewNum");
							suiSuiNian.isano = tmpObj.getInt("isano");
							suiSuiNian.nagtypeid = tmpObj.getInt("nagtypeid");
							suiSuiNian.nagtypevalue = tmpObj.getString("nagtypevalue");
							suiSuiNian.nagtypeurl = tmpObj.getString("nagtypeurl");
							suiSuiNian.share_url = tmpObj.getString("share_url");
							// uptime is the device's time at parsing, not a value from the server.
							suiSuiNian.uptime = DeviceUtil.getCurrentDateTime();
							suiSuiNian.vip_type = tmpObj.getInt("vip_type");
							JSONArray item_data = tmpObj.getJSONArray("pictureList");
							for (int j = 0; j < item_data.length(); j++) {
								JSONObject data_item = item_data.getJSONObject(j);
								Picture data_tmp = new Picture();
								data_tmp.picture = data_item.getString("picture");
								data_tmp.pictureThumb = data_item.getString("pictureThumb");
								// Each picture records its entry's id and the wall type.
								data_tmp.suisuinianid = suiSuiNian.id;
								data_tmp.suisuiniantype = wall_type;
								
								suiSuiNian.pictureList.add(data_tmp);
							}

							suiSuiNianList.add(suiSuiNian);
						}

						// Both keys are required even if blank; because they are read after the
						// loop, a missing one discards the already parsed list with 4003.
						String max_time = data.getString("max_time");
						String min_time = data.getString("min_time");
						switch (request.getPriority()) {
						case 7005:
							// first load: reset the stored time range and cached list
							if (!MiscUtils.isBlank(min_time)) {
								// The cache is replaced only when the reply has a min_time; a
								// blank min_time keeps both the old rows and the stored min.
								SayPrefs.getInstance(context).setMinTime(
										min_time);

								SuiSuiNianDao.getInstance().deleteByType(wall_type);
								SuiSuiNianDao.getInstance().saveAll(suiSuiNianList, wall_type);
							}

							if (!MiscUtils.isBlank(max_time)) {
								SayPrefs.getInstance(context).setMaxTime(
										max_time);
							}
							break;
						case 7007:
							// The stored max changes only when it is blank or
							// DeviceUtil.isBefore(new, stored) is false, so a reply reported as
							// earlier never replaces it.
							if (!MiscUtils.isBlank(max_time)) {
								if (MiscUtils.isBlank(SayPrefs.getInstance(
										context).getMaxTime())) {
									SayPrefs.getInstance(context).setMaxTime(
											max_time);
								} else {
									if (!DeviceUtil.isBefore(
											max_time,
											SayPrefs.getInstance(context)
													.getMaxTime())) {
										SayPrefs.getInstance(context)
												.setMaxTime(max_time);

									}
								}
							}
							break;
						case 7006:
							// Mirror of 7007 for the lower bound: the stored min changes only when
							// it is blank or DeviceUtil.isBefore(new, stored) is true; neither
							// 7006 nor 7007 writes to the DAO.
							if (!MiscUtils.isBlank(min_time)) {

								String last_min_time = SayPrefs.getInstance(
										context).getMinTime();

								if (MiscUtils.isBlank(last_min_time)) {
									SayPrefs.getInstance(context).setMinTime(
											min_time);
								} else {
									if (DeviceUtil.isBefore(min_time, last_min_time)) {
										SayPrefs.getInstance(context)
												.setMinTime(min_time);

									}
								}
							}
							break;
						default:
							break;
						}

						// All three priorities hand back the parsed list, even when it is empty.
						responseData.setData(suiSuiNianList);
					} else {
						// A data object without a list gives null data and leaves the stored times
						// and the cache unchanged.
						responseData.setData(null);
					}
				}
			} else {
				responseData.setData(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			responseData.setCode(4003);
		}
	}
}
