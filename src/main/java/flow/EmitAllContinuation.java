/*
 * Continuation state for a suspending emit-all routine. It keeps the resumed result, the label and
 * the collector, channel, emitter and done values between suspensions. On resume it stores the
 * result and sets the top bit of label. It then calls ng0.l with null arguments, false and itself.
 */
package flow;

import com.google.android.gms.internal.ads.ng0;

import ev.h_2;
import ev.u_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "kotlinx.coroutines.flow.FlowKt__ChannelsKt",
        f = "Channels.kt",
        l = {36, 37},
        m = "emitAllImpl$FlowKt__ChannelsKt"
)
public final class EmitAllContinuation<T> extends ContinuationImpl {
    public Object result;
    public int label;
    public boolean done;
    public h_2 collector;
    public u_2 channel;
    public Emitter emitter;

    public EmitAllContinuation(Continuation<? super EmitAllContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ng0.l(null, null, false, this);
    }
}
