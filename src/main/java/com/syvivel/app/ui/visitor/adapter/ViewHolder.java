/*
 * Caches the child views of one inflated visitor row, so VisitorAdapter can rebind a recycled row
 * without looking the views up again. It also sizes the avatar to the screen width when the row is
 * first built. VisitorAdapter creates one holder per inflated row and stores it as that row's tag.
 */
package com.syvivel.app.ui.visitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.util.helper.ScreenUtil;

class ViewHolder {
	TextView dateText;
	View dateHeaderLayout;
	CircleImageView avatarImage;
	TextView nameText;
	TextView contentText;
	View genderContainer;
	ImageView genderIcon;
	TextView distanceText;
	View dividerView;
	ImageView vipIcon, badgeIcon;
	final VisitorAdapter adapter;

	public ViewHolder(VisitorAdapter adapter2, View convertView) {
		adapter = adapter2;
		dateText = (TextView) convertView
				.findViewById(R.id.creationTimeTextView);
		avatarImage = (CircleImageView) convertView
				.findViewById(R.id.avatarImageView);
		// avatar size is scaled relative to a 540px wide screen
		float scale = (float) (ScreenUtil.screenWidth * 1.0 / 540.0);
		// Both sides get 72 times the scale. A 1080-pixel-wide screen gives scale 2.0 and a
		// 144-pixel avatar, and a 720-pixel screen gives 96.
		avatarImage.getLayoutParams().width = (int) (72 * scale);
		avatarImage.getLayoutParams().height =(int) (scale * 72);
		nameText = (TextView) convertView.findViewById(R.id.nicknameTextView);
		// The adapter fills this view with the visitor's signature.
		contentText = (TextView) convertView
				.findViewById(R.id.regionNeighbourhoodTextView);
		genderContainer = convertView
				.findViewById(R.id.genderFrameLayout);
		genderIcon = (ImageView) convertView
				.findViewById(R.id.genderImageView);
		distanceText = (TextView) convertView
				.findViewById(R.id.distanceTextView);
		dateHeaderLayout = convertView
				.findViewById(R.id.dateHeaderLayout);
		dividerView = convertView.findViewById(R.id.dividerView);
		vipIcon = (ImageView) convertView.findViewById(R.id.vipImageView);
		badgeIcon = (ImageView) convertView.findViewById(R.id.badgeImageView);
	}
}
