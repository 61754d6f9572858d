/*
 * Touch handler for the chat screen that first checks connectivity and then collapses every input
 * surface: the emoji panel, the soft keyboard and the bottom menu. It returns false, so the
 * touched view still gets the event for its own scrolling or clicks.
 */
package com.syvivel.app.ui.message.activity;

import android.view.MotionEvent;
import android.view.View;

import com.syvivel.lib.util.helper.NetworkUtils;

class ChatTouchListener implements View.OnTouchListener
{
	final ChatActivity activity;

	ChatTouchListener(final ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		NetworkUtils.checkNetwork(this.activity);
		if (this.activity.emojiPanel.getVisibility() == View.VISIBLE)
		{
			this.activity.hidePanels();
		}
		if (this.activity.inputMethodManager.isActive())
		{
			// The decor view supplies the window token that the keyboard is hidden from. isActive
			// reports that the input method is active, not that the keyboard is visible.
			this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.decorView.getWindowToken(), 0);
		}
		if (this.activity.emojiPanel.getVisibility() == View.VISIBLE)
		{
			this.activity.hidePanels();
		}
		// bottomMenu can be null, so it is checked before its visibility is read.
		if ((this.activity.bottomMenu != null) && (this.activity.bottomMenu.getVisibility() == View.VISIBLE))
		{
			this.activity.bottomMenu.setVisibility(View.GONE);
		}
		return false;
	}
}
