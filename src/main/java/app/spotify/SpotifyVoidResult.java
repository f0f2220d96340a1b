/*
 * Fixes SpotifyResult's type parameter to Void, for results that carry no value.
 */
package app.spotify;

import app.remote.SpotifyResult;

public final class SpotifyVoidResult extends SpotifyResult<Void> {
}
