/*
 * Handles the VIP dialog's buy button: it dismisses the owner's dialog, starts BuyActivity from
 * the owner's context and sets a bottom-in, bottom-out transition.
 */
package com.syvivel.app.ui.destine.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvivel.app.R;
import com.syvivel.app.ui.vip.activity.BuyActivity;

class BuyClickListener implements View.OnClickListener {

    final ZoneFrameLayout owner;

    BuyClickListener(ZoneFrameLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();

        Context context = owner.getContext();
        Intent intent = new Intent(context, BuyActivity.class);
        context.startActivity(intent);

        // The cast requires the layout's context to be an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }
}
