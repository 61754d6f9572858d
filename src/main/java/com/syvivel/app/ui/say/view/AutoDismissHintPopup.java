/*
 * Shows a full-width hint under an anchor view as a drop-down, then closes it by itself. The
 * constructor inflates the layout and runs setup before any show. showTimed displays the hint and
 * schedules a HintDismissTask to dismiss it.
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

public class AutoDismissHintPopup extends PopupWindow {


	public AutoDismissHintPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.say_hint_tips, null)
				, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setup();
	}

	private void setup() {
		setOutsideTouchable(true);
		setFocusable(true);
		// ColorDrawable(0) is a fully transparent background.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.AutoDismissHintPopupAnimation);
	}
	
	public void showTimed(View anchor){
		this.showAsDropDown(anchor);
		// The Handler binds to the calling thread's Looper, so call this on a thread that has one.
		// The task still fires after 1200 ms if the popup was already closed by a touch.
		new Handler().postDelayed(new HintDismissTask(this), 1200);
	}

}
