/*
 * Holds the child views of one say row, found by id once when SayListAdapter inflates it, and
 * sizes the avatar to the screen width at that moment.
 */
package com.syvivel.app.ui.say.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.util.helper.ScreenUtil;

class SayViewHolder {
	
	TextView contentView;
	TextView timeView;
	TextView nameView;
	TextView locationView;
	CircleImageView avatarView;
	LinearLayout goodLayout;
	TextView goodCountView;
	View divider;
	
	final SayListAdapter adapter;
	
	/**
	 * Status icons, shown only when the entry's visibility is not 0.
	 */
	ImageView goodIcon;
	ImageView flagView;

	public SayViewHolder(final SayListAdapter adapter, View parent) {
		this.adapter = adapter;
		
        contentView = (TextView) parent.findViewById(R.id.sayContentView);
        timeView = (TextView) parent.findViewById(R.id.sayTimeView);
        nameView = (TextView) parent.findViewById(R.id.sayName);
        locationView = (TextView) parent.findViewById(R.id.sayLocationView);
        avatarView = (CircleImageView) parent.findViewById(R.id.sayAvatarView);
        goodLayout = (LinearLayout) parent.findViewById(R.id.sayGoodLayout);
        goodCountView = (TextView) parent.findViewById(R.id.sayGoodCountView);
        divider = parent.findViewById(R.id.sayDivider);
        goodIcon = (ImageView)parent.findViewById(R.id.say_good_icon);
        flagView = (ImageView)parent.findViewById(R.id.say_flag_icon);
        
	
        // Same 540-pixel reference as the adapter: on a 1080-pixel-wide screen scale is 2.0 and
        // the avatar becomes 120 by 120 pixels.
        float scale = (float) (ScreenUtil.screenWidth*1.0/540);
        // The size is set once per inflated row and kept when the row is recycled; the int cast
        // drops any fraction.
        avatarView.getLayoutParams().width = (int) (60*scale);
        avatarView.getLayoutParams().height = (int) (60*scale);
        
        
	}
}
