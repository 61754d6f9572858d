/*
 * Resolves the icon once, when the item is built, so the item holds the same Drawable from then
 * on.
 */
package com.syvivel.app.ui.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a PopupMenu: its text and the icon drawn left of it.
 */
public class IconItem {

	public final String text;
	public final Drawable icon;

	public IconItem(Context context, String text, int iconResId) {
		this.text = text;
		this.icon = context.getResources().getDrawable(iconResId);
	}
}
