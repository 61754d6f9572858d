/*
 * Rows come from the raw list set by setFriends. getView casts each item to Friend and fills every
 * child on each call, so a recycled row never keeps another friend's text, picture or dot.
 */
package com.syvivel.app.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvivel.app.R;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

import java.util.List;

/**
 * The friend list: avatar, the remark or else the name, the last message and its time, and a
 * dot while it is unread. The Friend fields are read as FriendTable pairs them with its columns.
 */
public class FriendAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Null until setFriends is called, which getCount reports as zero rows.
	 */
	private List friends = null;

	public FriendAdapter(Context context) {
		this.context = context;
	}

	public void setFriends(List friends) {
		this.friends = friends;
		// Redraws the list at once with the new rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setFriends calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when there is one and inflates friend_item only otherwise.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.friend_item, null);
		Friend friend = (Friend) friends.get(position);
		// signature holds the picture thumbnail, groupName the remark, country the last message,
		// gender its type (2: a picture, whose text is its data), city its time and remark the read mark
		ImageLoader.getInstance().displayImage(friend.signature, (ImageView) view.findViewById(R.id.friend_item_avatar));
		((TextView) view.findViewById(R.id.friend_item_name)).setText(
				MiscUtils.isBlank(friend.groupName) ? friend.nickname : friend.groupName);
		((TextView) view.findViewById(R.id.friend_item_message)).setText(
				friend.gender == 2 ? context.getString(R.string.friend_item_picture) : friend.country);
		((TextView) view.findViewById(R.id.friend_item_time)).setText(
				MiscUtils.isBlank(friend.city) ? "" : DeviceUtil.formatChatTime(context, friend.city));
		// The dot is hidden only when remark is "y"; any other value shows it.
		view.findViewById(R.id.friend_item_unread).setVisibility(
				MiscUtils.isEqual(friend.remark, "y") ? View.GONE : View.VISIBLE);
		return view;
	}
}
