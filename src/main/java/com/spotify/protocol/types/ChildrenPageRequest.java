/*
 * Immutable request holding parent_id, limit and offset, bound to JSON keys of those names, with
 * value equality over all three fields.
 */
package com.spotify.protocol.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import pg.b_2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChildrenPageRequest implements Item {

    @JsonProperty("parent_id")
    @b_2("parent_id")
    public final String parentId;

    @JsonProperty("limit")
    @b_2("limit")
    public final int limit;

    @JsonProperty("offset")
    @b_2("offset")
    public final int offset;

    private ChildrenPageRequest() {
        this(null, 0, 0);
    }

    /**
     * Values are stored as given with no range checks, so a zero or negative limit or offset
     * passes through unchanged.
     */
    public ChildrenPageRequest(String parentId, int limit, int offset) {

        this.parentId = parentId;
        this.limit = limit;
        this.offset = offset;

    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChildrenPageRequest)) return false;

        ChildrenPageRequest that = (ChildrenPageRequest) o;

        // The cheap int comparisons run before the string check.
        if (limit != that.limit) return false;
        if (offset != that.offset) return false;
        return parentId != null ? parentId.equals(that.parentId) : that.parentId == null;
    }

    /**
     * Example: parentId null, limit 20 and offset 40 give 0, then 31 × 0 + 20 = 20, then 31 × 20 +
     * 40 = 660; int overflow simply wraps.
     */
    @Override public int hashCode() {
        int result = parentId != null ? parentId.hashCode() : 0;
        result = 31 * result + limit;
        result = 31 * result + offset;
        return result;
    }

    @Override public String toString() {
        return "ChildrenPageRequest{"
                + "parentId='"
                + parentId
                + '\''
                + ", limit="
                + limit
                + ", offset="
                + offset
                + '}';
    }
}
