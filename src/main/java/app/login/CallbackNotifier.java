/*
 * Coroutine body that, when run, reads the login repository's callback and, if one is set, gives
 * it the repository's user id. create builds a fresh copy bound to the same repository and a new
 * continuation. invoke builds such a copy and runs its body at once. The body never suspends and
 * returns the same o_2.a constant that invoke starts it with.
 */
package app.login;

import com.google.android.gms.internal.ads.ng0;

import cv.y_2;

import ds.d_2;

import es.a_2;

import coroutine.e_2;
import coroutine.i_2;

import listeners.ValueListener;

import ls.p_2;

import zr.o_2;

/**
 * Hands the repository's user id to its registered callback, if any.
 */
@e_2(c = "com.nordetor.radio.data.login.LoginRepository$checkUserCallback$1$onValue$1", f = "LoginRepository.kt", l = {}, m = "invokeSuspend")
public final class CallbackNotifier extends i_2 implements p_2 {
    public final LoginRepository this$0;

    public CallbackNotifier(LoginRepository loginRepository, d_2<? super CallbackNotifier> continuation) {
        // The 2 matches the two arguments that invoke takes.
        super(2, (d_2) continuation);
        this.this$0 = loginRepository;
    }

    @Override
    public final d_2<o_2> create(Object obj, d_2<?> continuation) {
        return (d_2<o_2>) (d_2) new CallbackNotifier(this.this$0, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CallbackNotifier) (Object) create((y_2) coroutineScope, (d_2) continuation)).invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        ng0.F(obj);
        ValueListener.Callback<String> callback = this.this$0.getCallback();
        // With no callback registered the body does nothing and still completes normally.
        if (callback != null) {
            callback.onValue(this.this$0.userId);
        }
        return o_2.a;
    }
}
