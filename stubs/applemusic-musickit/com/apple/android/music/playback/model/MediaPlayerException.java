// Stand-in for Apple MusicKit for Android's playback model (not served here): why the player could
// not play.
package com.apple.android.music.playback.model;

public final class MediaPlayerException extends Exception {
    public MediaPlayerException(String message) {
        super(message);
    }
}
