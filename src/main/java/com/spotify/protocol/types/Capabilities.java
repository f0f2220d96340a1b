/*
 * Immutable wrapper for one boolean bound to the JSON key "can_play_on_demand"; unknown JSON keys
 * are ignored when reading.
 */
package com.spotify.protocol.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import pg.b_2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Capabilities implements Item {

    @JsonProperty("can_play_on_demand")
    @b_2("can_play_on_demand")
    public final boolean canPlayOnDemand;

    /**
     * Private no-argument form defaults the flag to false.
     */
    private Capabilities() {
        this(false);
    }

    public Capabilities(boolean canPlayOnDemand) {
        this.canPlayOnDemand = canPlayOnDemand;
    }

    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof Capabilities)) return false;

        final Capabilities that = (Capabilities) o;

        return canPlayOnDemand == that.canPlayOnDemand;
    }

    @Override public int hashCode() {
        // True hashes to 1 and false to 0, which keeps equal objects at equal hashes because
        // equals compares only this flag.
        return canPlayOnDemand ? 1 : 0;
    }

    @Override public String toString() {
        return "Capabilities{"
                + "canPlayOnDemand="
                + canPlayOnDemand
                + '}';
    }
}
