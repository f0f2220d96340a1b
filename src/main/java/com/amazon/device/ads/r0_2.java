package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

// Keeps timestamped entries; every three minutes a timer drops the ones
// older than eight minutes. All calls are thread safe.
public final class r0_2 {

    /**
     * This is the shared instance, and every further instance starts its own timer.
     */
    public static final r0_2 b = new r0_2();

    public final ArrayList<b_2> a;

    public r0_2() {
        a = new ArrayList<b_2>();
        // The first cleanup runs after 180000 ms (three minutes), then every three minutes.
        new Timer().schedule(new r0_2.a(this), 180000L, 180000L);
    }

    // Adds a new entry with the given value
    public final synchronized void a(final String value) {
        final b_2 e = new b_2();
        e.a = value;
        // Entries are appended, so list order follows insertion time, which the front-only cleanup
        // relies on.
        e.b = new Date().getTime();
        a.add(e);
    }

    public final class b_2 {
        public long b;
        public String a;
    }

    public final class a extends TimerTask {
        final r0_2 tracker;

        a(final r0_2 tracker) {
            this.tracker = tracker;
        }

        @Override
        public final void run() {
            // The cleanup is handed to a2_2.d instead of running here on the timer thread.
            a2_2.d.a(new q0_2(this));
        }
    }
}
