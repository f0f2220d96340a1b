/*
 * Holds the collaborators used to authenticate: a log sink, a token use case, a session store and
 * a subscription manager. The static block runs once per class load, building the shared default
 * ConnectionConfig and pointing RemoteLogging at a logger.
 */
package app.auth4;

import com.google.android.gms.internal.ads.de_2;
import com.google.android.gms.internal.measurement.w7_2;

import app.remote.LogSink;
import app.remote.RemoteLogging;
import app.remote.SubscriptionManager;
import app.session.SessionStore;
import app.spotify.ServiceHost;
import app.spotify.SessionService;
import app.spotify.SpotifyLogger;
import app.token.AuthTokenUseCase;

public final class SpotifyAuthenticator implements ConnectionSource {
    public static final ConnectionConfig defaultConfig;
    public static boolean initialized;
    public final LogSink logger;
    public final SubscriptionManager loginHandler;
    public final SessionStore sessionStore;
    public final AuthTokenUseCase tokenProvider;
    /**
     * Volatile, so a write from one thread is visible to reads on other threads.
     */
    public volatile boolean connected;

    public SpotifyAuthenticator(
            ServiceHost logger,
            AuthTokenUseCase tokenProvider,
            SessionStore sessionStore,
            SessionService loginHandler) {
        this.logger = logger;
        this.tokenProvider = tokenProvider;
        this.sessionStore = sessionStore;
        this.loginHandler = loginHandler;
    }

    static {
        defaultConfig = new ConnectionConfig(new de_2(),
                new w7_2());

        SpotifyLogger logger = new SpotifyLogger();

        // The normal and error channels are set to the same SpotifyLogger instance, so both kinds
        // of RemoteLogging output reach one logger.
        RemoteLogging.logger = logger;
        RemoteLogging.errorLogger = logger;
    }
}
