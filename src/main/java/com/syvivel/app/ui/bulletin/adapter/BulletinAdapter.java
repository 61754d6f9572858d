/*
 * Binds a list of Bulletin objects to rows inflated from bulletin_item, reusing recycled rows
 * through a BulletinViewHolder stored as the view's tag. The list is the same reference passed to
 * setBulletins, so a caller that changes it must call setBulletins again to trigger
 * notifyDataSetChanged. Each bulletin's status flag picks a read or unread color for its title and
 * time.
 */
package com.syvivel.app.ui.bulletin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.R;
import com.syvivel.app.db.model.bulletin.Bulletin;
import com.syvivel.lib.util.helper.MiscUtils;

import java.util.List;

public class BulletinAdapter extends BaseAdapter {

	private Context context = null;
	private List bulletins = null;

	public BulletinAdapter(Context context) {
		this.context = context;
	}

	public void setBulletins(List bulletins) {
		this.bulletins = bulletins;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so ListView does not ask for views before data
		// arrives.
		return (null == bulletins || bulletins.size() == 0) ? 0
				: bulletins.size();
	}

	@Override
	public Object getItem(int position) {
		return getBulletin(position);
	}

	public Bulletin getBulletin(int position) {
		// Returns null only for a null or empty list; an out-of-range position still throws from
		// List.get.
		return (null == bulletins || bulletins.size() == 0) ? null
				: (Bulletin) bulletins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (null == bulletins || bulletins.size() == 0) ? 0 : position;
	}

	/**
	 * Shared field that each getView call overwrites; it holds only the holder of the row being
	 * bound.
	 */
	private BulletinViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.bulletin_item, null);
			holder = new BulletinViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (BulletinViewHolder) convertView.getTag();
		}
		if (!MiscUtils.isBlank(((Bulletin) bulletins.get(position)).title)) {
			holder.titleView
					.setText(((Bulletin) bulletins.get(position)).title);
		} else {
			// Cleared so a recycled row does not keep the previous title.
			holder.titleView.setText("");
		}
		if (((Bulletin) bulletins.get(position)).status) {// 已读
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.bulletin_read));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.bulletin_read));
		} else {// 未读
			holder.timeView.setTextColor(context.getResources().getColor(
					R.color.bulletin_unread));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.bulletin_unread));
		}
		if (!MiscUtils.isBlank(((Bulletin) bulletins.get(position)).crtime)) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView
					.setText(((Bulletin) bulletins.get(position)).crtime);
		} else {
			// INVISIBLE hides the time but keeps its space in the layout, unlike GONE.
			holder.timeView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
