/*
 * Items are gathered first. Each show builds a new ListView, adapter and focusable PopupWindow
 * over the current items, and a tap dismisses the window before telling the listener.
 */
package com.syvivel.app.ui.common.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvivel.app.ui.common.adapter.IconAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of icon entries shown under an anchor view.
 */
public class PopupMenu {

	private final List<IconItem> items = new ArrayList<IconItem>();
	private PopupWindow window;
	private PopupItemListener listener;
	/**
	 * -2 is the layout value for wrapping content.
	 */
	private int width = -2;
	private int gravity;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void clearItems() {
		items.clear();
	}

	public void addItem(IconItem item) {
		items.add(item);
	}

	public void setItemListener(PopupItemListener listener) {
		this.listener = listener;
	}

	public boolean isShowing() {
		return window != null && window.isShowing();
	}

	public void dismiss() {
		if (window != null) {
			window.dismiss();
		}
	}

	public void show(View anchor) {
		ListView list = new ListView(anchor.getContext());
		IconAdapter adapter = new IconAdapter(anchor.getContext());
		adapter.setItems(items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null) {
					listener.onItemSelected(position, items.get(position).text);
				}
			}
		});
		window = new PopupWindow(list, width, -2, true);
		// With a background set and outside touch enabled, a touch outside the window dismisses
		// it.
		window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		window.setOutsideTouchable(true);
		// With gravity 1 the list is centred under the anchor: a 300 pixel anchor and a 200 pixel
		// width give an x offset of 50. With the wrap-content width of -2, the offset is half the
		// anchor's width.
		window.showAsDropDown(anchor, gravity == 1 ? (anchor.getWidth() - Math.max(width, 0)) / 2 : 0, 0);
	}
}
