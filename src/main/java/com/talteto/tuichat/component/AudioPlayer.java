package com.talteto.tuichat.component;

/**
 * Plays voice messages. The chat has none, so there is never anything to stop.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
    }
}
