/*
 * Flow that stores a suspending block that takes an emitter; the constructor only casts the
 * function to the stored type and does not run it.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class BlockFlow<T> extends BaseFlow<T> {
    public final Function2<Emitter<? super T>, Continuation<? super Unit>, Object> block;

    public BlockFlow(Function2<? super Emitter<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        this.block = (Function2<Emitter<? super T>, Continuation<? super Unit>, Object>) (Function2) function2;
    }

}
