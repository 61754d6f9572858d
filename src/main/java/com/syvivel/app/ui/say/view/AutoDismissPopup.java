/*
 * Shows the anonymity tips layout at full width under an anchor view, and closes it by itself.
 * setup runs in the constructor before any show. showDropDown displays the tips and schedules a
 * PopupDismissTask.
 */
package com.syvivel.app.ui.say.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvivel.app.R;

public class AutoDismissPopup extends PopupWindow {

	public AutoDismissPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.say_anonymity_tips, null)
				, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setup();
	}

	private void setup() {
		setOutsideTouchable(true);
		setFocusable(true);
		// ColorDrawable(0) gives a fully transparent background.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.AutoDismissPopupAnimation);
	}
	
	public void showDropDown(View anchor){
		this.showAsDropDown(anchor);
		// The new Handler uses the calling thread's Looper. After 1200 ms the task calls dismiss,
		// even if the popup already closed.
		new Handler().postDelayed(new PopupDismissTask(this), 1200);
	}

}
