/*
 * Settles one decision per instance: the first proposal stored by compare-and-set wins, and every
 * caller of decide gets that same stored value. Subclasses supply the proposal through propose and
 * are told the result through onDecided.
 */
package app.lockfree;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class Consensus<T> extends AtomicOp {
    public static final AtomicReferenceFieldUpdater consensusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Consensus.class, Object.class, "_consensus");

    private volatile Object _consensus = Markers.noDecision;

    @SuppressWarnings("unchecked")
    @Override
    public final Object decide(Object affected) {
        Object decision;
        T typedAffected = (T) affected;
        // try fast path -- check if already decided
        decision = _consensus;
        if (decision == Markers.noDecision) {
            // Decide on one candidate
            decision = propose(typedAffected);
            // Re-read before the CAS in case another decision was stored meanwhile
            final Object current = _consensus;
            if (current != Markers.noDecision) {
                decision = current;
            } else {
                // If the CAS loses, another thread stored its decision first, so that stored value
                // is adopted and the local proposal is dropped.
                if (!consensusUpdater.compareAndSet(this, Markers.noDecision, decision)) {
                    decision = _consensus;
                }
            }
        }
        // Runs on every call, including the fast path, so onDecided may see the same decision more
        // than once.
        onDecided(typedAffected, decision);
        return decision;
    }

    public abstract Object propose(T affected);

    public abstract void onDecided(T affected, Object decision);
}
