/*
 * List adapter that binds comment entries (SayBrief objects) into rows inflated from the comment
 * item layout, keeping each row's CommentViewHolder as the view tag. setCommentList replaces the
 * data and refreshes the list; getView then reads fields of the entry at each position to set
 * texts, icons, the title color, the avatar image and whether the bottom divider shows. Avatars
 * load through the shared ImageLoader with cached RGB_565 options and no loading listener.
 */
package com.syvivel.app.ui.say.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.R;
import com.syvivel.app.db.model.say.SayBrief;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter{
	private Context context = null;
	private DisplayImageOptions displayOptions = null;
	private List commentList = null;
	
	public CommentListAdapter(Context context) {
		this.context = context;
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha; one placeholder drawable
		// covers loading, empty URI and failure.
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_icon)
			.showImageForEmptyUri(R.drawable.loading_icon)
			.showImageOnFail(R.drawable.loading_icon)
			.resetViewBeforeLoading(true)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();	
		
		ScreenUtil.resetDensity(this.context);
	}
	
	/**
	 * The list is kept by reference, so later edits to it need another notifyDataSetChanged before
	 * they show.
	 */
	public void setCommentList(List list) {
		this.commentList = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {			
		// Null and empty lists both report zero rows, so getView is never asked to bind a row
		// without data.
		if (null != commentList && commentList.size() != 0) {
			return commentList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {		
		return getComment(position);
	}
	
	public SayBrief getComment(int position) {
		
		if (null != commentList && commentList.size() > 0) {
			// The position must lie in 0..size-1; List.get throws otherwise.
			return (SayBrief) commentList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		if (null != commentList && commentList.size() > 0) {
			// Inside the list the modulo returns the position unchanged, for example position 3 of
			// 5 gives 3.
			return position % (commentList.size());
		}
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		CommentViewHolder holder = null;
		
		// A recycled view without a holder tag falls through to a fresh inflate.
		if (null != convertView &&  (CommentViewHolder)convertView.getTag() != null) {
			holder = (CommentViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.say_sdk_detail_comment_list_item, null);
			holder = new CommentViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		
		// The last row hides its divider: with 4 comments, positions 0 to 2 show it and position 3
		// does not.
		if(position < (commentList.size()-1)) {
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.divider.setVisibility(View.GONE);
		}
        
        // The numeric kind field is shown as text in this view.
        holder.ageView.setText(((SayBrief)commentList.get(position)).kind +"");
		
		// An author of "m" or "M" picks the men icon; any other value picks the women icon.
		if(MiscUtils.isEqual(((SayBrief)commentList.get(position)).author, "m") || MiscUtils.isEqual(((SayBrief)commentList.get(position)).author, "M")) {
			holder.genderIcon.setImageResource(R.drawable.men);
		} else {
			holder.genderIcon.setImageResource(R.drawable.women);
		}
		
		// A blank summary skips the load call, so the avatar view is not touched for that row.
		if(!MiscUtils.isBlank(((SayBrief)commentList.get(position)).summary)) {
			ImageLoader.getInstance().displayImage(((SayBrief)commentList.get(position)).summary ,holder.avatarView, displayOptions);
		}
		
		// With a blank title the name view keeps the text it already had.
		if(!MiscUtils.isBlank(((SayBrief)commentList.get(position)).title))
			holder.nameView.setText(((SayBrief)commentList.get(position)).title);

		//状态为1或2时显示两个标识图标
		if(((SayBrief)commentList.get(position)).visibility == 1 ||((SayBrief)commentList.get(position)).visibility == 2){
			// The title color switches together with the icons, so a recycled row never keeps the
			// other state's color.
			holder.nameView.setTextColor(context.getResources().getColor(R.color.sayListViewTitleColor));
			holder.endIcon.setVisibility(View.VISIBLE);
			holder.startIcon.setVisibility(View.VISIBLE);
		}
		else{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.sayListViewTitleColor1));
			holder.endIcon.setVisibility(View.GONE);
			holder.startIcon.setVisibility(View.GONE);
		}
		
		// The remark is always set, to empty when blank, so a recycled row never shows an earlier
		// remark.
		if(!MiscUtils.isBlank(((SayBrief)commentList.get(position)).thumbnail)) {
			holder.remarkView.setText(((SayBrief)commentList.get(position)).thumbnail);
		} else {
			holder.remarkView.setText("");
		}
		return convertView;
	}

}
