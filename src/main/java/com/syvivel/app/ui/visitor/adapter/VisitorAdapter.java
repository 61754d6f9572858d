/*
 * Binds each Visitor to a recycled row: the avatar through the shared ImageLoader with a fade-once
 * listener, then name, signature, gender icon, distance and VIP markers. A date header appears
 * only on a row whose formatted date differs from the row just before it. Because only adjacent
 * rows are compared, same-date rows share one header only when they sit next to each other.
 * setItems swaps the list and notifies the ListView, which then calls getCount and getView again.
 */
package com.syvivel.app.ui.visitor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.R;
import com.syvivel.app.db.model.account.Visitor;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter over a list of Visitor that groups rows under date headers and shows distance, gender
 * and VIP markers. The list is held by reference, not copied.
 */
public class VisitorAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Holds whichever holder getView bound last; each call reassigns it before use.
	 */
	private ViewHolder holder = null;
	private List items = null;
	private DisplayImageOptions displayOptions;
	private FadeImageListener imageListener = null;

	public VisitorAdapter(Context context2) {
		context = context2;
		// Called once per adapter, before getView can build any ViewHolder that reads
		// ScreenUtil.screenWidth.
		ScreenUtil.resetDensity(context2);
		imageListener = new FadeImageListener(this);

		// The same default avatar drawable is used while loading, for an empty URI and on failure.
		// Decoded avatars are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_avatar_bg_fm)
				.showImageForEmptyUri(R.drawable.def_avatar_bg_fm)
				.showImageOnFail(R.drawable.def_avatar_bg_fm).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	public void setItems(List items2) {
		items = items2;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items == null || items.size() == 0) ? 0 : items.size();
	}

	public Visitor itemAt(int position) {
		// Returns null for a null or empty list. Otherwise the list's own get applies, which
		// throws for an out-of-range position.
		return (items != null && items.size() > 0) ? (Visitor) items
				.get(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// For any in-range position the modulo leaves it unchanged, so with 5 items position 3 has
		// id 3.
		return (items != null && items.size() > 0) ? position % items.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and tagged with its holder only when the ListView offers none to
		// recycle.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.visitor_item_layout,
					null);
			holder = new ViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The divider shows on every row but the last, so with 4 items position 3 hides it. The
		// date branches below may override this.
		if (position < items.size() - 1) {
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.dividerView.setVisibility(View.GONE);
		}
		// Every branch sets each header view's visibility, so a recycled row never keeps a
		// previous row's header state.
		if (position == 0) {
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(formatTime(position));
			holder.genderContainer.setVisibility(View.VISIBLE);
			holder.dateHeaderLayout.setVisibility(View.GONE);
		} else {
			// Example: rows 0 and 1 format to the same string and row 2 to another. Row 2 then
			// shows the date header and drops its divider, while row 1 hides both header views.
			if (!MiscUtils.isEqual(formatTime(position - 1),
					formatTime(position))) {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.genderContainer.setVisibility(View.VISIBLE);
				holder.dateHeaderLayout.setVisibility(View.VISIBLE);
				holder.dividerView.setVisibility(View.GONE);
				holder.dateText.setText(formatTime(position));
			} else {
				holder.dateText.setVisibility(View.GONE);
				holder.genderContainer.setVisibility(View.GONE);
				holder.dateHeaderLayout.setVisibility(View.GONE);
				holder.dividerView.setVisibility(View.VISIBLE);
			}
		}
		// The listener fades the avatar in only the first time its URI completes.
		ImageLoader.getInstance().displayImage(((Visitor) items.get(position)).avatarThumb,
				holder.avatarImage, displayOptions, imageListener);
		holder.nameText.setText(((Visitor) items.get(position)).nickname);
		holder.contentText.setText(((Visitor) items.get(position)).signature);
		// A blank sex hides the gender icon; "W" or "w" selects the female icon, and any other
		// value the male icon.
		if (!MiscUtils.isBlank(((Visitor) items.get(position)).sex)) {
			holder.genderIcon.setVisibility(View.VISIBLE);
			if (MiscUtils
					.isEqual(((Visitor) items.get(position)).sex, "W")
					|| MiscUtils.isEqual(
							((Visitor) items.get(position)).sex, "w")) {
				holder.genderIcon.setImageResource(R.drawable.icon_female);
			} else {
				holder.genderIcon.setImageResource(R.drawable.icon_male);
			}
		} else {
			holder.genderIcon.setVisibility(View.GONE);
		}
		// distance is shown below 100 in metres, otherwise divided by 1000 in km, so
		// 250 is passed as 0.25 with "km".
		if (((Visitor) items.get(position)).distance < 100.0) {
			holder.distanceText
					.setText(MiscUtils.roundTwoDecimals(((Visitor) items
							.get(position)).distance)
							+ "m");
		} else {
			// Exactly 100.0 takes this branch, passing 0.1 to roundTwoDecimals.
			holder.distanceText
					.setText(MiscUtils.roundTwoDecimals(((Visitor) items
							.get(position)).distance * 1.0 / 1000.0)
							+ "km");
		}
		// Only vipType 1 or 2 shows the badge and VIP icons and the highlighted name colour.
		if (((Visitor) items.get(position)).vipType != 1
				&& ((Visitor) items.get(position)).vipType != 2) {
			holder.badgeIcon.setVisibility(View.GONE);
			holder.vipIcon.setVisibility(View.GONE);
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.color_gray3));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.feed_like_color));
			holder.badgeIcon.setVisibility(View.VISIBLE);
			holder.vipIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Header grouping compares these strings, so two rows share a header whenever
	 * MiscUtils.isEqual finds their formatted uptimes equal.
	 */
	private String formatTime(int position) {
		return DeviceUtil.formatSlashDate(((Visitor) items.get(position)).uptime);
	}

}
