/*
 * Stores a two-argument suspending block and passes the context, the integer argument and the
 * overflow choice to the superclass unchanged. toString puts the block in front of the parent's
 * text, as "block[" + block + "] -> " followed by super.toString().
 */
package flow;

import ev.a_2;
import ev.s;

import gv.f_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public class ChannelBlockFlow<T> extends f_2<T> {
    public final Function2<s<? super T>, Continuation<? super Unit>, Object> block;

    public ChannelBlockFlow(Function2<? super s<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2, CoroutineContext context, int i, a_2 overflow) {
        super(context, i, overflow);
        this.block = (Function2<s<? super T>, Continuation<? super Unit>, Object>) (Function2) function2;
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
