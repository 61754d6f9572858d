/*
 * Keeps FriendFragment's list current from broadcasts. Chat status and incoming chat reload the
 * friends from the local store straight into the adapter. Friend added or deleted instead asks the
 * server for the whole list with request priority 2001.
 */
package com.syvivel.app.ui.message.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.logic.message.FriendListProcessor;

class FriendChatReceiver extends BroadcastReceiver
{
	final FriendFragment fragment;

	FriendChatReceiver(final FriendFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("ed:client:chat:status"))
		{
			// The fragment's own list is replaced as well as the adapter's, because its click
			// handlers index into fragment.friends.
			fragment.friends = FriendDao.getInstance().loadAll();
			fragment.adapter.setFriends(fragment.friends);
		}
		else if (intent.getAction().equals("ed:client:chat"))
		{
			fragment.friends = FriendDao.getInstance().loadAll();
			fragment.adapter.setFriends(fragment.friends);
		}
		else if ((intent.getAction().equals("delete_friend_extra")) || (intent.getAction().equals("new_friend_extra")))
		{
			// The server result arrives in FriendFragment.onResultReceived under case 2001.
			fragment.createRequest(FriendListProcessor.getInstance(fragment.getActivity()), 2001, null);
		}
	}
}
