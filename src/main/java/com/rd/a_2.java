/*
 * Links listener c to an op.a_2 holder and a jp.a_2 built from the holder's qp.a_2 and this
 * object. b() stores a new lp.a_2 in a.b.a, then invalidates c as a PageIndicatorView when c is
 * non-null.
 */
package com.rd;

import kp.b_2;

public final class a_2 implements b_2.a_2 {
    public final a_3 c;
    public final op.a_2 a;
    public final jp.a_2 b;

    public a_2(a_3 listener) {
        this.c = listener;
        a = new op.a_2();
        // Same lazy creation as a(), so the holder is filled before jp.a_2 is built.
        if (a.a == null) {
            a.a = new qp.a_2();
        }
        qp.a_2 valueHolder = a.a;
        b = new jp.a_2(valueHolder, this);
    }

    // Lazily creates the value holder.
    public final qp.a_2 a() {
        op.a_2 holder = a;
        if (holder.a == null) {
            holder.a = new qp.a_2();
        }
        return holder.a;
    }

    // Stores the new animation value and redraws the indicator view.
    public final void b(lp.a_2 value) {
        a.b.a = value;
        a_3 view = this.c;
        if (view != null) {
            ((PageIndicatorView) view).invalidate();
        }
    }

    public interface a_3 {}
}
