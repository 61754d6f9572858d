/*
 * Touch handler for ConnectMeActivity that checks connectivity, hides the soft keyboard and closes
 * the emoji panel. It returns false, so the touched view still handles the event itself.
 */
package com.syvivel.app.ui.message.activity;

import android.view.MotionEvent;
import android.view.View;

import com.syvivel.lib.util.helper.NetworkUtils;

class ConnectTouchListener implements View.OnTouchListener
{
	final ConnectMeActivity activity;

	ConnectTouchListener(final ConnectMeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		NetworkUtils.checkNetwork(this.activity);
		if (this.activity.inputMethodManager.isActive())
		{
			// The emoji panel's window token is used to hide the keyboard, since it belongs to the
			// activity's window.
			this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.emojiPanel.getWindowToken(), 0);
		}
		if (this.activity.emojiPanel.getVisibility() == View.VISIBLE)
		{
			this.activity.hidePanel();
		}
		return false;
	}
}
