/*
 * Implements four callback interfaces in one class. The kind fixed by the constructor decides how
 * a_8 treats the stored target: kinds 2, 4 and 5 each make one call, and every other kind takes
 * the la2 path. d and zza_3 ignore kind and instead treat target as an ld1, swapping or clearing
 * its k field while holding that object's monitor. Each branch casts to a fixed type, so a
 * mismatched target throws ClassCastException.
 */
package app.callbacks

import app.ads.AdCallbackPayload
import app.login.LoginRsViewModel
import com.google.android.gms.internal.ads.bx
import com.google.android.gms.internal.ads.da0
import com.google.android.gms.internal.ads.j60
import com.google.android.gms.internal.ads.j61
import com.google.android.gms.internal.ads.la2
import com.google.android.gms.internal.ads.ld1
import com.google.android.gms.internal.ads.m60
import com.google.android.gms.internal.ads.qg0
import com.google.android.gms.internal.ads.rg0
import com.google.android.gms.internal.ads.sm0
import com.google.android.gms.internal.ads.um0
import com.google.android.gms.internal.ads.un0
import com.google.android.gms.internal.ads.wk0
import com.google.android.gms.internal.ads.x00
import com.google.android.gms.internal.ads.zl_2

class CallbackWrapper : m60, um0, j61, un0 {
    var target: Any? = null

    // Selects which behaviour a_8 performs on the target
    val kind: Int

    /**
     * Kind 0 is not matched in a_8, so this view model reaches the else branch and is cast to la2
     * there.
     */
    constructor(rep: LoginRsViewModel) {
        kind = 0
        target = rep
    }
    /**
     * kind is stored as given; any value other than 2, 4 or 5 falls to the la2 branch of a_8.
     */
    constructor(invoker: Any?, kind: Int) {
        this.kind = kind
        target = invoker
    }
    constructor() {
        kind = 1
    }

    override fun a_8(o: Any?) {
        when (kind) {
            2 -> (target as j60).c(o as bx)
            4 -> (o as wk0).L(target as AdCallbackPayload)
            5 -> (o as sm0).Q(target as zl_2)
            else -> {
                // Fallback path: passes the n field of the la2 target to the n method of the
                // incoming x00.
                val payload = target as la2
                val x = o as x00
                x.n(payload.n)
            }
        }
    }

    /**
     * Replaces lock.k with the incoming qg0 in a fixed order. First the previous k's a() runs,
     * then the new value is stored. Next, its i, when not null, gets the lock through E0. An rg0
     * built from qg, the lock and lock.g then goes to lock.g.f, and qg.b() runs last.
     */
    override fun d(o: Any?) {
        val qg = o as qg0
        val lock = target as ld1
        // All steps share the ld1's monitor with zza_3, so a clear cannot interleave with a
        // half-finished swap.
        synchronized(lock) {
            val oldContract = lock.k
            oldContract?.a()
            lock.k = qg
            val rewardedAd: da0? = qg.i
            rewardedAd?.E0(lock)
            val event = rg0(qg, lock, lock.g)
            lock.g.f(event)
            qg.b()
        }
    }

    /**
     * Clears k under the same monitor as d; unlike d, it does not call a() on the value being
     * dropped.
     */
    override fun zza_3() {
        synchronized(target as ld1) {
            (target as ld1).k = null
        }
    }
}
