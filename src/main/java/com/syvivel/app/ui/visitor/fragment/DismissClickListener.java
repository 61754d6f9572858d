/*
 * Dismisses the fragment's dialog on click; the fragment attaches it to the dialog's
 * cancel-labelled button.
 */
package com.syvivel.app.ui.visitor.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final VisitorFragment fragment;

    DismissClickListener(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialog.dismiss();
    }
}
