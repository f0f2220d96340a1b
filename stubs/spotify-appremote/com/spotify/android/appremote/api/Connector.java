// Stand-in for the Spotify App Remote SDK's connector (not served here): the listener that connect
// reports to.
package com.spotify.android.appremote.api;

public interface Connector {
    interface ConnectionListener {
        void onConnected(SpotifyAppRemote spotifyAppRemote);

        void onFailure(Throwable error);
    }
}
