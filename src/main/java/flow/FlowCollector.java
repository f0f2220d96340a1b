/*
 * Interface for a source that pushes its values into a given emitter.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlowCollector<T> {
    Object collect(Emitter<? super T> emitter, Continuation<? super Unit> continuation);
}
