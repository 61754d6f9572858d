/*
 * Clears text input on any touch of the view it is attached to. It hides the soft keyboard through
 * a helper and again through the activity's input method manager, then closes the emoji panel if
 * it is visible.
 */
package com.syvivel.app.ui.say.activity;

import android.view.MotionEvent;
import android.view.View;

import com.syvivel.lib.util.helper.NetworkUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final SayDetailActivity activity;

    HideKeyboardTouchListener(SayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        NetworkUtils.hideKeyboard(activity);
        if (activity.inputMethodManager.isActive()) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.emojiPanel.getWindowToken(), 0);
        }
        if (activity.emojiPanel.getVisibility() == View.VISIBLE) {
            activity.hidePanel();
        }
        // Returning false leaves the touch unconsumed, so the touched view still receives and
        // handles it as usual.
        return false;
    }
}
