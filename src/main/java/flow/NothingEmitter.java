/*
 * Emitter whose emit always throws NullPointerException, through throw null, and never accepts a
 * value.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NothingEmitter implements Emitter<Object> {
    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        throw null;
    }
}
