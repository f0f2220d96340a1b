package app.core.call;

import ds.d_2;

import coroutine.c_2;
import coroutine.e_2;

@e_2(c = "com.nordetor.radio.android.music.network.ManagerRetrofit", f = "ManagerRetrofit.kt", l = {11}, m = "invoke")
public final class ManagerRetrofitContinuation extends c_2 {
    public SuspendCallExecutor lastSource;
    public Object result;
    public int labelBits;
    public final SuspendCallExecutor<Object> service;

    public ManagerRetrofitContinuation(SuspendCallExecutor<Object> service, d_2<? super ManagerRetrofitContinuation> continuation) {
        super((d_2) continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before call is re-entered with this continuation, which then carries the result.
        this.result = result;
        // sign bit marks the label of a resumed call
        this.labelBits |= Integer.MIN_VALUE;
        return this.service.call(null, this);
    }
}
