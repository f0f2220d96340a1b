// Stand-in for the Spotify App Remote SDK's entry point (not served here). No Spotify app is on this
// machine: isSpotifyInstalled is false and connect fails with CouldNotFindSpotifyApp, unless a test's
// own call sets spotifyInstalled. Then connect hands the listener a connected remote on the main
// thread; its user can play on demand (a Premium account) only if a test's own call sets premium.
// The remote plays no audio: its player keeps the state (track, paused, position) and reports it.
package com.spotify.android.appremote.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.spotify.android.appremote.api.error.CouldNotFindSpotifyApp;

public class SpotifyAppRemote {
    public static volatile boolean spotifyInstalled = false;
    public static volatile boolean premium = false;
    private static volatile boolean debugMode = false;

    private final PlayerApi playerApi = new PlayerApi();
    private final UserApi userApi = new UserApi(premium);
    private volatile boolean connected = true;

    private SpotifyAppRemote() {
    }

    /** In debug mode the outcome of each connection is logged. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isSpotifyInstalled(Context context) {
        return spotifyInstalled;
    }

    public static void connect(Context context, ConnectionParams params, Connector.ConnectionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (debugMode) Log.d("SpotifyAppRemote", spotifyInstalled ? "connected" : "Spotify not installed");
            if (!spotifyInstalled) {
                listener.onFailure(new CouldNotFindSpotifyApp());
            } else {
                listener.onConnected(new SpotifyAppRemote());
            }
        });
    }

    /** Disconnects a connected remote; a null or already disconnected one is left as it is. */
    public static void disconnect(SpotifyAppRemote remote) {
        if (remote != null && remote.connected) {
            remote.connected = false;
            remote.playerApi.cancelSubscriptions();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public PlayerApi getPlayerApi() {
        return playerApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }
}
