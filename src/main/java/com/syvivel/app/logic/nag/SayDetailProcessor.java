/*
 * Fetches one post's full detail and returns it as a SuiSuiNian with its pictures. getBody posts
 * the post's id and the signed-in user's token to a fixed endpoint, and handleResponse turns the
 * reply into the SuiSuiNian. The base RequestProcessor drives the sequence: a SayDetailRunnable on
 * RequestExecutor's shared executor calls process, which in turn calls the overrides here. One
 * process-wide instance serves every caller, so nothing per-request is kept in fields; everything
 * travels in the Request, whose tag must be a Long id.
 */
package com.syvivel.app.logic.nag;

import android.content.Context;

import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.db.model.user.Picture;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SayDetailProcessor extends RequestProcessor {
	private static String TAG = "SayDetailProcessor";
	/**
	 * Created lazily under the class lock in getInstance and never replaced afterwards.
	 */
	private static SayDetailProcessor instance = null;

	protected SayDetailProcessor(Executor executor, Context context) {
		super(executor);
	}

	/**
	 * The context goes only to the first construction and is not stored; later calls return the
	 * same instance whatever context they pass.
	 */
	public static synchronized SayDetailProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new SayDetailProcessor(RequestExecutor.getExecutor(), context);
		}

		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new SayDetailRunnable(this, request);
	}

	@Override
	public String getUrl(int what, Object param) {
		return "http://api.example/EdgeServer/v2/nag/v3/detail.spr";
	}
	
	/**
	 * Builds a form-style body such as id=42&token=<token> for a tag of 42L. The tag is unboxed
	 * straight to long, so a tag that is not a Long throws ClassCastException and a null tag
	 * throws NullPointerException, and MePrefs must already hold a user. If UTF-8 is reported
	 * unsupported, it logs and returns null.
	 */
	@Override
	public HttpEntity getBody(int what, Object param) {
		StringEntity body = null;
		try {
			String str = "";

			Request request = (Request )param;
			long id = (Long )request.getTag();
			String idString = "id=" + id;
			str += idString;
			
			String token = "&token=" + MePrefs.getInstance().getMe().token;
			str += token;

			body = new StringEntity(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
		}

		return body;
	}

	/**
	 * Every reply goes through parseResponse, whatever the request's priority.
	 */
	@Override
	protected void handleResponse(Request request, String content, ResponseData responseData) {
		parseResponse(request, content, responseData);
	}
	
	/**
	 * Reads the envelope {result:{code,detail},data:{...}}: the numeric code string becomes the
	 * response code and detail becomes the message. 4003 is set whenever result, code or detail is
	 * absent, or when the JSON cannot be parsed.
	 */
	private void parseResponse(Request request, String content, ResponseData responseData) {
		try {
            JSONObject object = new JSONObject(content);
            if (null != object) {
            	if (object.has("result")) {
            		JSONObject result = object.getJSONObject("result");
            		if (null != result) {
						Result serverResult = new Result();
						if (result.has("code") &&
							result.has("detail")) {
							serverResult.code = result.getString("code");

	        				// The code is set before any data is read, so it survives when data is
	        				// absent and the data is set to null.
	        				int code = Integer.parseInt(serverResult.code);
	        				responseData.setCode(code);

							serverResult.detail = result.getString("detail");

							responseData.setMessage(serverResult.detail);

							if (object.has("data")) {
								// data
			                	JSONObject data = object.getJSONObject("data");
			                	if (null != data) {
				                	SuiSuiNian suiSuiNian = new SuiSuiNian();

				                	
				                	// Every getX below throws JSONException on a missing or
				                	// mistyped key; the catch then replaces the code already set
				                	// with 4003, while the message set above remains.
				                	suiSuiNian.userid = data.getString("userid");
				                	suiSuiNian.userName = data.getString("userName");
				                	suiSuiNian.userAge = data.getInt("userAge");
				                	
				                	suiSuiNian.userPicture = data.getString("userPicture");
				                	suiSuiNian.userPictureThumb = data.getString("userPictureThumb");
				                	suiSuiNian.sex = data.getString("sex");
				                	
				                	// id must be read before the picture loop, which copies it
				                	// into each Picture as suisuinianid.
				                	suiSuiNian.id = data.getLong("id");
				                	suiSuiNian.title = data.getString("title");
				                	suiSuiNian.content = data.getString("content");
				                	suiSuiNian.crtime = data.getString("crtime");
				                	suiSuiNian.shareNum = data.getLong("shareNum");
				                	suiSuiNian.dingnum = data.getLong("dingnum");
				                	suiSuiNian.popnum = data.getLong("popnum");
				                	suiSuiNian.reviewNum = data.getLong("reviewNum");
				                	suiSuiNian.isano = data.getInt("isano");
				                	suiSuiNian.share_url = data.getString("share_url");

				                	suiSuiNian.nagtypeid = data.getInt("nagtypeid");
				                	suiSuiNian.nagtypevalue = data.getString("nagtypevalue");
				                	suiSuiNian.nagtypeurl = data.getString("nagtypeurl");

				                	suiSuiNian.vip_type = data.getInt("vip_type");
				                	// An empty pictureList adds nothing; each element must carry
				                	// both picture and pictureThumb or the whole reply becomes
				                	// 4003.
				                	JSONArray pictureList = data.getJSONArray("pictureList");
									for (int index = 0; index < pictureList.length(); index++) {
										JSONObject picture = pictureList.getJSONObject(index);
										Picture pictureObject = new Picture();

										pictureObject.picture = picture.getString("picture");
										pictureObject.pictureThumb = picture.getString("pictureThumb");
										pictureObject.suisuinianid = suiSuiNian.id;

										suiSuiNian.pictureList.add(pictureObject);
									}

			                    	// Data is set only after every field and picture has parsed,
			                    	// so a partly filled SuiSuiNian is never handed out.
			                    	responseData.setData(suiSuiNian);
			                	}
			                	else {
			                		responseData.setData(null);
			                	}
							}
							else {
								responseData.setData(null);
							}
						}
						else {
							// code and detail don't exist
							responseData.setCode(4003);
						}
					}
            		else {
            			// result json got error
            			responseData.setCode(4003);
            		}
            	}
            	else {
            		// result not exist
            		responseData.setCode(4003);
            	}
            }
		}
		catch (JSONException e) {
			e.printStackTrace();

    		// Unparseable JSON maps to the same 4003 as a missing envelope, so callers cannot tell
    		// the two apart.
    		responseData.setCode(4003);
		}
	}
}
