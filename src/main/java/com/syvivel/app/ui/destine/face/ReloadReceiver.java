/*
 * Reacts to the search-settings broadcast that FaceFragment registers for. It empties the shared
 * card list, binds the emptied adapter to the swipe view again and fetches a fresh batch. When the
 * list is already empty, or the adapter doesn't exist yet, nothing is fetched.
 */
package com.syvivel.app.ui.destine.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {

    final FaceFragment fragment;

    ReloadReceiver(FaceFragment frag) {
        fragment = frag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.cards != null && fragment.cards.size() > 0) {
            fragment.cards.clear();
            if (fragment.cardAdapter != null) {
                fragment.cardAdapter.setItems(fragment.cards);
                if (fragment.swipeView != null) {
                    // Setting the adapter again and requesting layout makes the swipe view drop
                    // the cards it was showing.
                    fragment.swipeView.setAdapter(fragment.cardAdapter);
                    fragment.swipeView.requestLayout();
                }
                fragment.fetchCards();
            }
        }
    }
}
