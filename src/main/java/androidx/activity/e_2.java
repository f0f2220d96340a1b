/*
 * Groups small static helpers with two factory callbacks: e rebuilds an s from a Bundle keyed by
 * base-36 indices, and d returns the shared de.q.INSTANCE whatever container it is given.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.x_2;

import ce.q;
import ce.w_2;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import f9.g0_2;

import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;

import u9.s;

public final class e_2 implements d8.f_2.a_2, ce.f_2 {

    public e_2(int i) {
    }

    public e_2() {
    }

    public static Bundle b(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static androidx.fragment.app.b_2 c(x_2 source, x_2 manager) {
        source.getClass();
        return new androidx.fragment.app.b_2(manager);
    }

    /**
     * The result includes whatever sb already held; with sb holding "a", f(sb, "b", "c") returns
     * "abc".
     */
    public static String f(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Computes (x - y) * fractionX + fractionY; for 10, 4, 0.5 and 1 that is 6 * 0.5 + 1 = 4.
     */
    public static float a(float x, float y, float fractionX, float fractionY) {
        return ((x - y) * fractionX) + fractionY;
    }

    @Override
    public Object d(w_2 container) {
        q<ScheduledExecutorService> executor = ExecutorsRegistrar.a;
        return de.q.INSTANCE;
    }

    @Override
    public d8.f_2 e(Bundle bundle) {
        // The keys are "0" and "1" in base 36. A missing entry fails at getClass with
        // NullPointerException, and an empty array becomes an empty list.
        Bundle bundle2 = bundle.getBundle(Integer.toString(0, 36));
        bundle2.getClass();
        g0_2 item = (g0_2) g0_2.g.e(bundle2);
        int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
        intArray.getClass();
        return new s(item, intArray.length == 0 ? Collections.emptyList() : new fd.a_2.a_3(intArray, 0, intArray.length));
    }
}
