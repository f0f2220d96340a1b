/*
 * Holds one public set of o0 values that keeps insertion order and drops duplicates.
 */
package k0.q0.g;

import java.util.LinkedHashSet;
import java.util.Set;

import app.net.o0;

public final class k {
    public final Set<o0> a = new LinkedHashSet<>();
}
