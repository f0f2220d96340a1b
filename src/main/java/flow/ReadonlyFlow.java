/*
 * FlowCollector subtype that only redeclares collect and adds no members.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ReadonlyFlow<T> extends FlowCollector<T> {
    @Override
    Object collect(Emitter<? super T> channelEmitter, Continuation<? super Unit> continuation);
}
