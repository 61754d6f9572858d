/*
 * Reloads the visitor list from HistoryStore into the fragment. Once the fragment's adapter
 * exists, it also hands the new list to the adapter and updates the empty-state view.
 */
package com.syvivel.app.ui.visitor.fragment;

import com.syvivel.app.db.history.HistoryStore;

class RefreshRunnable implements Runnable {
    final VisitorReceiver receiver;

    RefreshRunnable(VisitorReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.fragment.visitors = HistoryStore.getInstance().listAll();
        if (this.receiver.fragment.adapter == null) {
            return; // no view yet: onCreateView hands this list to the adapter
        }
        this.receiver.fragment.adapter.setItems(this.receiver.fragment.visitors);
        this.receiver.fragment.updateEmptyState();
    }
}
