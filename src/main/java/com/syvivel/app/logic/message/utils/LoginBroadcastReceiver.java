/*
 * When the device finishes booting, submits request 4003 to LoginProcessor for a previously saved
 * user, and when that request answers, submits 11002 to VipResultProcessor. Each request is
 * identified by its priority number, which onResponse reads to chain the next one, and this
 * receiver is the listener for both.
 */
package com.syvivel.app.logic.message.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvivel.app.SyviVel;
import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.lib.net.RequestDispatcher;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.net.ResponseListener;
import com.syvivel.lib.net.ResultCallback;
import com.syvivel.lib.util.helper.MiscUtils;

/**
 * 监听开机状态
 */
public class LoginBroadcastReceiver extends BroadcastReceiver implements
		ResultCallback, ResponseListener {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (MiscUtils.isEqual(intent.getAction(),
				Intent.ACTION_BOOT_COMPLETED)) {
			syncOnBoot(context);
		}
	}

	private void syncOnBoot(Context context) {
		Me me = new Me();
        me.name = MePrefs.getInstance().getMe().name;
        me.avatarUrl = MePrefs.getInstance().getMe().avatarUrl;

		// A missing saved name or avatar stops everything here, so nothing is reset or submitted.
		if (MiscUtils.isBlank(me.name) || MiscUtils.isBlank(me.avatarUrl)) {
			return;
		}
		// The database is closed and the UserDataPrefs instance cleared before request 4003 is
		// submitted, with a new Me holding only the name and avatar as its tag.
		DatabaseHelperManager.getInstance().closeDatabase();
		UserDataPrefs.getInstance(context).clearInstance();
		createRequest(LoginProcessor.getInstance(context),
				4003, me);
	}

	@Override
	public void onComplete(Request request, boolean hasListener) {

	}

	@Override
	public void onResponse(Request request, ResponseData response) {
		// The priority doubles as the request code: 4003 chains 11002 with no tag, and every other
		// code ends the chain.
		switch (request.getPriority()) {
		case 4003:
			createRequest(VipResultProcessor.getInstance(SyviVel.getAppContext()),
					11002, null);
			break;
		default:
			break;
		}
	}

	protected Request createRequest(RequestDispatcher dispatcher,
			int priority, Object tag) {
		// Uses this receiver as the default listener, so responses come back to onResponse.
		return createRequest(dispatcher, priority, tag, this);
	}

	protected Request createRequest(RequestDispatcher dispatcher, int priority,
			Object tag, ResponseListener l) {
		// Submitting only hands the request to the dispatcher; the result arrives later through
		// the listener.
		Request request = new Request();
		request.setPriority(priority);
		request.setTag(tag);
		request.setListener(l);
		dispatcher.submit(request);
		return request;
	}

}
