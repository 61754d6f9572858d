/*
 * List adapter for say entries (SayDetail) that inflates rows from the say item layout and keeps a
 * SayViewHolder as each row's tag. setSayList swaps the backing list and refreshes;
 * setSelectListener stores the callback SayGoodClickListener invokes. getView binds texts, emoji
 * spans, relative time, status icons and the count, loads the cover through the shared
 * AvatarLoadListener, and attaches new click listeners for the good area and the avatar, which
 * read context, sayList and selectListener back from this adapter.
 */
package com.syvivel.app.ui.say.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.R;
import com.syvivel.app.db.model.say.SayDetail;
import com.syvivel.app.ui.common.emoji.EmojiManager;
import com.syvivel.app.ui.common.emoji.EmojiSpanHelper;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SayListAdapter extends BaseAdapter{
	/**
	 * Package-private, like sayList and selectListener, so the click listeners in this package can
	 * reach it.
	 */
	Context context = null;
	List sayList = null;
	private AvatarLoadListener imageListener = null;
	private DisplayImageOptions displayOptions;
	/**
	 * Ratio of screen width to a 540-pixel reference width, used to size emoji spans; the
	 * constructor sets it.
	 */
	private float scale = 1;
	
	OnSaySelectedListener selectListener = null;

	public SayListAdapter (Context context) {
		this.context = context;
		this.imageListener = new AvatarLoadListener(this);
		
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_icon)
			.showImageForEmptyUri(R.drawable.loading_icon)
			.showImageOnFail(R.drawable.loading_icon)
			.resetViewBeforeLoading(true)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.build();
		
		ScreenUtil.resetDensity(context);
		// On a 1080-pixel-wide screen this gives 2.0, so the 32-pixel emoji size becomes 64.
		scale = (float) (ScreenUtil.screenWidth*1.0/540);
		
	}
	
	public void setSayList (List sayList) {
		this.sayList = sayList;
		this.notifyDataSetChanged();
	}
	
	public void setSelectListener(OnSaySelectedListener listener) {
		this.selectListener = listener;
	}

	@Override
	public int getCount() {
		// Before any list is set one row is reported; getView then finds no data and only hides
		// its divider, leaving a placeholder row.
		if (null == sayList) {
			return 1; // 列表未设置时显示一个占位项
		} else {
			// An empty list, unlike a null one, shows no rows at all.
			if (0 == sayList.size()) {
				return 0;
			} 
			
			return sayList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getSay(position);
	}
	
	public SayDetail getSay(int position) {
		// Returns null for the placeholder row and for an empty list.
		if (null != sayList && sayList.size() > 0) {
			return (SayDetail) sayList.get(position);
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The placeholder row gets id 1; real rows use their position.
		if(null == sayList || sayList.size() <= 0) {
			return 1;
		} else {			
			return position;
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		SayViewHolder holder = null;
		// Unlike the comment adapter, any convertView is assumed to carry a SayViewHolder tag.
		if (null == convertView ) {
			convertView = View.inflate(context, R.layout.say_sdk_list_item, null);
			holder = new SayViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SayViewHolder) convertView.getTag();
		}
		
		if(null != sayList && sayList.size() > 0) {	
			if(position < (sayList.size()-1)) {
				holder.divider.setVisibility(View.VISIBLE);
			}else{
				holder.divider.setVisibility(View.GONE);
			}
			
			// Every bind passes the same AvatarLoadListener, so each cover URL fades in only on
			// its first load.
			ImageLoader.getInstance().displayImage(((SayDetail)sayList.get(position)).coverUrl ,holder.avatarView, displayOptions, imageListener);
			
			if (!MiscUtils.isBlank(((SayDetail)sayList.get(position)).body)) {
				holder.nameView.setText(((SayDetail)sayList.get(position)).body);
			} else {
				holder.nameView.setText(context.getResources().getString(R.string.unknown));
			}
			

			// Visibility 0 hides both status icons and uses the alternate title color; any other
			// value shows them with the main color.
			if (((SayDetail)sayList.get(position)).visibility == 0){
				holder.goodIcon.setVisibility(View.GONE);
				holder.flagView.setVisibility(View.GONE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.sayListViewTitleColor1));
				
			}else{
				holder.goodIcon.setVisibility(View.VISIBLE);
				holder.flagView.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.sayListViewTitleColor));
			}

			// Only null gives empty text; an empty title still goes through createSpannable.
			if (null != ((SayDetail)sayList.get(position)).title) {
				SpannableString ss = EmojiSpanHelper.createSpannable(context, ((SayDetail)sayList.get(position)).title, (int)(32*scale), (int)(scale*32));
				holder.contentView.setText(ss);
			} else {
				holder.contentView.setText("");
			}
			
			// The location string is formatted as a relative time by getTimeAgo; a blank value
			// clears the view.
			if(!MiscUtils.isBlank(((SayDetail)sayList.get(position)).location))
				holder.timeView.setText(DeviceUtil.getTimeAgo(context, ((SayDetail)sayList.get(position)).location));
			else
				holder.timeView.setText("");
			
			if(!MiscUtils.isBlank(((SayDetail)sayList.get(position)).ownerName)) {
				String source = ((SayDetail)sayList.get(position)).ownerName;
				// ownerName is decoded by EmojiManager before spanning, while title is spanned
				// directly.
				String decodeContent = EmojiManager.getInstance(context).decode(source);
				SpannableString ss = EmojiSpanHelper.createSpannable(context, decodeContent, (int)(scale*32), (int)(scale*32));
				holder.locationView.setText(ss);
				holder.locationView.setVisibility(View.VISIBLE);
			} else
				holder.locationView.setVisibility(View.GONE);
			// The count view shows commentCount.
			holder.goodCountView.setText(((SayDetail)sayList.get(position)).commentCount + "");
			
			// New listeners are made on every bind so each captures the current position,
			// replacing those a recycled row carried.
			holder.goodLayout.setOnClickListener(new SayGoodClickListener(this, position));
			
			holder.avatarView.setOnClickListener(new SayZoneClickListener(this, position));
			
		} else {
			// Placeholder row: only the divider is hidden and no other view is bound.
			holder.divider.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
