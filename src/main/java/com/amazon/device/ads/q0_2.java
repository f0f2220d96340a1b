/*
 * Runs under the tracker's monitor, which is the same lock that r0_2's synchronized add uses, so
 * no entry is added during the purge.
 */
package com.amazon.device.ads;

import java.util.Date;
import java.util.Iterator;

// Removes the entries older than eight minutes from the front of the list.
public final class q0_2 implements Runnable {

    public final r0_2.a a;

    public q0_2(final r0_2.a task) {
        this.a = task;
    }

    @Override
    public final void run() {
        synchronized (a.tracker) {
            final long time = new Date().getTime();
            final Iterator<r0_2.b_2> iterator = a.tracker.a.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                // Counting stops at the first entry no older than 480000 ms. With ages of 10, 9, 2
                // and 12 minutes, index ends at 2, and the 12-minute entry stays.
                if (time - iterator.next().b <= 480000L) {
                    break;
                }
                ++index;
            }
            // Removal runs after iteration ends, so the iterator is never invalidated.
            for (int i = 0; i < index; ++i) {
                a.tracker.a.remove(0);
            }
        }
    }
}
