/*
 * Each action id selects one branch, and that branch casts the stored object to the type it
 * expects. A mismatched object and id therefore throws ClassCastException only when run() is
 * called.
 */
package com.amazon.device.ads;

import io.didomi.sdk.ma_2;
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;

// Runs one of several actions, chosen by the action id.
public final class o_2 implements Runnable {
    public final int a;

    public final Object c;

    public o_2(final Object o, final int actionId) {
        this.a = actionId;
        this.c = o;
    }

    @Override
    public final void run() {
        switch (a) {
            case 1:
                ma_2.u0((ma_2) c);
                break;
            // Any id other than 0 or 1 lands here.
            default:
                TVPreferencesDialogActivity.o((TVPreferencesDialogActivity) c);
                break;
            case 0:
                ((y_2) c).p.d(true);
                break;
        }
    }
}
