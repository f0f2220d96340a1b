/*
 * Sends log calls to Android's Log under one tag, formatting each message with String.format and
 * its arguments. Debug output and assertion failures act only while
 * SpotifyAuthenticator.initialized is set, and errors are logged regardless of that flag. The
 * shorter debug and error methods forward to their cause-taking versions with a null cause.
 */
package app.spotify;

import android.util.Log;

import app.auth4.SpotifyAuthenticator;
import app.errors.ErrorDetails;
import app.remote.RemoteLogging;

public final class SpotifyLogger implements RemoteLogging.LogSink, RemoteLogging.AssertSink {

    private static final String LOG_TAG = "SPOTIFY_APP_REMOTE";

    @Override
    public final void debug(String message, Object... args) {
        debugWithCause(message, null, args);
    }

    @Override
    public final void errorWithCause(String message, ErrorDetails errorDetails, Object... args) {
        Log.e(LOG_TAG, String.format(message, args), errorDetails);
    }


    @Override
    public final void error(String message, Object... args) {
        errorWithCause(message, null, args);
    }

    @Override
    public final void debugWithCause(String message, Throwable throwable, Object... args) {
        if (SpotifyAuthenticator.initialized) {
            Log.d(LOG_TAG, String.format(message, args), throwable);
        }
    }

    @Override
    public final void assertFailed(String message) {
        if (SpotifyAuthenticator.initialized) {
            // When the flag is false, a failed assertion is ignored and execution continues.
            throw new AssertionError(message);
        }
    }



}
