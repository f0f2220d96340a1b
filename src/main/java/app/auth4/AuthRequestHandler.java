/*
 * Pairs a session service with a login callback as a subscription callback; it only stores both
 * references and adds no behaviour.
 */
package app.auth4;

import app.remote.SubscriptionManager;
import app.spotify.SessionService;

public final class AuthRequestHandler implements SubscriptionManager.SubscriptionCallback {
    public final LoginCallback callback;

    public final SessionService service;

    public AuthRequestHandler(
            SessionService service,
            LoginCallback callback) {
        this.service = service;
        this.callback = callback;
    }
}
