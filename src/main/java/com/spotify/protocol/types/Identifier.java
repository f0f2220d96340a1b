/*
 * Immutable wrapper for one string read from and written to the JSON key "id", equal and hashed by
 * that string alone.
 */
package com.spotify.protocol.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import pg.b_2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Identifier implements Item {

    @JsonProperty("id")
    @b_2("id")
    public final String id;

    /**
     * Private no-argument form leaves id null.
     */
    private Identifier() {
        this(null);
    }

    public Identifier(String id) {
        this.id = id;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Identifier)) return false;

        Identifier that = (Identifier) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    /**
     * A null id hashes to 0, matching equals, where two null ids compare equal.
     */
    @Override public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Identifier{" + "id='" + id + '\'' + '}';
    }
}
