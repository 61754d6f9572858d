/*
 * Logs a user in by posting phone, password and device id. On a reply code of 200 it fills the Me
 * from the request tag with the token, user id and optional profile fields, saves it through
 * MePrefs, sets JPush tags and starts or re-authenticates the XMPP service. It keeps its Context
 * for the device id, the preference stores, JPush and service start. handleResponse parses only
 * request priority 4003, which is the priority reLogin sets.
 */
package com.syvivel.app.logic.user;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.SearchPrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.message.service.XMPPService;
import com.syvivel.lib.net.BaseProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestExecutor;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 * 
 */
public class LoginProcessor extends BaseProcessor {

	private static LoginProcessor instance = null;
	private static String TAG = "LoginProcessor";
	/**
	 * Package-visible so LoginTagCallback can read the device id through it. It holds the Context
	 * passed to the first getInstance call.
	 */
	Context context = null;

	protected LoginProcessor(Executor executor, Context context) {
		super(executor);
		this.context = context;
	}

	/**
	 * Only the first caller's Context is kept. Later Context arguments are ignored.
	 */
	public synchronized static LoginProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new LoginProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		Runnable subTask = new LoginRunnable(this, request);
		return subTask;
	}

	@Override
	public String getUrl(int action, Object param) {
		return "http://server.example/EdgeServer/v2/user/login.spr";
	}

	@Override
	public HttpEntity getBody(int action, Object param) {
		StringEntity localStringEntity = null;
		try {
			Me me = (Me) ((Request) param).getTag();
			String params = "";
			// The phone comes from me.name and the password from me.avatarUrl, and both are
			// URL-encoded.
			params += "phone=" + URLEncoder.encode(me.name, "UTF-8");
			params += "&password=" + URLEncoder.encode(me.avatarUrl, "UTF-8");
			// The same persisted device id is sent, unencoded, as both unique and eqnum.
			params += "&unique=" + NetworkUtils.getPersistedDeviceId(context);
			params += "&eqnum=" + NetworkUtils.getPersistedDeviceId(context);
			params += "&os=android";
			localStringEntity = new StringEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", localUnsupportedEncodingException);
		}
		return localStringEntity;
	}

	@Override
	public String getMethod(int action, Object param) {
		return HttpPost.METHOD_NAME;
	}

	@Override
	protected void handleResponse(Request request, String content, ResponseData response) {
		// Any other priority leaves the response untouched. Login requests therefore need priority
		// 4003 for their reply to be read.
		switch (request.getPriority()) {
		case 4003:
			parseResponse(request, content, response);
			break;
		}
	}

	private void parseResponse(Request request, String content, ResponseData response) {
		try {
			JSONObject json = new JSONObject(content);
			if (json != null) {
				// A missing result, or a missing code or detail, returns without setting any code.
				// The response keeps whatever code it had before.
				if (!json.has("result")) {
					return;
				}
				JSONObject resultJson = json.getJSONObject("result");
				if (resultJson == null) {
					return;
				}
				Result serverResult = new Result();
				if (resultJson.has("code") && resultJson.has("detail")) {
					serverResult.code = resultJson.getString("code");
					response.setCode(Integer.parseInt(serverResult.code));

					serverResult.detail = resultJson.getString("detail");
					response.setMessage(serverResult.detail);
					// Codes other than 200 stop here after code and message are set, with no save
					// and no service start.
					Integer errorCode = Integer.parseInt(serverResult.code);
					if (errorCode == 200) {
						if (json.has("data")) {
							JSONObject dataJson = json.getJSONObject("data");
							// The tag's Me is changed in place and is the object saved below, so
							// the caller's Me also receives the new token and id.
							Me me = (Me) request.getTag();
							me.token = dataJson.getString("token");
							me.owner.userId = dataJson.getLong("userid");
							// For user id 42, the tags are "42" and the device id string. JPush
							// reports the outcome later through LoginTagCallback.
							Set<String> tagSet = new HashSet<String>();
							tagSet.add(String.valueOf(me.owner.userId));
              tagSet.add(String.valueOf(NetworkUtils.getPersistedDeviceId(context)));
              JPushInterface.setTags(context, tagSet, new LoginTagCallback(this, me));
							
							// Each optional field has its own try block, so a missing or mistyped
							// key skips only that one field.
							Photo photo = new Photo();
							try {
								photo.url = dataJson.getString("picture");
							} catch (Exception e) {
							}
							try {
								photo.thumbUrl = dataJson.getString("picture_thumb");
							} catch (Exception e) {
							}
							// The server photo is added only when the Me has no photos yet, so an
							// existing first photo is kept.
							if(me != null && me.owner.photos.size()>0){
							    
							}else{
							    me.owner.photos.add(photo);
							}
							try {
								me.owner.sex = dataJson.getString("sex");
							} catch (Exception e) {
							}

							try {
								me.owner.signature = dataJson.getString("signature");
							} catch (Exception e) {
							}

							try {
								me.owner.nickname = dataJson.getString("name");
							} catch (Exception e) {
							}

							try {
								me.owner.imPicture = dataJson.getString("im_picture");
							} catch (Exception e) {
							}
							
							try {
							    // Status reaches UserDataPrefs only when the key parses as an int.
							    me.approvalStatus = dataJson.getInt("status");
							    UserDataPrefs.getInstance(context).setApprovalStatus(me.approvalStatus);
							} catch (Exception e) {
							}
							
							try {
							    // "w" or "W" saves search sex 2, "m" or "M" saves 1, and any other
							    // non-blank value saves 0. A blank value leaves the saved setting
							    // unchanged.
							    String search_sex = dataJson.getString("search_sex");
							    if(!MiscUtils.isBlank(search_sex)){
							        if(MiscUtils.isEqual(search_sex, "w") || MiscUtils.isEqual(search_sex, "W")){
							            SearchPrefs.getInstance(context).setSearchSex(2);
							        } else if(MiscUtils.isEqual(search_sex, "m") || MiscUtils.isEqual(search_sex, "M")){ 
							            SearchPrefs.getInstance(context).setSearchSex(1);
							        } else{
							            SearchPrefs.getInstance(context).setSearchSex(0);
							        }
							    }
							} catch (Exception e) {
							}
							
							try {
							    int search_age = dataJson.getInt("search_age");
							    SearchPrefs.getInstance(context).setSearchAge(search_age);
							} catch (Exception e) {
							}
							
							
							Me user = (Me) request.getTag();
							me.name = user.name;
							me.avatarUrl = user.avatarUrl;
							// Read before saveMe, so it still holds the previously saved user's id
							// for the comparison below.
							long lastUserId = MePrefs.getInstance().getMe().owner.userId;
							MePrefs.getInstance().saveMe(me);

							// Another user gets a database of their own. The same user's sync keeps the
							// open one, which the screens may be reading on the main thread meanwhile.
							if (lastUserId != me.owner.userId) {
								DatabaseHelperManager.getInstance().closeDatabase();
							}
						}
						// Runs on every 200 reply, even when data is absent.
						startXmppService();
					}
				} else {
					return;
				}
			}

		} catch (JSONException e) {
			// Also catches a missing data, token or userid. In that case code 4003 replaces the
			// server code, but the detail message remains.
			e.printStackTrace();
			response.setCode(4003);
		}
	}

	/**
	 * The service is started only when XMPPService.running is false. sendAuth is always called, so
	 * an already running service is asked to authenticate again.
	 */
	public void startXmppService() {
		if (!XMPPService.running) {
			Logger.info("devuser", "loginXmpp");
			Intent service = new Intent();
			service.setClass(context, XMPPService.class);
			context.startService(service);
		}
		XMPPService.sendAuth();
	}
	
	/**
	 * Does nothing unless both the saved name and avatarUrl are non-blank. Before queuing, it
	 * closes the database and clears UserDataPrefs. The task goes straight to the shared executor
	 * with priority 4003, the one handleResponse parses.
	 */
	public void reLogin(){
	    Me user = new Me();
        user.name = MePrefs.getInstance().getMe().name;
        user.avatarUrl = MePrefs.getInstance().getMe().avatarUrl;
        if(!MiscUtils.isBlank(user.name) 
                && !MiscUtils.isBlank(user.avatarUrl)){
            DatabaseHelperManager.getInstance().closeDatabase();
            UserDataPrefs.getInstance(context).clearInstance();
            Request request = new Request();
            request.setPriority(4003);
            request.setTag(user);
            RequestExecutor.getExecutor().execute(createTask(request));
        }
	}

}
