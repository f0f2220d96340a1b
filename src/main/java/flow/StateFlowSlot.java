/*
 * Collector slot for a StateFlowImpl whose state is read and written through a static atomic field
 * updater. Allocating fails if the state is already non-null, and otherwise sets it to w7_2.a.
 * Freeing sets the state back to null and returns a4.a_2.f. Neither method reads the flow
 * argument.
 */
package flow;

import com.google.android.gms.internal.measurement.w7_2;

import gv.b_2;
import gv.c_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

public final class StateFlowSlot extends c_2<StateFlowImpl<?>> {

    /**
     * newUpdater looks this field up by the name "_state" and needs it to be a volatile Object, so
     * renaming or changing it fails when the class initializes.
     */
    private volatile Object _state = null;
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot.class, Object.class, "_state");

    public StateFlowSlot() {

    }

    @Override
    public final boolean a(b_2 flow) {
        StateFlowImpl stateFlow = (StateFlowImpl) flow;
        AtomicReferenceFieldUpdater updater = StateFlowSlot.stateUpdater;
        if (updater.get(this) != null) {
            return false;
        }
        updater.set(this, w7_2.a);
        return true;
    }

    @Override
    public final Continuation[] b(b_2 flow) {
        StateFlowImpl stateFlow = (StateFlowImpl) flow;

        stateUpdater.set(this, (Object) null);

        return a4.a_2.f;
    }
}
