/*
 * Binds DestineDetail items to rows with a photo, name, age, an optional VIP badge and a distance
 * label. Photos load asynchronously through Universal Image Loader with a single
 * DisplayImageOptions built in the constructor. Recycled rows reuse the DestineViewHolder kept in
 * the view tag. The distance comes either from the location saved in LocationPrefs and the item's
 * price and discount fields, or from createTime, and is then formatted in kilometres.
 */
package com.syvivel.app.ui.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.db.model.destine.DestineDetail;
import com.syvivel.app.db.model.result.GeoLocation;
import com.syvivel.app.db.prefs.LocationPrefs;
import com.syvivel.lib.util.helper.DeviceUtils;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DestineAdapter extends BaseAdapter {

	private List items;
	private DisplayImageOptions imageOptions = null;
	private Context context;

	public DestineAdapter(Context context) {
		this.context = context;
		// Runs before any getView call, which reads ScreenUtil.screenWidth for the photo height.
		ScreenUtil.resetDensity(this.context);
		// One placeholder covers loading, an empty URI and failure. resetViewBeforeLoading clears
		// a recycled ImageView so its old photo is not shown meanwhile. RGB_565 uses 2 bytes per
		// pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.picture_load_fail)
				.showImageForEmptyUri(R.drawable.picture_load_fail)
				.showImageOnFail(R.drawable.picture_load_fail).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (null == items || items.size() <= 0) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (null == items || items.size() <= 0) ? null
				: (DestineDetail) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (null == items || items.size() <= 0) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DestineViewHolder holder = null;
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.destine_item_layout, parent,
					false);
			holder = new DestineViewHolder(this);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.destine_photo);

			// The photo height is half of the screen width minus the status bar height, for
			// example (1080 - 72) * 0.5 = 504; it is set once per inflated row.
			int photoHeight = (int) ((ScreenUtil.screenWidth - DeviceUtils
					.getStatusBarHeight(context)) * 0.5);
			holder.photoView.getLayoutParams().height = photoHeight;

			holder.nameView = (TextView) convertView
					.findViewById(R.id.destine_item_name);
			holder.ageView = (TextView) convertView
					.findViewById(R.id.destine_item_age);
			holder.vipBadge = (ImageView) convertView
					.findViewById(R.id.destine_item_vip);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.destine_distance);

			convertView.setTag(holder);
		} else {
			holder = (DestineViewHolder) convertView.getTag();
		}
		// destination is passed as the image URI; when it is null or empty, the options above show
		// the placeholder.
		ImageLoader.getInstance().displayImage(
				((DestineDetail) items.get(position)).destination,
				holder.photoView, imageOptions);
		holder.nameView.setText(((DestineDetail) items.get(position)).origin);
		// The age text is the days field followed by the suffix 岁.
		holder.ageView.setText(((DestineDetail) items.get(position)).days + "岁");
		// A positive priority shows the VIP badge and colors the name; zero or less hides the
		// badge and uses the normal color.
		if (((DestineDetail) items.get(position)).priority > 0) {
			holder.vipBadge.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.header_right_color));
		} else {
			holder.vipBadge.setVisibility(View.GONE);
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.home_time));
		}
		// The saved location is read again for every row bound.
		GeoLocation location = LocationPrefs.getInstance(context).getLocation();
		double distance = 0;
		if (null != location) {
			// calculateDistance is used only when the item's price and discount and the saved
			// latitude and longitude are all non-zero; otherwise createTime serves as the
			// distance.
			if (((DestineDetail) items.get(position)).price != 0
					&& ((DestineDetail) items.get(position)).discount != 0
					&& location.latitude != 0.0 && location.longitude != 0.0) {
				distance = MiscUtils.calculateDistance(location.latitude,
						location.longitude,
						((DestineDetail) items.get(position)).price,
						((DestineDetail) items.get(position)).discount);
			} else {
				distance = ((DestineDetail) items.get(position)).createTime * 1.0;
			}
		} else {
			distance = ((DestineDetail) items.get(position)).createTime * 1.0;
		}
		// The distance is treated as metres. A value of 0 or less hides the label, 50 shows 0.1km,
		// and 2345 becomes 2.345 before roundTwoDecimals, followed by km.
		if (distance <= 0) {
			holder.distanceView.setVisibility(View.GONE);
		} else if (distance > 0 && distance < 100) {
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.distanceView.setText("0.1km");
		} else {
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.distanceView.setText(MiscUtils.roundTwoDecimals((distance * 1.0) / 1000) + "km");
		}
		return convertView;
	}
}
