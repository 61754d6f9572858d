/*
 * Click handler bound per row that reports the row position to the adapter's ChatActionListener as
 * an avatar click, and does nothing when no listener is set.
 */
package com.syvivel.app.ui.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvivel.app.R;
import com.syvivel.app.db.photo.PhotoDao;
import com.syvivel.app.db.model.message.XmppMsgInfo;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.ui.common.emoji.EmojiSpanHelper;
import com.syvivel.app.ui.message.view.MessageListener;
import com.syvivel.lib.util.helper.BitmapCache;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so AvatarClickListener and ResendClickListener can read it at click time;
	 * null means those taps are ignored.
	 */
	ChatActionListener actionListener=null;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions = null;
	private AvatarImageListener avatarLoadListener = null;
	Context context=null;
	/**
	 * Raw list of XmppMsgInfo, read by position here and by the item click listeners; setMessages
	 * replaces it as a whole and holds the given list rather than a copy.
	 */
	List messages;
	/**
	 * A value of 3 makes incoming avatars show the group drawable instead of loading info.picture.
	 */
	private long chatType = 0;
	private float scale = 1;
	MessageListener messageActionListener;
	/**
	 * Soft references keyed by image URL, consulted only for the local user's image messages. An
	 * entry whose bitmap has been reclaimed is removed when it is looked up.
	 */
	protected HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	public ChatMessageAdapter(Context context) {
		this.context = context;

		inflater = LayoutInflater.from(context);
		avatarLoadListener = new AvatarImageListener(this);
		// Avatar options: a placeholder for loading, for an empty URI and for failure, memory and
		// disk caching, and RGB_565 decoding. resetViewBeforeLoading is set so a recycled row does
		// not keep the previous avatar while loading.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.irc_avatar_treasure_bg)
				.showImageForEmptyUri(R.drawable.irc_avatar_treasure_bg)
				.showImageOnFail(R.drawable.irc_avatar_treasure_bg).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		ScreenUtil.resetDensity(context);
		// Example: a screenWidth of 720 gives 720 / 540 ≈ 1.33, so 32-pixel emoji become 42 pixels
		// after the int cast.
		scale =(float)( (double)ScreenUtil.screenWidth * 1.0 / 540.0);
	}

	public void setMessages(List messages, long type) {
		this.messages = messages;
		chatType = type;
		notifyDataSetChanged();
	}

	public void setActionListener(ChatActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		if (messages == null || messages.size() == 0) {
			return 0;
		} else {
			return messages.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (messages == null || messages.size() == 0) {
			return null;
		} else
			return (XmppMsgInfo) messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Type 0 is for messages whose sender differs from the local user's id. MePrefs must hold a user
	 * with an owner, or this throws.
	 */
	@Override
	public int getItemViewType(int position) {
		boolean isComeMsg = isFromOther((XmppMsgInfo) messages.get(position));
		if (isComeMsg)
			return 0;
		else
			return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The side decided here chooses the layout inflated below and drives every bind step.
		XmppMsgInfo info = (XmppMsgInfo) messages.get(position);
		boolean isFromOther = isFromOther(info);

		// view
		View view = convertView;

		// holder
		ListViewHolder holder = null;
		if (view == null) {
			
			// Incoming messages use irc_message_list_item and the user's own use
			// irc_message_list_item_right; the view type split keeps recycling consistent with
			// this choice.
			if (isFromOther)
				view = inflater
						.inflate(R.layout.irc_message_list_item, null);
			else
				view = inflater.inflate(
						R.layout.irc_message_list_item_right, null);
			holder = new ListViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ListViewHolder) view.getTag();
		}
		
		// show date
		if (position == 0) {
			// The first row always carries a date header.
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(
					DeviceUtil.formatChatTime(context, info.crtime));
		} else {
            // A header is hidden only when the previous message is from the same side and on the
            // same day. For example, two consecutive incoming messages on one day show one header,
            // while a reply from the other side always shows a new one.
            boolean lastOne = isFromOther(
            		(XmppMsgInfo) messages.get(position - 1));
            if (isFromOther == lastOne) {
                String lastStamp = ((XmppMsgInfo) messages.get(position - 1))
                		.crtime;
                if (DeviceUtil.isSameDay(lastStamp, info.crtime))
                    holder.title.setVisibility(View.GONE);
                else {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(
                    		DeviceUtil.formatChatTime(context, info.crtime));
                }
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(
                		DeviceUtil.formatChatTime(context, info.crtime));
            }
        }

		// bind content
		bindContent(position, info, isFromOther, holder);

		// bind sender avatar
		bindAvatar(position, info, isFromOther, holder);

		// bind send status
		bindSendStatus(position, info, isFromOther, holder);
		
		// New listeners are created on every bind so each one captures the current position of
		// this possibly recycled row.
		holder.container.setOnClickListener(
				new ItemClickListener(ChatMessageAdapter.this, position));
		
		holder.container.setOnLongClickListener(
				new ItemLongClickListener(ChatMessageAdapter.this, position));
		
		return view;
	}

	/**
	 * Type 1 is rendered as text with emoji spans in holder.time; any other non-null type treats
	 * info.content as an image URL. A null message or type returns before the row is touched.
	 */
	private void bindContent(int position, XmppMsgInfo info, boolean isComing,
			ListViewHolder holder) {

		if (info == null || info.type == null) {
			return;
		}

		if (info.type == 1) {
			
			// Emoji are sized 32 × scale pixels in both dimensions.
			SpannableString spannable = 
					EmojiSpanHelper.createSpannable(context, info.content, 
					(int)(32 * scale), (int)(32 * scale));
			
			holder.time.setText(spannable);
			holder.contentImage.setVisibility(View.GONE);

			if (isComing) {

				holder.container
						.setBackgroundResource(R.drawable.irc_message_item_to_bg);
			} else {

				holder.container
						.setBackgroundResource(R.drawable.irc_message_item_to_right_bg);
			}
			
			holder.time.setVisibility(View.VISIBLE);
		} else {
			holder.contentImage.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.GONE);
			// The tag must be set before loadBubbleImage, which reads the URL back from it on the
			// asynchronous path.
			holder.contentImage.setTag(new PictureTag(info.content));

			// Clears the text bubble background; drawBubbleMask sets the mask background once the
			// image is drawn.
			holder.container.setBackgroundResource(0);

			loadBubbleImage(holder.container, holder.contentImage,
					info.content, getSideIndex(isComing), isComing);
		}
	}
	
	public void setMessageActionListener(MessageListener messageActionListener) {
		this.messageActionListener = messageActionListener;
	}
	
	/**
	 * Only the local user's messages show a status. sendType 0 shows the progress indicator, 1
	 * hides both controls, and 2 shows the close button wired to resend this position; other
	 * values change nothing.
	 */
	private void bindSendStatus(int position, XmppMsgInfo info,
			boolean isComing, ListViewHolder holder) {
		if (!isComing) {
			
			if (info.sendType == 0) {
				holder.progress.setVisibility(View.VISIBLE);
				holder.closeButton.setVisibility(View.GONE);

			} else if (info.sendType == 1) {
				holder.progress.setVisibility(View.GONE);
				holder.closeButton.setVisibility(View.GONE);
			} else if (info.sendType == 2) {

				holder.progress.setVisibility(View.GONE);
				holder.closeButton.setVisibility(View.VISIBLE);
				holder.closeButton.setOnClickListener(
						new ResendClickListener(ChatMessageAdapter.this, position));
			}
		}
	}

	/**
	 * Maps incoming messages to 0 and the user's own to 1, the value loadBubbleImage tests as
	 * isMe.
	 */
	private int getSideIndex(boolean isComing) {
		return isComing ? 0 : 1;
	}

	/**
	 * Compares userid with the local owner id, as getItemViewType does. Requires a
	 * non-null owner.
	 */
	private boolean isFromOther(XmppMsgInfo info) {
		return !MiscUtils.isEqual(info.userid, 
				String.valueOf(MePrefs.getInstance().getMe().owner.userId));
	}

	private void bindAvatar(int position, XmppMsgInfo info,
			boolean isComing, ListViewHolder holder) {

		if (isComing) {

			// Requires a non-null owner. Only "m" selects the male drawable; any other value
			// selects the other one.
			if (MiscUtils.isEqual(info.userid, "10000")) {

				holder.avatar.setBackgroundResource(0);
				holder.avatar.setPadding(0, 0, 0, 0);

				Me me = MePrefs.getInstance().getMe();

				if (MiscUtils.isEqual(me.owner.sex, "m")) {
					holder.avatar
							.setImageResource(R.drawable.wechat_right_avatar_m);
				} else {
					holder.avatar
							.setImageResource(R.drawable.wechat_right_avatar);
				}

			} else {
				holder.avatar
						.setOnClickListener(new AvatarClickListener(this, position));
				// For chatType 3 the bundled group drawable is shown and no URL is loaded.
				if (chatType == 3) {
					holder.avatar
							.setImageResource(R.drawable.irc_default_group);
				} else {
					ImageLoader.getInstance().displayImage(info.picture,
							holder.avatar, displayOptions, avatarLoadListener);
				}
			}
		} else {

			Me me = MePrefs.getInstance().getMe();

			// Returns without setting an avatar when no owner is stored.
			if (me == null || me.owner == null) {
				return;
			}

			User userInfo = me.owner;

			List photos = PhotoDao.getInstance().queryByParent(
					userInfo.userId);

			// Only the first photo is shown; with none, the avatar view is not updated here.
			if (photos != null && photos.size() > 0) {
				Photo portrait = (Photo) photos.get(0);

				ImageLoader.getInstance().displayImage(portrait.thumbUrl,
						holder.avatar, displayOptions, avatarLoadListener);
			}
		}
	}

	/**
	 * An isMe of 1 takes the synchronous path: the soft-reference cache, then BitmapCache.load,
	 * with the mask drawn at once. Any other value hands the load to ImageLoader.
	 */
	public void loadBubbleImage(LinearLayout container, ImageView imageView,
			String url, int isMe, boolean comingMsg) {

		imageView.setVisibility(View.VISIBLE);

		if (isMe == 1) {

			Bitmap bitmap = null;

			SoftReference<Bitmap> softRef = bitmapCache.get(url);

			// A cleared reference means the bitmap was reclaimed, so the stale entry is removed
			// and the BitmapCache path below is taken.
			if (softRef != null) {
				bitmap = softRef.get();

				if (bitmap == null) {
					bitmapCache.remove(url);
				}
			}

			if (bitmap != null) {

				// draw background
				Bitmap bgBmp = null;
				// comingMsg picks irc_message_item_to_mask and otherwise the right-hand mask; the
				// mask's size becomes the output bitmap's size.
				if (comingMsg) {
					bgBmp = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.irc_message_item_to_mask);
				} else {
					bgBmp = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.irc_message_item_to_right_mask);
				}

				drawBubbleMask(container, imageView, bgBmp,
						BitmapUtils.scaleToFit(bitmap, bgBmp), comingMsg);
			} else {

				// BitmapCache returns the bitmap directly, so the mask is drawn within this same
				// call.
				Bitmap bmp = BitmapCache.getInstance().load(url);

				Bitmap bgBmp = null;
				if (comingMsg) {
					bgBmp = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.irc_message_item_to_mask);
				} else {
					bgBmp = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.irc_message_item_to_right_mask);
				}

				drawBubbleMask(container, imageView, bgBmp,
						BitmapUtils.scaleToFit(bmp, bgBmp), comingMsg);
			}
		} else {
			// The URL comes from the PictureTag set in bindContent, not from the url parameter.
			// Each request gets its own listener carrying this row's side and container.
			ImageLoader.getInstance().displayImage(
					((PictureTag) imageView.getTag()).url,
					imageView,
					displayOptions,
					new ChatBubbleImageListener(this, comingMsg, container),
					null);
		}
	}

	/**
	 * Composes the image into the mask shape. A transparent ARGB_8888 bitmap the size of bgBmp
	 * receives the mask, then the scaled image with SRC_ATOP, which paints image pixels only where
	 * the mask is already opaque and keeps the mask's alpha. bgBmp must be non-null. The container
	 * gets one-pixel padding and the same mask drawable as its background, so that background
	 * shows in a one-pixel margin around the image.
	 */
	void drawBubbleMask(LinearLayout container, ImageView imageView,
			Bitmap bgBmp, Bitmap scaledBmp, boolean comingMsg) {
		Bitmap newBitmap = Bitmap.createBitmap(bgBmp.getWidth(),
				bgBmp.getHeight(), Bitmap.Config.ARGB_8888);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

		Canvas canvas = new Canvas(newBitmap);

		canvas.drawBitmap(bgBmp, 0, 0, null);
		// Order matters here: SRC_ATOP takes its alpha from what is already on the canvas, so
		// without the mask drawn first nothing of the image would show.
		canvas.drawBitmap(scaledBmp, 0, 0, paint);

		container.setPadding(1, 1, 1, 1);
		imageView.setImageBitmap(newBitmap);
		if (comingMsg)
			container
					.setBackgroundResource(R.drawable.irc_message_item_to_mask);
		else
			container
					.setBackgroundResource(R.drawable.irc_message_item_to_right_mask);
	}

}
