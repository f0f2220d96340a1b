/*
 * Reports connection state by reading the wrapped authenticator's connected flag. Error lookups
 * return a newly constructed ConnectionError on every call.
 */
package app.spotify;

import app.auth4.ConnectionSource;
import app.auth4.SpotifyAuthenticator;
import app.connection.ConnectionError;

public final class ConnectionStatus implements StatusChecker.StatusSource {
    public final ConnectionSource connection;

    public ConnectionStatus(SpotifyAuthenticator connection) {
        this.connection = connection;
    }

    @Override
    public final ConnectionError getError() {
        return new ConnectionError();
    }

    @Override
    public final boolean isConnected() {
        // The cast holds because the constructor accepts only a SpotifyAuthenticator.
        return ((SpotifyAuthenticator) connection).connected;
    }
}
