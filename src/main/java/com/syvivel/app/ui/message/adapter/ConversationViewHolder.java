/*
 * Caches the title, time and avatar views of one conversation row. They are looked up by id once,
 * when the row is inflated, so ConversationAdapter can rebind recycled rows without repeated
 * lookups.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivel.app.R;

class ConversationViewHolder {
	
	TextView titleView;
	TextView timeView;
	ImageView avatarView;
	
	final ConversationAdapter adapter;
	
	public ConversationViewHolder(ConversationAdapter adapter, View view) {
		
		this.adapter = adapter;
		
		titleView = (TextView) view.findViewById(R.id.irc_title);
		timeView = (TextView) view.findViewById(R.id.irc_time);
		avatarView = (ImageView) view.findViewById(R.id.irc_avatar);
	}
}
