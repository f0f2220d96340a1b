/*
 * Continuation state for collecting from a TargetingListener. It keeps the resumed result, the
 * label and the job, emitter, replay collector and slot between suspensions. On resume it stores
 * the result and sets the top bit of label. It then calls TargetingListener.collectImpl again with
 * its own target, a null emitter and itself.
 */
package flow;

import cv.e1_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "kotlinx.coroutines.flow.SharedFlowImpl",
        f = "SharedFlow.kt",
        l = {372, 379, 382},
        m = "collect$suspendImpl"
)
public final class SharedFlowContinuation<T> extends ContinuationImpl {
    public Object result;
    public int label;
    public e1_2 job;
    public Emitter emitter;
    public ReplayCollector replay;
    public TargetingListener slot;
    public final TargetingListener<T> target;

    public SharedFlowContinuation(TargetingListener<T> targetingListener, Continuation<? super SharedFlowContinuation> continuation) {
        super((Continuation) continuation);
        this.target = targetingListener;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return TargetingListener.collectImpl(this.target, null, this);

    }
}
