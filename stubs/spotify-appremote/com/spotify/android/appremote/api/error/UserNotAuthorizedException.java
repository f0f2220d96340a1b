// Stand-in for the Spotify App Remote SDK's error UserNotAuthorizedException (not served here): the user did not authorise this client.
package com.spotify.android.appremote.api.error;

public class UserNotAuthorizedException extends Exception {
    public UserNotAuthorizedException() {
        super("The user did not authorize the app");
    }
}
