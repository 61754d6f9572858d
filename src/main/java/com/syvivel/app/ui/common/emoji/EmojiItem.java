/*
 * A plain mutable pair of a drawable resource id and a text, used as one grid cell; an unset id is
 * zero and unset text is null.
 */
package com.syvivel.app.ui.common.emoji;

public class EmojiItem {
    private int resId;
    private String text;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
