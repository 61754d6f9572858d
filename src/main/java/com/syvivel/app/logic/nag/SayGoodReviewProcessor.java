/*
 * Posts a Long id from the request tag, together with the signed-in user's token, to a fixed
 * endpoint and does not read the reply body. MePrefs must already hold a user when the body is
 * built. A single shared instance runs each request through SayGoodReviewRunnable on
 * RequestExecutor's executor.
 */
package com.syvivel.app.logic.nag;

import android.content.Context;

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

public class SayGoodReviewProcessor extends RequestProcessor {
	private static String TAG = "SayGoodReviewProcessor";
	private static SayGoodReviewProcessor instance = null;

	protected SayGoodReviewProcessor(Executor executor, Context context) {
		super(executor);
	}

	public static synchronized SayGoodReviewProcessor getInstance(Context context) {
		if (instance == null) {
			instance = new SayGoodReviewProcessor(RequestExecutor.getExecutor(), context);
		}

		return instance;
	}

	@Override
	public Runnable createTask(Request request) {
		return new SayGoodReviewRunnable(this, request);
	}

	@Override
	public String getUrl(int what, Object param) {
		return "http://api.example/EdgeServer/v2/nag/review_ding.spr";
	}
	
	@Override
	public String getMethod(int what, Object param) {
		return "POST";
	}
	
	/**
	 * For a tag of 7L the body is id=7&token=<token>. A tag that is not a Long throws
	 * ClassCastException, and null comes back if UTF-8 is reported unsupported.
	 */
	@Override
	public HttpEntity getBody(int what, Object param) {
		StringEntity body = null;
		try {
			String str = "";

			Request request = (Request )param;
			long sayId = (Long )request.getTag();

			String idString = "id=" + sayId;
			str += idString;
			str += "&token=" + MePrefs.getInstance().getMe().token;
			
			body = new StringEntity(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.debugWithThrowable(TAG, "getBody UnsupportedEncodingException", e);
		}

		return body;
	}

	/**
	 * Nothing is parsed, so this class puts no code, message or data into responseData.
	 */
	@Override
	protected void handleResponse(Request request, String content, ResponseData responseData) {
		
	}
	
}
