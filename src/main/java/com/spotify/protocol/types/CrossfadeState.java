/*
 * Mutable pair of an enabled flag and a duration, written to JSON as "isEnabled" and "duration",
 * with value equality over both.
 */
package com.spotify.protocol.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CrossfadeState implements Item {

    /**
     * NON_NULL never drops this field or duration, since primitives cannot be null.
     */
    @JsonProperty("isEnabled")
    public boolean isEnabled;

    @JsonProperty("duration")
    public int duration;

    public CrossfadeState(boolean isEnabled, int duration) {
        this.isEnabled = isEnabled;
        this.duration = duration;
    }

    @Override public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CrossfadeState)) return false;

        CrossfadeState that = (CrossfadeState) obj;

        if (isEnabled != that.isEnabled) return false;
        return duration == that.duration;
    }

    /**
     * The fields are public and mutable, so changing one after the object is stored in a hash set
     * or used as a map key alters this hash; enabled true with duration 5 gives 31 × 1 + 5 = 36.
     */
    @Override public int hashCode() {
        int result = (isEnabled ? 1 : 0);
        result = 31 * result + duration;
        return result;
    }

    @Override public String toString() {
        return "CrossfadeState{" + "isEnabled=" + isEnabled + ", duration=" + duration + '}';
    }
}
