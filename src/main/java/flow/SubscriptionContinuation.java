/*
 * Continuation state for a subscription callback. It keeps the resumed value, the label and the
 * collector and slot between suspensions, along with the owner it belongs to. On resume it stores
 * the result, sets the top bit of label and calls owner.onSubscription again with itself.
 */
package flow;

import gv.n_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "kotlinx.coroutines.flow.SubscribedFlowCollector",
        f = "Share.kt",
        l = {419, 423},
        m = "onSubscription"
)
public final class SubscriptionContinuation extends ContinuationImpl {

    public Object value;
    public int label;
    public SubscribedFlowCollector collector;
    public n_2 slot;
    public final SubscribedFlowCollector<Object> owner;

    public SubscriptionContinuation(SubscribedFlowCollector<Object> owner, Continuation<? super SubscriptionContinuation> continuation) {

        super((Continuation) continuation);
        this.owner = owner;

    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return owner.onSubscription(this);

    }
}
