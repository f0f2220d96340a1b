// Stand-in for the Spotify App Remote SDK's track (not served here): its Spotify URI and duration in
// milliseconds.
package com.spotify.protocol.types;

public class Track {
    public final String uri;
    public final long duration;

    public Track(String uri, long duration) {
        this.uri = uri;
        this.duration = duration;
    }
}
