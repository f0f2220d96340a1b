/*
 * Interface for sending a single value from a suspending context.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Emitter<T> {
    Object emit(T value, Continuation<? super Unit> continuation);
}
