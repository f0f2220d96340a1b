/*
 * Runnable that swaps a y_2's two frame holders and starts its progress animation. It records the
 * controller's current values into the holder that becomes previous, removes any leftover view c
 * from p's parent, and then runs a 0-to-1 animation.
 */
package com.amazon.device.ads;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;

// Swaps the current and previous frames and starts the animation.
public final class p_2 implements Runnable {

    public final y_2 a;
    public final int c;
    public final boolean d;

    public p_2(final y_2 a1, final int duration, final boolean forward) {
        a = a1;
        this.c = duration;
        this.d = forward;
    }

    @Override
    public final void run() {
        final y_2.a_2 b = a.B;
        a.B = a.C;
        a.C = b;
        // b has just moved from B into C, so the saved values belong to the outgoing frame.
        b.c = a.y;
        b.d = a.x;
        b.a = a.v;
        b.b = a.w;
        // p's parent must be a ViewGroup, or this cast fails.
        final ViewGroup parent = (ViewGroup) a.p.getParent();
        if (a.c != null) {
            parent.removeView(a.c);
            a.c = null;
        }
        // ObjectAnimator locates y_2's setter by the property name animationProgress.
        a.u = ObjectAnimator.ofFloat(a, "animationProgress", new float[] { 0.0f, 1.0f });
        a.u.addUpdateListener(new w_2(a, parent, d));
        // c is taken as milliseconds.
        a.u.setDuration(c);
        a.u.start();
    }
}
