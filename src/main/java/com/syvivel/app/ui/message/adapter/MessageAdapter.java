/*
 * Supplies message rows to a list from a List of MessageBundle. getView inflates message_item once
 * per recycled row, keeps a MessageViewHolder in the view's tag, and binds different MessageBundle
 * fields depending on whether the type is LIKE, COMMENT or REPLY. Images load through the shared
 * Universal Image Loader with one options set, and two listeners fade avatars and thumbnails in.
 * Each bind attaches fresh click listeners: close goes to RecommendClickListener and the caller's
 * ItemClickCallback, the body goes to ZoneClickListener, and the detail area goes to
 * DetailClickListener. These listeners read the package-private context, messages and itemListener
 * directly.
 */
package com.syvivel.app.ui.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvivel.app.R;
import com.syvivel.app.db.emoticon.MessageType;
import com.syvivel.app.db.model.message.MessageBundle;
import com.syvivel.app.db.model.message.MessageTag;
import com.syvivel.app.ui.common.emoji.EmojiSpanHelper;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    Context context = null;
    /**
     * A raw List whose elements are cast to MessageBundle everywhere, so it must hold only
     * MessageBundle objects.
     */
    List messages = null;
    /**
     * Reassigned by each getView call and read by bindAvatarClick and bindDetailClick, so those
     * two methods must run after this is set within the same call.
     */
    private MessageViewHolder holder = null;
    private CircleAvatarLoadListener avatarLoadListener = null;
    private ImageLoadListener imageLoadListener = null;
    ItemClickCallback itemListener = null;
    private DisplayImageOptions displayOptions;
    private float scale = 1.0f;

    public MessageAdapter(Context context) {
        this.context = context;
        // Runs before the scale line below reads ScreenUtil.screenWidth.
        ScreenUtil.resetDensity(context);
        avatarLoadListener = new CircleAvatarLoadListener(this);
        imageLoadListener = new ImageLoadListener(this);
        // The same placeholder covers loading, an empty URI and failure. Resetting the view before
        // loading stops a recycled row from briefly showing the previous row's image.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_image)
                .showImageForEmptyUri(R.drawable.ic_default_image)
                .showImageOnFail(R.drawable.ic_default_image)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        // Row sizes scale with screen width. A screen 1080 wide gives 2.0, and 720 gives about
        // 1.333.
        scale = (float) (ScreenUtil.screenWidth * 1.0 / 540);
    }

    public void setMessages(List messages) {
        // Keeps the caller's list reference with no copy, then redraws. Changes the caller makes
        // to that list later show up here too.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void setItemListener(ItemClickCallback listener) {
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows. Otherwise the result is the list's size.
        return messages == null ? 0 : (messages.size() == 0 ? 0 : messages.size());
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MessageBundle getMessage(int position) {
        // Returns null for a null or empty list. For a non-empty list, an out-of-range position
        // throws from List.get.
        return messages != null ? (messages.size() > 0 ? (MessageBundle) messages.get(position) : null) : null;
    }

    @Override
    public long getItemId(int position) {
        // For positions inside the list, position % size equals position. For example, with 7
        // items, position 3 gives 3. A null or empty list gives 0.
        return messages != null ? (messages.size() > 0 ? position % messages.size() : 0) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view. Recycled views carry their
        // holder in the tag, so the lookups and sizing in MessageViewHolder run once per view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_item, null);
            holder = new MessageViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        if (((MessageBundle) messages.get(position)).type == MessageType.LIKE) {
            // A LIKE row loads its avatar from toName and its time from body. Its content line is
            // the fixed chat_new string.
            ImageLoader.getInstance().displayImage(((MessageBundle) messages.get(position)).toName, holder.avatar, displayOptions, avatarLoadListener);
            holder.nameText.setText(((MessageBundle) messages.get(position)).fromName);
            holder.timeText.setText(DeviceUtil.getTimeAgo(context, ((MessageBundle) messages.get(position)).body));
            holder.contentText.setText(R.string.chat_new);
            holder.descText.setText(((MessageBundle) messages.get(position)).title);
            // Visibility is set in every branch because views are recycled: a row without an image
            // must hide an image left visible by the row it replaces.
            if (((MessageBundle) messages.get(position)).items != null) {
                if (((MessageBundle) messages.get(position)).items.size() > 0) {
                    holder.contentImage.setVisibility(View.VISIBLE);
                    // Only the first tag's tagName is shown as the thumbnail.
                    ImageLoader.getInstance().displayImage(((MessageTag) ((MessageBundle) messages.get(position)).items.get(0)).tagName, holder.contentImage, displayOptions, imageLoadListener);
                } else {
                    holder.contentImage.setVisibility(View.GONE);
                }
            } else {
                holder.contentImage.setVisibility(View.GONE);
            }
        } else if (((MessageBundle) messages.get(position)).type == MessageType.COMMENT) {
            ImageLoader.getInstance().displayImage(((MessageBundle) messages.get(position)).icon, holder.avatar, displayOptions, avatarLoadListener);
            holder.nameText.setText(((MessageBundle) messages.get(position)).url);
            holder.timeText.setText(DeviceUtil.getTimeAgo(context, ((MessageBundle) messages.get(position)).label));
            // Emoji are drawn at 32 × scale pixels square. For example, scale 2.0 gives 64 px and
            // scale 1.333 gives 42 px after the int cast.
            SpannableString spannableString = EmojiSpanHelper.createSpannable(context, ((MessageBundle) messages.get(position)).note, (int) (32 * scale), (int) (32 * scale));
            holder.contentText.setText(spannableString);
            holder.descText.setText(((MessageBundle) messages.get(position)).caption);
            if (((MessageBundle) messages.get(position)).attachments != null) {
                if (((MessageBundle) messages.get(position)).attachments.size() > 0) {
                    holder.contentImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(((MessageTag) ((MessageBundle) messages.get(position)).attachments.get(0)).tagName, holder.contentImage, displayOptions, imageLoadListener);
                } else {
                    holder.contentImage.setVisibility(View.GONE);
                }
            } else {
                holder.contentImage.setVisibility(View.GONE);
            }
        } else if (((MessageBundle) messages.get(position)).type == MessageType.REPLY) {
            ImageLoader.getInstance().displayImage(((MessageBundle) messages.get(position)).icon, holder.avatar, displayOptions, avatarLoadListener);
            holder.nameText.setText(((MessageBundle) messages.get(position)).url);
            holder.timeText.setText(DeviceUtil.getTimeAgo(context, ((MessageBundle) messages.get(position)).label));
            SpannableString spannableString = EmojiSpanHelper.createSpannable(context, ((MessageBundle) messages.get(position)).note, (int) (32 * scale), (int) (32 * scale));
            holder.contentText.setText(spannableString);
            SpannableString spannableString2 = EmojiSpanHelper.createSpannable(context, ((MessageBundle) messages.get(position)).summary, (int) (32 * scale), (int) (32 * scale));
            holder.descText.setText(spannableString2);
            holder.contentImage.setVisibility(View.GONE);
        }
        if (((MessageBundle) messages.get(position)).type == MessageType.LIKE) {
            // 此类消息不显示关闭按钮
            holder.closeButton.setVisibility(View.GONE);
        } else {
            holder.closeButton.setVisibility(View.VISIBLE);
            // A new listener is made on each bind so the position matches this row, even when the
            // view is reused for another position.
            holder.closeButton.setOnClickListener(new RecommendClickListener(this, position));
        }
        bindAvatarClick(position);
        bindDetailClick(position);
        return convertView;
    }


    private void bindAvatarClick(int position) {
        // The body layout opens the sender's zone, not the detail screen.
        holder.contentLayout.setOnClickListener(new ZoneClickListener(this, position));
    }

    private void bindDetailClick(int position) {
        // The detail layout, essay_container_ll, opens the message detail screen.
        holder.detailLayout.setOnClickListener(new DetailClickListener(this, position));
    }

}
