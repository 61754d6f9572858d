/*
 * View holder that caches a grid cell's ImageView for ImageEmojiAdapter; it is stored in the
 * cell's tag and keeps a reference to its adapter.
 */
package com.syvivel.app.ui.common.emoji;

import android.widget.ImageView;

class ImageEmojiHolder {
    public ImageView imageView;

    final ImageEmojiAdapter adapter;

    ImageEmojiHolder(ImageEmojiAdapter adapter) {
        this.adapter = adapter;
    }
}
