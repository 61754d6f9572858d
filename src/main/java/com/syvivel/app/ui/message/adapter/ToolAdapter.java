/*
 * Rows come from the raw list set by setTools, cast to MessageRecord. The record's content feeds
 * the avatar, title the name, name the text, and extra the time ago. This adapter sets the check
 * box only from the record's deleted flag, so a caller changes the mark by updating the record and
 * calling setTools again.
 */
package com.syvivel.app.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvivel.app.R;
import com.syvivel.app.db.model.tool.MessageRecord;
import com.syvivel.lib.util.helper.DeviceUtil;

import java.util.List;

/**
 * The love messages sent to me: sender, text and time, each with a mark that a tap sets or
 * clears for deleting.
 */
public class ToolAdapter extends BaseAdapter {

	private final Context context;
	private List tools = null;
	private OnItemSelectListener listener;

	public ToolAdapter(Context context) {
		this.context = context;
	}

	public void setSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	public void setTools(List tools) {
		this.tools = tools;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tools == null ? 0 : tools.size();
	}

	@Override
	public Object getItem(int position) {
		return tools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.love_to_me_item, null);
		// Declared final so the click listener below can reach this row's record.
		final MessageRecord record = (MessageRecord) tools.get(position);
		ImageLoader.getInstance().displayImage(record.content, (ImageView) view.findViewById(R.id.love_item_avatar));
		((TextView) view.findViewById(R.id.love_item_name)).setText(record.title);
		((TextView) view.findViewById(R.id.love_item_content)).setText(record.name);
		((TextView) view.findViewById(R.id.love_item_time)).setText(DeviceUtil.getTimeAgo(context, record.extra));
		CheckBox mark = (CheckBox) view.findViewById(R.id.love_item_mark);
		mark.setChecked(record.deleted);
		// A new listener is set on every call, so a recycled row reports its current record, not
		// the one it showed before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The record's date field is what goes out as the id.
					listener.onItemSelected(record.date);
				}
			}
		});
		return view;
	}
}
