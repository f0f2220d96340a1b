/*
 * Feeds activity callbacks into the counters of the f0_2 owner. From API level 29, each new
 * activity gets an a whose post-started and post-resumed hooks bump the counters. Below that
 * level, the owner's listener i is attached to the activity's report fragment instead. Pauses and
 * stops are counted here for every activity.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public final class g0_2 extends EmptyActivityLifecycleCallbacks {
    final f0_2 owner;

    public g0_2(f0_2 owner) {
        this.owner = owner;
    }

    public final class a extends EmptyActivityLifecycleCallbacks {
        @Override
        public void onActivityPostResumed(Activity activity) {
            owner.a();
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            f0_2 processOwner = owner;

            int i = processOwner.a + 1;
            processOwner.a = i;
            if (i == 1 && processOwner.e) {
                processOwner.g.f(Lifecycle.Event.ON_START);
                processOwner.e = false;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The report fragment with this tag has to be attached already; otherwise the lookup
        // returns null and the assignment throws.
        if (Build.VERSION.SDK_INT < 29) {
            int c = ReportFragment.c;
            ((ReportFragment) activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")).a = this.owner.i;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        f0_2 processOwner = this.owner;

        int i = processOwner.c - 1;
        processOwner.c = i;

        if (i == 0) {
            // h runs 700 ms after the last resumed activity pauses, so a quick switch cancels it:
            // paused at 0 ms and resumed elsewhere at 300 ms leaves no pause event.
            processOwner.f.postDelayed(processOwner.h, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        f0_2.c_2.a(activity, new a());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        f0_2 processOwner = this.owner;

        int i = processOwner.a - 1;
        processOwner.a = i;

        // If the pause has not been reported yet, the stop is left to h, which emits it right
        // after the pause.
        if (i == 0 && processOwner.d) {
            processOwner.g.f(Lifecycle.Event.ON_STOP);
            processOwner.e = true;
        }
    }
}
