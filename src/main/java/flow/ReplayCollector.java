/*
 * Per-collector slot for a TargetingListener, where -1 marks a free slot. Allocating fails when
 * the slot already holds an index. Otherwise it records the listener's startIndex and lowers
 * minIndex to that value when minIndex is larger. Freeing resets the slot to -1, clears
 * subscription and returns the continuations that freeIndex gives for the old index.
 */
package flow;

import cv.i_2;

import gv.b_2;
import gv.c_2;

import kotlin.coroutines.Continuation;

public final class ReplayCollector extends c_2<TargetingListener<?>> {
    public long slot = -1L;
    public i_2 subscription;

    @Override
    public final boolean a(b_2 slot) {
        TargetingListener slotFlow = (TargetingListener) slot;
        if (this.slot >= 0L) {
            return false;
        }
        long j = slotFlow.startIndex;
        if (j < slotFlow.minIndex) {
            slotFlow.minIndex = j;
        }
        this.slot = j;
        return true;
    }

    @Override
    public final Continuation[] b(b_2 slot) {
        TargetingListener slotFlow = (TargetingListener) slot;
        long j = this.slot;
        this.slot = -1L;
        subscription = null;
        return slotFlow.freeIndex(j);
    }
}
