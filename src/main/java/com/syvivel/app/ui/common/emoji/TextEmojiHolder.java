/*
 * View holder that caches a grid cell's TextView for TextEmojiAdapter; it is stored in the cell's
 * tag and keeps a reference to its adapter.
 */
package com.syvivel.app.ui.common.emoji;

import android.widget.TextView;

class TextEmojiHolder {
    public TextView textView;

    final TextEmojiAdapter adapter;

    TextEmojiHolder(TextEmojiAdapter adapter) {
        this.adapter = adapter;
    }
}
