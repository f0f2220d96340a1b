/*
 * Merges Android's ServiceConnection and ServiceCallbacks into one type for implementers.
 */
package app.spotify;

import android.content.ServiceConnection;

import app.remote.ServiceCallbacks;

public interface SpotifyServiceConnection extends ServiceConnection, ServiceCallbacks {

}
