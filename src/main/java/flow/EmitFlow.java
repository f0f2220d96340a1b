/*
 * Collector that emits one fixed value, here a CommandAction, to the given emitter. It passes
 * COROUTINE_SUSPENDED through when emit suspends, and otherwise returns Unit.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EmitFlow implements FlowCollector {
    public final Object value;

    public EmitFlow(CommandAction action) {
        this.value = action;
    }

    @Override
    public final Object collect(Emitter channelEmitter, Continuation continuation) {
        Object emit = channelEmitter.emit(this.value, continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (emit == suspended) {
            return emit;
        }
        return Unit.INSTANCE;
    }
}
