/*
 * Immutable album value with a name and a URI, mapped to the JSON fields "name" and "uri";
 * equality, hashing and text form all use both fields and accept nulls.
 */
package com.spotify.protocol.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import pg.b_2;

/**
 * Unknown JSON properties are skipped by Jackson instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Album implements Item {

    @JsonProperty("name")
    @b_2("name")
    public final String name;

    @JsonProperty("uri")
    @b_2("uri")
    public final String uri;

    /**
     * Private no-argument constructor gives both fields null; it is reachable only through
     * reflection or from inside the class.
     */
    private Album() {
        this(null, null);
    }

    public Album(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Album)) return false;

        Album album = (Album) o;

        if (name != null ? !name.equals(album.name) : album.name != null) return false;
        return uri != null ? uri.equals(album.uri) : album.uri == null;
    }

    @Override public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "Album{"
                + "name='"
                + name
                + '\''
                + ", uri='"
                + uri
                + '\''
                + '}';
    }
}
