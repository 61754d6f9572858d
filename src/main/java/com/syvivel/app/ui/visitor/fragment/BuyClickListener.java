/*
 * Handles the dialog's buy button: it dismisses the fragment's dialog, then opens BuyActivity from
 * the fragment's activity.
 */
package com.syvivel.app.ui.visitor.fragment;

import android.content.Intent;
import android.view.View;

import com.syvivel.app.R;
import com.syvivel.app.ui.vip.activity.BuyActivity;

class BuyClickListener implements View.OnClickListener {
    final VisitorFragment fragment;

    BuyClickListener(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialog.dismiss();
        this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), BuyActivity.class));
        // Called right after startActivity so the left-push animation applies to that transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
