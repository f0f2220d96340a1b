/*
 * Shared flow that can also take values in, through a non-suspending tryEmit and a reset.
 */
package flow;

import gv.s;

public interface SharedCollector<T> extends ReadonlyFlow<T>, Emitter<T> {
    s getSlots();

    void reset();

    boolean tryEmit(T value);
}
