/*
 * Posts a JSON body that updates the user's sex and birthday. On a well-formed reply, it also
 * writes those values into the Me stored by MePrefs. The new values travel as a Me in the
 * Request's tag, and the token comes from the stored Me. One shared instance runs on the
 * RequestExecutor executor, and UpdateSexRunnable calls process for each Request.
 */
package com.syvivel.app.logic.user;

import android.content.Context;

import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.model.result.Result;
import com.syvivel.app.db.model.user.Me;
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

public class UpdateSexProcessor extends BaseProcessor {

	private static UpdateSexProcessor instance = null;

	public static synchronized UpdateSexProcessor getInstance(Context context) {
		if (null == instance) {
			instance = new UpdateSexProcessor(RequestExecutor.getExecutor(), context);
		}
		return instance;
	}

	protected UpdateSexProcessor(Executor executor, Context context) {
		super(executor);
	}

	@Override
	public Runnable createTask(Request request) {
		return new UpdateSexRunnable(this, request);
	}

	@Override
	public String getUrl(int priority, Object tag) {
		return "http://api.example/EdgeServer/v1/user/updatesex.spr";
	}

	@Override
	public HttpEntity getBody(int priority, Object tag) {
		HttpEntity entity = null;

		try {
			// The tag Request's own tag must be a Me holding the new owner.sex, owner.birthday and
			// picture; its token is ignored in favour of the stored one.
			Me me = (Me) (((Request) tag).getTag());
			JSONObject body = new JSONObject();
			try {
				body.put("token", MePrefs.getInstance().getMe().token);
				body.put("sex", me.owner.sex);
				body.put("birthday", me.owner.birthday);
				body.put("picture", me.picture);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Unlike the form-encoded processors, this body is JSON text, such as
			// {"token":"T","sex":1,...}.
			entity = new StringEntity(body.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable("SexProcessor",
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
		// Only priority 4004 is parsed; any other priority leaves the response untouched.
		case 4004:
			parseSexResponse(request, content, response);
			break;
		}
	}

	private void parseSexResponse(Request request, String content, ResponseData response) {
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
							// Once the reply has code and detail, the requested birthday and sex
							// are copied into the stored Me and saved, whatever the code value.
							// The stored Me's other fields are kept.
							Me reqme = (Me) (request.getTag());
							Me me = MePrefs.getInstance().getMe();
							me.owner.birthday = reqme.owner.birthday;
							me.owner.sex = reqme.owner.sex;
							MePrefs.getInstance().saveMe(me);
						} else {
							// Missing fields or invalid JSON set 4003 and leave the stored Me
							// unchanged.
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
