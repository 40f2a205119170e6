package com.example.mehradsmarthome;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part that Android itself provides and Robolectric leaves out; nothing of the app is
 * replaced here.
 */
final class Host {
    private Host() {}

    /** Media info for every sound the app creates, so that MediaPlayer.create returns a player. */
    static void phone() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }
}
