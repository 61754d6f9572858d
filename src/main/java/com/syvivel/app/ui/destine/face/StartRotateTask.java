/*
 * Posted 800 ms after each MapFragment response to stop the refresh button's spinning animation.
 */
package com.syvivel.app.ui.destine.face;

final class StartRotateTask implements Runnable {
    final MapFragment mapFragment;

    StartRotateTask(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void run() {
        mapFragment.refreshButton.stopRotation();
    }
}
