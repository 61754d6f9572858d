/*
 * Releases the wrapped MediaPlayer as soon as its playback completes, so a finished sound frees
 * its resources.
 */
package com.syvivel.lib.util.helper;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MediaPlayer player;

    ReleaseOnCompletionListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.release();
    }
}
