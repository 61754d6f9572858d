/*
 * Posts a JSON body that uploads or updates one photo. It parses the returned photo list into
 * Photo objects and stores them through PhotoDao under the current user's id. The photo to send
 * arrives as an Upload in the Request's tag. The data handed back is re-read from PhotoDao. One
 * shared instance runs on the RequestExecutor executor, and UploadPhotoRunnable calls process.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.photo.PhotoDao;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.Upload;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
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

public class UploadPhotoProcessor extends BaseProcessor {

	private static String TAG = "UploadPhotoProcessor";
	private static UploadPhotoProcessor instance = null;

	public static synchronized UploadPhotoProcessor getInstance(Context context) {
		if (null == instance) {
			instance = new UploadPhotoProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	protected UploadPhotoProcessor(Executor executor, Context context) {
		super(executor);
	}

	@Override
	public Runnable createTask(Request request) {
		return new UploadPhotoRunnable(this, request);
	}

	@Override
	public String getUrl(int priority, Object tag) {
		return "http://api.example/EdgeServer/user/update_photo.spr";
	}

	@Override
	public String getMethod(int priority, Object tag) {
		return "POST";
	}

	@Override
	public HttpEntity getBody(int priority, Object tag) {
		HttpEntity entity = null;

		try {
			// The tag parameter is the Request, and its tag must be an Upload. imageBase64 goes
			// out as picture and kind as type, alongside status, id and the stored token.
			Upload upload = (Upload) (((Request) tag).getTag());
			JSONObject body = new JSONObject();
			try {
				body.put("status", upload.status);
				body.put("token", MePrefs.getInstance().getMe().token);
				body.put("picture", upload.imageBase64);
				body.put("id", upload.photoId);
				body.put("type", upload.kind);
			} catch (JSONException e) {
				// A failing put is only printed, so the body may lack the later keys.
				e.printStackTrace();
			}
			entity = new StringEntity(body.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
		}
		return entity;
	}

	@Override
	protected void handleResponse(Request request, String content, ResponseData response) {
		switch (request.getPriority()) {
		// Only priority 4016 is parsed; any other priority leaves the response untouched.
		case 4016:
			parsePhotoListResponse(request, content, response);
			break;
		}
	}

	private void parsePhotoListResponse(Request request, String content, ResponseData response) {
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
							// Unlike the other parsers here, a reply lacking result, code or
							// detail sets no 4003, so the response keeps whatever code it already
							// had.
							if (jsonObj.has("data")) {
								List<Photo> items = new ArrayList<Photo>();
								JSONArray array = jsonObj.getJSONArray("data");
								if (array != null && array.length() > 0) {
									for (int i = 0, len = array.length(); i < len; i++) {
										JSONObject obj1 = array.getJSONObject(i);
										// An entry missing id, status, picture or picture_thumb is
										// skipped. For example, four entries with one lacking
										// picture_thumb give three photos.
										try {
											Photo photo = new Photo();
											photo.photoId = obj1.getLong("id");
											photo.type = obj1.getInt("status");
											photo.url = obj1.getString("picture");
											photo.thumbUrl = obj1.getString("picture_thumb");
											items.add(photo);
										} catch (Exception e) {
											continue;
										}
									}
									// The parsed photos are saved under the current user's id. The
									// data returned is what queryByParent reads back for that id,
									// not the items list itself.
									PhotoDao.getInstance().saveAll(items, MePrefs.getInstance().getMe().owner.userId);
									response.setData(PhotoDao.getInstance().queryByParent(
											MePrefs.getInstance().getMe().owner.userId));
									// The return skips the null assignment that follows.
									return;
								}
								// An empty data array, like a missing data key, leaves data null
								// and saves nothing.
								response.setData(null);
							} else {
								response.setData(null);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Invalid JSON, or data that isn't an array, gives 4003.
			response.setCode(4003);
		}
	}
}
