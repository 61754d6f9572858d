/*
 * Bridges message-list events to ChatActivity. Tapping an image message opens it full-screen in
 * SingleImgActivity. A remove event stores the message as the activity's selection and opens the
 * delete dialog.
 */
package com.syvivel.app.ui.message.activity;

import android.content.Intent;

import com.syvivel.app.R;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.ui.common.activity.SingleImgActivity;
import com.syvivel.app.ui.message.view.MessageListener;

class ChatImageClickListener implements MessageListener
{
	final ChatActivity activity;

	ChatImageClickListener(final ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMessageAdded(XmppMsgInfo message)
	{
		// Only messages of type 2 open the viewer, and their content field is passed as the image
		// path.
		if ((message != null) && (message.type.intValue() == 2))
		{
			Intent i = new Intent(this.activity, SingleImgActivity.class);
			i.putExtra("chat_img_path_extra", message.content);
			// The type extra is 0 for messages from the other party and 1 for the user's own, so
			// the viewer can tell them apart.
			if (this.activity.isFromOther(message))
			{
				i.putExtra("chat_img_type_extra", 0);
			}
			else
			{
				i.putExtra("chat_img_type_extra", 1);
			}
			this.activity.startActivity(i);
			this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.keep);
		}
	}

	@Override
	public void onMessageRemoved(XmppMsgInfo message)
	{
		if (message != null)
		{
			// The selection is set first so it is already in place when the dialog opens.
			this.activity.selectedMessage = message;
			this.activity.showDeleteDialog();
		}
	}
}
