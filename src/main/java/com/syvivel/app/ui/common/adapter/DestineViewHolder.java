/*
 * Holds the views of one destine_item_layout row; DestineAdapter.getView fills these fields after
 * inflating the row.
 */
package com.syvivel.app.ui.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DestineViewHolder {

	final DestineAdapter adapter;
	ImageView photoView;
	TextView nameView;
	TextView ageView;
	ImageView vipBadge;
	TextView distanceView;

	DestineViewHolder(DestineAdapter adapter) {
		this.adapter = adapter;
	}
}
