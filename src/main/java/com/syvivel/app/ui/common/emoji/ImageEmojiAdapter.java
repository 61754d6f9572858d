/*
 * Grid adapter for one page of image emoji. It binds each EmojiItem to a reused cell holding an
 * ImageView, showing either the delete icon, a blank for items without text, or the item's
 * drawable. ImageEmojiPanel reads items back through getItem on a click.
 */
package com.syvivel.app.ui.common.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvivel.R;

import java.util.List;

public class ImageEmojiAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor, so later changes to the list's size are not reflected.
     */
    private int count = 0;

    public ImageEmojiAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;

        this.count = items.size();
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiItem emoji = (EmojiItem) items.get(position);
        ImageEmojiHolder holder;

        // Cells are inflated once and reused; the holder stored in the view's tag avoids a
        // findViewById on each bind.
        if (convertView == null) {
            holder = new ImageEmojiHolder(this);

            convertView = inflater.inflate(R.layout.image_emoji, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.emoji_item);

            convertView.setTag(holder);
        } else {
            holder = (ImageEmojiHolder) convertView.getTag();
        }

        // The delete item is checked first because it has no text. Padding items get a null image
        // so that a reused cell shows nothing.
        if (emoji.getResId() == R.drawable.emoji_del) {
            convertView.setBackgroundDrawable(null);
            holder.imageView.setImageResource(emoji.getResId());
        } else if (TextUtils.isEmpty(emoji.getText())) {
            convertView.setBackgroundDrawable(null);
            holder.imageView.setImageDrawable(null);
        } else {
            // The item is also placed in the image view's tag.
            holder.imageView.setTag(emoji);
            holder.imageView.setImageResource(emoji.getResId());
        }

        return convertView;
    }
}
