/*
 * Reacts to three broadcast actions for a ChatActivity. A send-status notice is only logged. An
 * incoming message is folded into the open conversation when it belongs to the shown friend. The
 * emoticon action stores the lock flag and hides the emoji tip. The receiver keeps its activity
 * reference for as long as it is registered.
 */
package com.syvivel.app.ui.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvivel.app.R;
import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.dao.message.XmppMsgDao;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.MiscUtils;

class ChatBroadcastReceiver extends BroadcastReceiver
{
	final ChatActivity activity;

	ChatBroadcastReceiver(final ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("ed:client:chat:status"))
		{
			Logger.info("sampledev", "接收广播：消息发送成功");
		}
		else if (intent.getAction().equals("ed:client:chat"))
		{
			Logger.info("sampledev", "接收广播：收到消息");
			// The incoming message travels as a Serializable extra under the key "XmppMsgInfo".
			XmppMsgInfo message = (XmppMsgInfo) intent.getSerializableExtra("XmppMsgInfo");
			// Only messages whose userid equals the shown friend's lastTime as text are handled,
			// and others are ignored here. For example, a lastTime of 123 becomes "123" and
			// matches a message with userid "123".
			if (MiscUtils.isEqual(String.valueOf(this.activity.friend.lastTime), message.userid))
			{
				XmppMsgDao.getInstance().deleteByUserId(message);
				// Builds a Friend record from the message fields, marked with unread 1 and remark
				// "y". lastTime is parsed back from userid, so userid must be a decimal long or
				// parseLong throws.
				Friend friend = new Friend();
				friend.userid = message.serverMsgId;
				friend.city = message.crtime;
				friend.unread = 1;
				friend.gender = message.type;
				friend.country = message.content;
				friend.remark = "y";
				friend.lastTime = Long.parseLong(message.userid);
				friend.province = message.sex;
				FriendDao.getInstance().update(friend);
				// The store is updated before the message is appended to the visible conversation.
				this.activity.appendMessage(message);
			}
		}
		else if (intent.getAction().equals("wall_detail_share_num_extra"))
		{
			// The flag is persisted so the tip stays hidden later. ChatTypeSwitchListener reads
			// the same flag when the emoji tab is chosen.
			UserDataPrefs.getInstance(this.activity).setLockEmoticons(true);
			this.activity.findViewById(R.id.emoji_tip_container).setVisibility(View.GONE);
		}
	}
}
