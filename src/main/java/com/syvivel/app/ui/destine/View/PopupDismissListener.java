/*
 * On each dismissal of the popup, it passes the current selections and the changed flag to the
 * popup's listener, if one is set, and then clears changed.
 */
package com.syvivel.app.ui.destine.View;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SortFilterPopup owner;

    PopupDismissListener(SortFilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {

        if (owner.listener != null) {
            owner.listener.onFilterChanged(owner.selectedSort, owner.selectedRange, owner.changed);
            owner.changed = false;
        }

    }
}
