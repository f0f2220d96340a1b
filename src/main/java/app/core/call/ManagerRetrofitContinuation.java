package app.core.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.nordetor.radio.android.music.network.ManagerRetrofit", f = "ManagerRetrofit.kt", l = {11}, m = "invoke")
public final class ManagerRetrofitContinuation extends ContinuationImpl {
    public SuspendCallExecutor lastSource;
    public Object result;
    public int labelBits;
    public final SuspendCallExecutor<Object> service;

    public ManagerRetrofitContinuation(SuspendCallExecutor<Object> service, Continuation<? super ManagerRetrofitContinuation> continuation) {
        super((Continuation) continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before execute is re-entered with this continuation, which then carries the result.
        this.result = result;
        // sign bit marks the label of a resumed call
        this.labelBits |= Integer.MIN_VALUE;
        return this.service.execute(null, this);
    }
}
