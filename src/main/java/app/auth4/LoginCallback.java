/*
 * Reports a login outcome: the authenticator on success, else an error.
 */
package app.auth4;

public interface LoginCallback {
    void onSuccess(SpotifyAuthenticator auth);

    void onFailure(Throwable error);
}
