/*
 * Immutable artist value holding a name and a URI, read from or written to the JSON keys "name"
 * and "uri"; either may be null.
 */
package com.spotify.protocol.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import pg.b_2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Artist implements Item {

    @JsonProperty("name")
    @b_2("name")
    public final String name;

    @JsonProperty("uri")
    @b_2("uri")
    public final String uri;

    private Artist() {
        this(null, null);
    }

    public Artist(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    /**
     * Two artists are equal when name and uri each match or are both null; instanceof lets a
     * subclass instance compare equal too.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Artist)) return false;

        Artist artist = (Artist) o;

        if (name != null ? !name.equals(artist.name) : artist.name != null) return false;
        return uri != null ? uri.equals(artist.uri) : artist.uri == null;
    }

    /**
     * Same 31-based mix of the two fields that equals compares: name "a" with a null uri gives 31
     * × 97 + 0 = 3007.
     */
    @Override public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Artist{"
                + "name='"
                + name
                + '\''
                + ", uri='"
                + uri
                + '\''
                + '}';
    }
}
