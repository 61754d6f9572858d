/*
 * Shows the settings tips layout as a popup sized to match its parent in both directions, anchored
 * at the bottom centre of the window.
 */
package com.syvivel.app.ui.say.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvivel.app.R;

public class BottomPopup extends PopupWindow {

	public BottomPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.say_settings_tips, null)
				, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setup();
	}

	private void setup() {
		// Unlike the auto-dismiss popups, this one is not made focusable and has no timer.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.BottomPopupAnimation);
	}
	
	public void showAtBottom(View anchor){
		// The anchor only supplies the window. The position comes from the gravity, with zero x
		// and y offsets.
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
	}

}
