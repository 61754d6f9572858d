/*
 * Routes a click on the view it is attached to into the crop activity's onBackPressed, so the
 * click acts exactly like the system back key.
 */
package com.syvivel.app.ui.common.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CropBackClickListener implements OnClickListener {

    final CropImageActivity activity;

    CropBackClickListener(CropImageActivity act) {
	activity = act;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
	activity.onBackPressed();
    }

}
