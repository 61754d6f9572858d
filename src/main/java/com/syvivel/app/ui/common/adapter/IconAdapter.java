/*
 * Shows IconItem entries as rows of text, with each item's icon drawn to the left of its text.
 */
package com.syvivel.app.ui.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.IconItem;
import com.syvivel.lib.util.helper.ScreenUtil;

import java.util.List;

/**
 * 图标adapter
 * 
 */
public class IconAdapter extends BaseAdapter {

	private Context context = null;
	private List items = null;

	public IconAdapter(Context context) {
		this.context = context;
		ScreenUtil.resetDensity(this.context);
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no view holder is
		// kept.
		convertView = View.inflate(context, R.layout.icon_item, null);
		TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
		IconItem item = (IconItem) this.items.get(position);
		Drawable drawable = item.icon;
		// The icon goes in the left slot, sized by its intrinsic bounds; the null arguments leave
		// the top, right and bottom slots empty.
		name_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);
		name_tv.setText(item.text);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Returns the position even when the list is empty.
		return position;
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list gives no item here and a count of zero below.
		return (null == items || items.size() <= 0) ? null
				: (IconItem) items.get(position);
	}

	@Override
	public int getCount() {
		return (null == items || items.size() <= 0) ? 0 : items.size();
	}

}
