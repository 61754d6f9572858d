/*
 * Handles the VIP dialog's close button by dismissing the owner's dialog, which back and outside
 * touches cannot cancel.
 */
package com.syvivel.app.ui.destine.View;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ZoneFrameLayout owner;

    CloseClickListener(ZoneFrameLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
