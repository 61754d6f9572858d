/*
 * Looks up the views of one essay row by id once, so binding code can reuse them instead of
 * searching the tree again.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.CircleImageView;

class ListViewHolder {
    public TextView title, time;
    public ImageView contentImage;
    public LinearLayout container;
    public CircleImageView avatar;
    public ImageView closeButton;
    public ProgressBar progress;

    /**
     * Each field is null if the given view lacks that id. A cast throws ClassCastException if the
     * view found there has another type.
     */
    public ListViewHolder(View view) {
        title = (TextView) view.findViewById(R.id.essay_title_text);
        time = (TextView) view.findViewById(R.id.essay_time_text);
        contentImage = (ImageView) view.findViewById(R.id.essay_content_image);
        container = (LinearLayout) view.findViewById(R.id.essay_container_ll);
        avatar = (CircleImageView) view.findViewById(R.id.essay_user_image);
        progress = (ProgressBar) view.findViewById(R.id.essay_progress);
        closeButton = (ImageView) view.findViewById(R.id.essay_close);
    }
}
