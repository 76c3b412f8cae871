/*
 * Declares the callbacks through which the audio player reports state changes, the start of online
 * play, a pause with its position, the end of online play and errors.
 */
package com.alnora.bhgy.happytour.utils;

/**
 * The audio player's events, as its listeners receive them.
 */
public class RingPlayer {
    public interface OnStateChangedListener {
        void onStateChanged(int state);

        void onStartOnlinePlay(String url);

        void onPauseEvent(String url, float percentage);

        void onOnlinePlayStop();

        void onError(int error);
    }
}
