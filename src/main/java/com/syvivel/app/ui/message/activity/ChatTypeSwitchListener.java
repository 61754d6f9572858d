/*
 * Swaps the chat's lower panel when the reply radio group changes. The "more" choice shows the
 * extra pager with the resend button. The emoji choice shows the emoji pager with the send button.
 * The layout passed in is shown with the emoji pager only while emoticons are not locked.
 */
package com.syvivel.app.ui.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.syvivel.app.R;
import com.syvivel.app.db.prefs.UserDataPrefs;

class ChatTypeSwitchListener implements RadioGroup.OnCheckedChangeListener
{
	final ChatActivity activity;
	private final LinearLayout layout;

	ChatTypeSwitchListener(final ChatActivity activity, final LinearLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Each branch sets both pagers and both buttons, so one pager and one button end up
		// visible. Any other checked id leaves the views unchanged.
		if (checkedId == R.id.radio_reply_more)
		{
			this.activity.morePager.setVisibility(View.VISIBLE);
			this.activity.emojiPager.setVisibility(View.GONE);
			this.layout.setVisibility(View.GONE);
			this.activity.findViewById(R.id.resend_message_button).setVisibility(View.VISIBLE);
			this.activity.findViewById(R.id.send_message_button).setVisibility(View.GONE);
		}
		else if (checkedId == R.id.radio_reply_emoji)
		{
			this.activity.morePager.setVisibility(View.GONE);
			this.activity.emojiPager.setVisibility(View.VISIBLE);
			this.activity.findViewById(R.id.resend_message_button).setVisibility(View.GONE);
			this.activity.findViewById(R.id.send_message_button).setVisibility(View.VISIBLE);
			// ChatBroadcastReceiver sets this lock flag. Once it is set, the layout stays hidden
			// on every later switch to emoji.
			if (UserDataPrefs.getInstance(this.activity).isLockEmoticons())
				this.layout.setVisibility(LinearLayout.GONE);
			else
				this.layout.setVisibility(LinearLayout.VISIBLE);
		}
	}
}
