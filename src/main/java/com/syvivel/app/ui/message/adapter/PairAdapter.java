/*
 * Fills a grid of PairMe entries, one irc_pair_grid_item cell each. getView reuses the
 * PairViewHolder kept in the cell's tag and starts an avatar load through ImageLoader with a
 * shared PairImageListener. It then sets the name, star rating, sex icon and VIP styling from the
 * entry's fields. The avatar options show irc_default_avatar while loading, for an empty URI and
 * on failure, and decode as ARGB_8888.
 */
package com.syvivel.app.ui.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.R;
import com.syvivel.app.db.model.message.PairMe;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PairAdapter extends BaseAdapter {
	
	private Context context = null;
	/**
	 * Scratch slot reassigned on every getView call.
	 */
	private PairViewHolder viewHolder = null;
	private List items = null;
	private PairImageListener imageListener = null;
	private DisplayImageOptions displayOptions;
	
	public PairAdapter(Context context) {
		this.context = context;
		// Runs before any PairViewHolder is built; the holders size avatars from
		// ScreenUtil.screenWidth.
		ScreenUtil.resetDensity(context);
		// One listener serves every cell, so its record of loaded URIs spans the whole grid and
		// each avatar fades in only on its first load.
		imageListener = new PairImageListener(PairAdapter.this);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.irc_default_avatar)
				.showImageForEmptyUri(R.drawable.irc_default_avatar)
				.showImageOnFail(R.drawable.irc_default_avatar).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}
	
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			return  items.size();
		}
	}
	
	@Override
	public Object getItem(int position) {
		return getPair(position);
	}
	
	/**
	 * Returns null for a null or empty list; otherwise a position outside the list throws from
	 * List.get.
	 */
	public PairMe getPair(int position) {
		if (items == null || items.size() <= 0) {
			return null;
		}
		return (PairMe)items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		if (items == null || items.size() <= 0) {
			return 0;
		}
		// For any valid position the modulo returns the position itself, e.g. 4 % 6 = 4.
		return position % items.size();  
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		if (convertView == null) {
			// view
			view = View.inflate(context,
					R.layout.irc_pair_grid_item, null);
			// holder
			viewHolder = new PairViewHolder(this, view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (PairViewHolder) view.getTag();
		}

		// The load replaces whatever a recycled cell showed, because resetViewBeforeLoading is
		// set.
		ImageLoader.getInstance().displayImage(
				((PairMe) items.get(position)).userpicture,
				viewHolder.avatarView, displayOptions, imageListener);
		
		viewHolder.nameView.setText(((PairMe)items.get(position)).username);
		
		// Scores from 0 to 100 map to 0 to 5 stars by dividing by 20, e.g. 70 gives 3.5. Values
		// outside that range leave the bar as it was.
		if (((PairMe) items.get(position)).zhishu >= 0 &&
				((PairMe) items.get(position)).zhishu <= 100) {
			
			float rating = (float) (((PairMe) items.get(position)).zhishu
					* 1.0 / 20.0);
			
			viewHolder.ratingBar.setRating(rating);
		}
		
		// A blank sex hides the icon; "W" or "w" shows sex_w and any other value shows sex_m.
		if (!MiscUtils.isBlank(((PairMe) items.get(position)).sex)) {
			
			viewHolder.sexView.setVisibility(View.VISIBLE);
			
			if (MiscUtils.isEqual(((PairMe) items.get(position)).sex, "W")
					|| MiscUtils.isEqual(((PairMe) items.get(position)).sex, "w"))
				viewHolder.sexView.setImageResource(R.drawable.sex_w);
			else
				viewHolder.sexView.setImageResource(R.drawable.sex_m);
		} else {
			viewHolder.sexView.setVisibility(View.GONE);
		}
		
		// vip_type 1 or 2 turns the name blue and shows both badges. Every other value hides them
		// and restores black text, which keeps recycled cells correct.
		if (((PairMe) items.get(position)).vip_type == 1
				|| ((PairMe) items.get(position)).vip_type == 2) {
			
			viewHolder.nameView.setTextColor(context.getResources().
					getColor(R.color.irc_txt_blue));
			
			viewHolder.vipLevelBadge.setVisibility(View.VISIBLE);
			viewHolder.vipBadge.setVisibility(View.VISIBLE);
		} else {
			
			viewHolder.vipLevelBadge.setVisibility(View.GONE);
			viewHolder.vipBadge.setVisibility(View.GONE);
			
			viewHolder.nameView.setTextColor(context.getResources().
					getColor(R.color.irc_txt_black));
		}
		
		return view;
	}
}
