/*
 * Turns a subscription result into a login outcome by reading it as a UserStatus, logging its
 * logged-in flag, and calling the stored LoginCallback.
 */
package app.auth4;

import com.spotify.protocol.types.UserStatus;

import app.error.AuthException;
import app.remote.RemoteLogging;
import app.remote.ResultSubscriber;

public final class LoginResultCallback implements ResultSubscriber.ResultCallback {
    public final LoginCallback callback;
    public final SpotifyAuthenticator authenticator;

    public LoginResultCallback(LoginCallback callback, SpotifyAuthenticator authenticator) {
        this.callback = callback;
        this.authenticator = authenticator;
    }

    @Override
    public void onResult(Object data) {
        // The cast throws ClassCastException for any other result type, so this callback must only
        // be subscribed to user-status results.
        final UserStatus userStatus = (UserStatus) data;
        RemoteLogging.log(
                "LoggedIn:%s",
                userStatus.isLoggedIn());
        // A logged-out user yields an AuthException whose cause repeats the same message.
        if (userStatus.isLoggedIn())
            callback.onSuccess(authenticator);
        else
            callback.onFailure(
                    new AuthException(
                            "The user must go to the Spotify and log-in",
                            new Throwable("The user must go to the Spotify and log-in")));
    }
}
