// Stand-in for the Didomi consent SDK (not served here): a purpose, as getEnabledPurposes returns it.
package io.didomi.sdk;

import java.util.Objects;

public class Purpose {
    private final String id;

    public Purpose(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purpose && Objects.equals(id, ((Purpose) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
