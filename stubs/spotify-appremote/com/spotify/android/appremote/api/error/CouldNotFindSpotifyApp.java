// Stand-in for the Spotify App Remote SDK's error CouldNotFindSpotifyApp (not served here): the Spotify app is not installed.
package com.spotify.android.appremote.api.error;

public class CouldNotFindSpotifyApp extends Exception {
    public CouldNotFindSpotifyApp() {
        super("Could not find the Spotify app");
    }
}
