/*
 * Registered by FriendFragment for the "update_wall_extra" action. Each broadcast it receives asks
 * the server for the friend list under priority 2001, which onResultReceived handles.
 */
package com.syvivel.app.ui.message.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvivel.app.logic.message.FriendListProcessor;

class FriendRefreshReceiver extends BroadcastReceiver
{
	final FriendFragment fragment;

	FriendRefreshReceiver(final FriendFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.fragment.createRequest(FriendListProcessor.getInstance(this.fragment.getActivity()), 2001, null);
	}
}
