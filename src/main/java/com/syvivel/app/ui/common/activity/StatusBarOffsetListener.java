/*
 * On the first layout where the status bar can be measured, gives the drag image view the screen
 * width and the height below the bar.
 */
package com.syvivel.app.ui.common.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class StatusBarOffsetListener implements OnGlobalLayoutListener {

    final SingleImgActivity activity;

    StatusBarOffsetListener(SingleImgActivity activity) {
	this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
     */
    @Override
    public void onGlobalLayout() {
	// While statusBarHeight is 0 the measurement repeats on every layout. For example,
	// screenHeight 1920 and a frame top of 75 give a view height of 1845.
	if (activity.statusBarHeight == 0) {
	    Rect outRect = new Rect();
	    activity.getWindow().getDecorView()
		    .getWindowVisibleDisplayFrame(outRect);
	    activity.statusBarHeight = outRect.top;
	    activity.dragImageView.setScreenHeight(activity.screenHeight
		    - activity.statusBarHeight);
	    activity.dragImageView.setScreenWidth(activity.screenWidth);
	}
    }

}
