// Stand-in for the Spotify App Remote SDK's error NotLoggedInException (not served here): the user is not logged in to the Spotify app.
package com.spotify.android.appremote.api.error;

public class NotLoggedInException extends Exception {
    public NotLoggedInException() {
        super("The user must go to the Spotify and log-in");
    }
}
