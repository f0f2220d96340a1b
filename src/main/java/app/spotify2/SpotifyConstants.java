/*
 * Holds one shared Empty protocol value for callers to reuse.
 */
package app.spotify2;

import com.spotify.protocol.types.Empty;

public final class SpotifyConstants {
    public static final Empty EMPTY = new Empty();
}
