/*
 * Derives one process-wide lifecycle from per-activity callbacks, with counter a tracking started
 * activities and c tracking resumed ones. The first start or resume emits ON_START or ON_RESUME at
 * once. The last pause instead schedules h, so pause and stop are reported only if no activity
 * resumes within the delay. Flags d and e record that pause and stop have already been reported,
 * which blocks duplicate events. Handler f has to be set before any pause is handled.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

public final class f0_2 implements LifecycleOwner {

    public static final f0_2 j = new f0_2();
    public Handler f;

    public int a = 0;

    public int c = 0;

    public boolean d = true;

    public boolean e = true;

    public final LifecycleRegistry g = new LifecycleRegistry(this);

    // Runs delayed after the last pause; reports pause and stop if nothing resumed meanwhile.
    public final Runnable h = new Runnable() {
        @Override
        public final void run() {
            int i = c;
            LifecycleRegistry lifecycleRegistry = g;
            if (i == 0) {
                d = true;
                lifecycleRegistry.f(Lifecycle.Event.ON_PAUSE);
            }
            if (a == 0 && d) {
                lifecycleRegistry.f(Lifecycle.Event.ON_STOP);
                e = true;
            }
        }
    };
    public final ReportFragment.a_2 i = new ReportFragment.a_2() {
        @Override
        public final void onStart() {
            f0_2 owner = f0_2.this;
            owner.a++;
            if (owner.a == 1 && owner.e) {
                owner.g.f(Lifecycle.Event.ON_START);
                owner.e = false;
            }
        }

        @Override
        public final void onResume() {
            f0_2.this.a();
        }
    };

    public final void a() {
        int i = c + 1;
        c = i;
        if (i == 1) {
            if (d) {
                g.f(Lifecycle.Event.ON_RESUME);
                d = false;
                return;
            }

            // Another activity resumed before h ran, so the pending pause is cancelled and neither
            // a pause nor a second resume is emitted.
            f.removeCallbacks(h);
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return g;
    }

    public static final class c_2 {
        public static void a(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
            activity.registerActivityLifecycleCallbacks(callbacks);
        }
    }
}
