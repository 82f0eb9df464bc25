/*
 * Holds PlaybackState; the tests send Paused by its name() as the state of the broadcast.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

/**
 * Playback states that the audio service reports.
 */
public final class PlaybackStatuses {

    private PlaybackStatuses() {
    }

    public enum PlaybackState {
        Paused
    }
}
