/*
 * Computes the default flow concurrency once, when the class loads, from a key, 16, 1 and
 * Integer.MAX_VALUE.
 */
package flow;

public final class FlowDefaults {
    public static final int concurrency;

    static {
        concurrency = a7.f_2.O("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
