/*
 * Holds the views of one inflated say row, so getView reaches them without repeated lookups. The
 * constructor finds each view by id once and also fixes the size of the three picture slots. It
 * reads ScreenUtil.screenWidth and dpToPx for that sizing, and SayAdapter's constructor calls
 * resetDensity before any holder is created. Because a holder is built once per inflated row, the
 * sizing runs once per row view, not on every bind.
 */
package com.syvivel.app.ui.say.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.util.helper.ScreenUtil;

/**
 * SayAdapter.ViewHolder
 */
class ViewHolder {
	final SayAdapter adapter;
	// 头像
	CircleImageView avatarImage = null;
	// VIP
	ImageView vipBadge = null;
	// VIP备用
	ImageView vipBadgeAlt = null;

	// 性别
	LinearLayout genderLayout = null;
	ImageView genderImage = null;
	// 年龄
	TextView ageText = null;
	// 姓名
	TextView nameText = null;
	// 时间
	TextView timeText = null;
	// 话题
	TextView titleText = null;
	// 内容
	TextView contentText = null;
	// 图片1-3
	ImageView picture1 = null;
	ImageView picture2 = null;
	ImageView picture3 = null;
	// 声望
	TextView popText = null;
	// 被赞次数
	TextView likeCountText = null;
	// 回复次数
	TextView reviewCountText = null;
	// 跳到个人空间的布局
	LinearLayout zoneLayout = null;
	// 赞布局
	LinearLayout goodLayout = null;
	// 跳到详情页的正文布局
	LinearLayout detailLayout = null;
	// 回复布局
	LinearLayout replyLayout = null;

	// 囊类型图片
	ImageView nagTypeImage = null;

	/**
	 * The casts must match the view types in the row layout, or a ClassCastException is thrown
	 * here; a missing picture id would make the getLayoutParams calls below throw.
	 */
	public ViewHolder(SayAdapter adapter, View convertView) {
		this.adapter = adapter;
		// 头像
		avatarImage = (CircleImageView) convertView.findViewById(R.id.image_icon);
		// 年龄
		ageText = (TextView) convertView.findViewById(R.id.text_age);
		// 性别
		genderImage = (ImageView) convertView.findViewById(R.id.image_sex);
		// 性别布局
		genderLayout = (LinearLayout) convertView.findViewById(R.id.sex_layout);
		// 姓名
		nameText = (TextView) convertView.findViewById(R.id.text_username);
		// 时间
		timeText = (TextView) convertView.findViewById(R.id.text_time);
		// 话题
		titleText = (TextView) convertView.findViewById(R.id.text_title);
		// 内容
		contentText = (TextView) convertView.findViewById(R.id.text_content);
		// 图片1-3，每张占(屏宽 - 60dp)的三分之一
		picture1 = (ImageView) convertView.findViewById(R.id.image1);
		// Each slot is made square with side (screenWidth − dpToPx(60)) / 3, computed in double
		// and truncated by the int cast. For example, a 1080 px screen with dpToPx(60) = 180 gives
		// (1080 − 180) / 3 = 300 px, while a remainder such as 901 / 3 = 300.33 also becomes 300.
		picture1.getLayoutParams().height = (int) (((ScreenUtil.screenWidth - ScreenUtil
				.dpToPx(60.0F)) * 1.0) / 3.0);
		picture1.getLayoutParams().width = (int) (((ScreenUtil.screenWidth - ScreenUtil
				.dpToPx(60.0F)) * 1.0) / 3.0);
		picture2 = (ImageView) convertView.findViewById(R.id.image2);
		picture2.getLayoutParams().height = (int) (((ScreenUtil.screenWidth - ScreenUtil
				.dpToPx(60.0F)) * 1.0) / 3.0);
		picture2.getLayoutParams().width = (int) (((ScreenUtil.screenWidth - ScreenUtil
				.dpToPx(60.0F)) * 1.0) / 3.0);
		picture3 = (ImageView) convertView.findViewById(R.id.image3);
		picture3.getLayoutParams().height = (int) (((ScreenUtil.screenWidth - ScreenUtil
				.dpToPx(60.0F)) * 1.0) / 3.0);
		picture3.getLayoutParams().width = (int) (((ScreenUtil.screenWidth - ScreenUtil
				.dpToPx(60.0F)) * 1.0) / 3.0);
		// 声望
		popText = (TextView) convertView.findViewById(R.id.text_pop_num);
		// 被赞次数
		likeCountText = (TextView) convertView
				.findViewById(R.id.text_likecount);
		// 回复次数
		reviewCountText = (TextView) convertView
				.findViewById(R.id.text_reviewcount);
		// 个人空间布局
		zoneLayout = (LinearLayout) convertView.findViewById(R.id.zone_layout);
		// 赞布局
		goodLayout = (LinearLayout) convertView.findViewById(R.id.good_layout);
		// 跳到详情页的正文布局
		detailLayout = (LinearLayout) convertView
				.findViewById(R.id.detail_layout);
		// 回复布局
		replyLayout = (LinearLayout) convertView
				.findViewById(R.id.reply_layout);
		// 囊类型
		nagTypeImage = (ImageView) convertView
				.findViewById(R.id.nag_type_image);

		// vip
		vipBadge = (ImageView) convertView.findViewById(R.id.image_vip);
		// vip备用
		vipBadgeAlt = (ImageView) convertView.findViewById(R.id.image_vip_alt);

	}
}
