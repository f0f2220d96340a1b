/*
 * Runnable that dispatches on its action id to five branches, and each branch casts c to a
 * different type. Branch 1 runs the DTB ad fetch and keeps any of its exceptions inside run().
 * Branch 0 fires two listener callbacks on y_2's r.
 */
package com.amazon.device.ads;

import com.cyvinex.s2s.s2sExtension.S2SExtension;

import io.didomi.sdk.ba_2;
import io.didomi.sdk.view.mobile.DidomiToggle;

// Runs one of several actions, chosen by the action id.
public final class q implements Runnable {

    public final Object c;
    public final int a;

    public q(final Object o, final int actionId) {
        this.a = actionId;
        this.c = o;
    }

    @Override
    public final void run() {
        switch (a) {
            case 2:
                S2SExtension.f((S2SExtension) c);
                break;
            case 3:
                final i9.n_2 owner = (i9.n_2) c;
                // The flag is set before D() is invoked on the same object.
                owner.D = true;
                owner.D();
                break;
            case 1:
                final i0_2 loader = (i0_2) c;
                s1.g("Fetching DTB ad.");
                // A failure in d() is logged and swallowed, so the completion message appears only
                // when d() returns normally.
                try {
                    loader.d();
                    s1.a("DTB Ad call is complete");
                } catch (Exception ex) {
                    s1.e("i0", "Unknown exception in DTB ad call process.");
                }
                break;
            // Reached for any id other than 0 through 3.
            default:
                ba_2.c((DidomiToggle) c);
                break;
            case 0:
                final y_2 controller = (y_2) c;
                final l_2 r = controller.r;
                // Open is reported before left-application, and both callbacks receive the
                // controller's p.
                r.onAdOpen(controller.p);
                r.onAdLeftApplication(controller.p);
                break;
        }
    }
}
