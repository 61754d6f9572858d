/*
 * Caches the time and title TextViews of one bulletin_item row, so BulletinAdapter.getView looks
 * them up only when the row is first inflated.
 */
package com.syvivel.app.ui.bulletin.adapter;

import android.view.View;
import android.widget.TextView;

import com.syvivel.app.R;

class BulletinViewHolder {

	final BulletinAdapter adapter;
	TextView timeView;
	TextView titleView;

	public BulletinViewHolder(BulletinAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.timeView = (TextView) itemView.findViewById(R.id.bulletin_time);

		this.titleView = (TextView) itemView.findViewById(R.id.bulletin_title);
	}

}
