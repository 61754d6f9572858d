/*
 * Holds the child views of one comment row, found by id once when CommentListAdapter inflates the
 * row, so each later bind reuses them without new lookups.
 */
package com.syvivel.app.ui.say.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.CircleImageView;

public class CommentViewHolder {
	public CircleImageView avatarView;
	public TextView nameView;
	public TextView remarkView;
	public ImageView genderIcon;
	public TextView ageView;
	public View divider;
	/**
	 * These use the same ids as the status icons in SayViewHolder and are shown only for entries
	 * whose visibility is 1 or 2.
	 */
	ImageView startIcon;
    ImageView endIcon;

	final CommentListAdapter adapter;
	
	public CommentViewHolder(CommentListAdapter adapter, View parent) {
		this.adapter = adapter;
		
		startIcon = null;
        endIcon = null;
        
        // Each lookup is cast to the widget type the layout must declare; a different type throws
        // ClassCastException when the first row is built.
        this.avatarView = (CircleImageView) parent.findViewById(R.id.sayDetailCommentAvatarView);
        this.nameView = (TextView) parent.findViewById(R.id.sayDetailCommentNameView);
        this.remarkView = (TextView) parent.findViewById(R.id.sayDetailCommentRemarkView);
        this.genderIcon = (ImageView) parent.findViewById(R.id.sayDetailCommentImageView);
        this.ageView = (TextView) parent.findViewById(R.id.sayDetailCommentAgeTextView);
		this.divider = parent.findViewById(R.id.sayDetailCommentLineImageView);
		this.startIcon = (ImageView)parent.findViewById(R.id.say_flag_icon);
        this.endIcon = (ImageView)parent.findViewById(R.id.say_good_icon);
	}
}
