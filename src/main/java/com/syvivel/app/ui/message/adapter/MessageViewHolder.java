/*
 * Looks up the views of one message row and sizes the avatar and thumbnail from the screen width
 * once, when the row is first inflated. The adapter keeps it in the row's tag and rebinds its
 * fields on every getView.
 */
package com.syvivel.app.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.util.helper.ScreenUtil;

class MessageViewHolder {
    final MessageAdapter adapter;
    CircleImageView avatar;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    TextView descText;
    ImageView contentImage;
    ImageView closeButton;
    LinearLayout contentLayout;
    LinearLayout detailLayout;

    public MessageViewHolder(MessageAdapter messageAdapter, View view) {
        this.adapter = messageAdapter;
        avatar = (CircleImageView) view.findViewById(R.id.essay_user_image);
        // Uses the same ratio as the adapter. On a screen 1080 wide, scale is 2.0, so the avatar
        // is 144 × 144.
        float scale = (float) (ScreenUtil.screenWidth * 1.0 / 540);
        avatar.getLayoutParams().width = (int) (72 * scale);
        avatar.getLayoutParams().height = (int) (72 * scale);
        nameText = (TextView) view.findViewById(R.id.message_name_text);
        timeText = (TextView) view.findViewById(R.id.message_time_text);
        contentText = (TextView) view.findViewById(R.id.essay_content_text);
        descText = (TextView) view.findViewById(R.id.essay_desc_text);
        contentImage = (ImageView) view.findViewById(R.id.message_content_image);
        // The thumbnail is square, one fifth of the width left after dpToPx(50). For example, if
        // dpToPx(50) is 150 on a screen 1080 wide, each side is (1080 − 150) / 5 = 186.
        contentImage.getLayoutParams().height = (int) ((ScreenUtil.screenWidth - ScreenUtil.dpToPx(50)) * 1.0 / 5);
        contentImage.getLayoutParams().width = (int) ((ScreenUtil.screenWidth - ScreenUtil.dpToPx(50)) * 1.0 / 5);
        closeButton = (ImageView) view.findViewById(R.id.message_close);
        contentLayout = (LinearLayout) view.findViewById(R.id.body_ll);
        detailLayout = (LinearLayout) view.findViewById(R.id.essay_container_ll);
    }
}
