/*
 * Looks up the views of one pair grid cell once and sizes its circular avatar in proportion to the
 * screen width.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.util.helper.ScreenUtil;

class PairViewHolder {

	RatingBar ratingBar;
	CircleImageView avatarView;
	TextView nameView;
	ImageView sexView;
	ImageView vipBadge;
	ImageView vipLevelBadge;
	
	final PairAdapter adapter;
	
	public PairViewHolder(PairAdapter adapter, View view) {
		
		this.adapter = adapter;
		
		ratingBar = null;
		avatarView = (CircleImageView) view.findViewById(R.id.irc_avatar);
		
		// The avatar side is 72 × screenWidth / 540 pixels, e.g. a 1080-pixel-wide screen gives
		// 144 by 144; the int cast truncates any fraction.
		float scale = (float)( (double)ScreenUtil.screenWidth * 1.0 / 540.0);
		
		// Width and height are written into the existing layout params, so the avatar's layout
		// must supply params.
		avatarView.getLayoutParams().width = (int)(72.0f * scale);
		avatarView.getLayoutParams().height = (int)(72.0f * scale);
		
		nameView = (TextView) view.findViewById(R.id.irc_nickname);
		sexView = (ImageView) view.findViewById(R.id.irc_sex);
		vipBadge = (ImageView) view.findViewById(R.id.img_vip);
		vipLevelBadge = (ImageView) view.findViewById(R.id.img_vip_type);
		ratingBar = (RatingBar) view.findViewById(R.id.irc_ratingbar);
	}
}
