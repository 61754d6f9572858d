/*
 * Lists conversation entries (MessageRef) in a BaseAdapter, one irc_conversation_list_item row
 * each. getView reuses the holder kept in the row's tag, and writes the formatted refUrl as the
 * time and refName as the title when each is non-blank. It picks the avatar drawable from the
 * local owner's sex in MePrefs rather than from the entry.
 */
package com.syvivel.app.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.R;
import com.syvivel.app.db.model.message.MessageRef;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.List;

public class ConversationAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Scratch slot reassigned on every getView call; it holds no state between rows.
	 */
	private ConversationViewHolder viewHolder = null;
	
	private List items = null;
	
	public ConversationAdapter(Context context) {
		this.context = context;
		ScreenUtil.resetDensity(context);
	}
	
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			return  items.size();
		}
	}
	
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	/**
	 * Returns null for a null or empty list; otherwise a position outside the list throws from
	 * List.get.
	 */
	public MessageRef getEntry(int position) {
		if (items == null || items.size() <= 0) {
			return null;
		}
		return (MessageRef) items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		if (items == null || items.size() <= 0) {
			return 0;
		}
		// For any valid position the modulo returns the position itself, e.g. 3 % 10 = 3.
		return position % items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// view
			view = View.inflate(context,
					R.layout.irc_conversation_list_item, null);
			// holder
			viewHolder = new ConversationViewHolder(this, view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ConversationViewHolder) view.getTag();
		}
		// refUrl is passed to DeviceUtil.formatChatTime as the time value.
		if (!MiscUtils.isBlank(((MessageRef)items.get(position)).refUrl))
			viewHolder.timeView.setText(
					DeviceUtil.formatChatTime(context, 
					((MessageRef)items.get(position)).refUrl));
		if (!MiscUtils.isBlank(((MessageRef)items.get(position)).refName))
			viewHolder.titleView.setText(((MessageRef)items.get(position)).refName);
		
		// Requires a stored owner. "m" or "M" picks the male drawable; any other value picks the
		// other one.
		if (MiscUtils.isEqual(MePrefs.getInstance().getMe().owner.sex, "m") ||
				MiscUtils.isEqual(MePrefs.getInstance().getMe().owner.sex, "M"))
				viewHolder.avatarView.setImageResource(R.drawable.wechat_right_avatar_m);
		else
			viewHolder.avatarView.setImageResource(R.drawable.wechat_right_avatar);
		return view;
	}

}
