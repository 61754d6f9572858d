/*
 * Grid adapter for one page of text emoticons. Each cell is a reused view whose TextView shows the
 * item's text, and TextEmojiPanel reads items back through getItem when a cell is tapped.
 */
package com.syvivel.app.ui.common.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvivel.R;

import java.util.List;

public class TextEmojiAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    /**
     * Fixed at construction from the list size.
     */
    private int count = 0;

    public TextEmojiAdapter(Context context, List items) {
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
        TextEmojiHolder holder;
        // Cells are inflated once and reused; the holder in the view's tag saves a findViewById on
        // each bind.
        if (convertView == null) {
            holder = new TextEmojiHolder(this);

            convertView = inflater.inflate(R.layout.text_emoji, null);
            holder.textView = (TextView) convertView.findViewById(R.id.emoji_item);

            convertView.setTag(holder);
        } else {
            holder = (TextEmojiHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(emoji.getText()))
            holder.textView.setText(emoji.getText());

        return convertView;
    }
}
