/*
 * Lock-free queue that keeps its elements in a chain of Segment objects and holds a CAS-updated
 * pointer to the current one. Adds, removals and close retry against the current segment, and move
 * the pointer to the segment's next when the current one signals that it cannot serve the call.
 */
package app.lockfree;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    public static final AtomicReferenceFieldUpdater queueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");

    private volatile Object _cur;

    public LockFreeQueue(boolean singleConsumer) {
        // Starts with a single segment built with 8 and the single-consumer flag.
        this._cur = new Segment<E>(8, singleConsumer);
    }

    public final boolean addLast(E element) {
        for (;;) { // lock-free loop on cur
            final Segment cur = (Segment)_cur; // volatile read
            switch (cur.tryAdd(element)) {
                case 0: return true; // successfully added
                case 1:
                    // A failed CAS is ignored because another thread already advanced the pointer,
                    // and the loop rereads it.
                    queueUpdater.compareAndSet(this, cur, cur.next()); // move on to the next segment
                    break;
                case 2: return false;
            }
        }
    }

    public final void close() {
        for (;;) {
            final Segment cur = (Segment)_cur;
            if (cur.close()) return;
            queueUpdater.compareAndSet(this, cur, cur.next());
        }
    }

    public final int size() {
        // Reports the size of the current segment alone.
        return ((Segment)_cur).getSize();
    }

    public final E removeFirst() {
        for (;;) { // lock-free loop on cur
            final Segment cur = (Segment)_cur;
            final Object result = cur.removeFirst();
            if (result != Segment.REMOVE_FROZEN) return (E) result;
            queueUpdater.compareAndSet(this, cur, cur.next()); // move on to the next segment
        }
    }
}
