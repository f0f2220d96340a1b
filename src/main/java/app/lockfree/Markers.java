/*
 * Holds the shared NO_DECISION marker that Consensus uses for its undecided state.
 */
package app.lockfree;

public final class Markers {
    public static final Object noDecision = new Symbol("NO_DECISION");
}
