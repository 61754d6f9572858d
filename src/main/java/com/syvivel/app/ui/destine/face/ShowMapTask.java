/*
 * Posted by MapFragment.onMapLoaded. It shows the refresh button and the avatar overlay, then
 * loads the first results.
 */
package com.syvivel.app.ui.destine.face;

import android.view.View;

final class ShowMapTask implements Runnable {
    final MapFragment mapFragment;

    ShowMapTask(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        mapFragment.refreshButton.setVisibility(View.VISIBLE);
        mapFragment.bezierView.setVisibility(View.VISIBLE);
        mapFragment.reloadDestines();
    }
}
