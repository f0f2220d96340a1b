// Stand-in for the Spotify App Remote SDK's user capabilities (not served here): whether the user may
// play any track on demand.
package com.spotify.protocol.types;

public class Capabilities {
    public final boolean canPlayOnDemand;

    public Capabilities(boolean canPlayOnDemand) {
        this.canPlayOnDemand = canPlayOnDemand;
    }
}
