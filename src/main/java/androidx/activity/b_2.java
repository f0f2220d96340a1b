/*
 * Runs one deferred action on the target c, with the selector a choosing which action. A single
 * Runnable type can then be posted for many unrelated jobs. Each case casts c to the type it
 * expects, so a selector paired with the wrong target fails with ClassCastException when the task
 * runs, not when it is built. The actions include refreshing a menu or toolbar, unloading a web
 * view, tearing down an interstitial ad and its activity, and a one-time check that sets up
 * notification delegation for FirebaseMessaging.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.amazon.device.ads.DTBInterstitialActivity;
import com.amazon.device.ads.c0_2;
import com.amazon.device.ads.g0_2;
import com.amazon.device.ads.n0_2;
import com.amazon.device.ads.s1;
import com.amazon.device.ads.y_2;
import com.google.firebase.messaging.FirebaseMessaging;

import h5.c_2;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicInteger;

import wf.w_2;

public final class b_2 implements Runnable {

    public final int a;
    public final Object c;

    public b_2(Object obj, int i) {
        this.a = i;
        this.c = obj;
    }

    @Override
    public final void run() {
        int i = a;
        Object obj = c;
        switch (i) {
            default:
                // Flag r picks one value pair for each entry: when true, d gets g_2 and e gets i;
                // when false, d gets h and e gets j. Each of holder's two entries is locked on its
                // own, so a reader that locks the same entry never sees d and e from different
                // pairs.
                jg.f_2 source = (jg.f_2) obj;
                jg.c_2 holder = source.m;
                boolean flag = source.r;
                jg.c_2.a_2 first = holder.d;
                synchronized (first) {
                    first.d = flag ? first.g_2 : first.h;
                    first.e = flag ? first.i : first.j;
                }
                jg.c_2.a_2 second = holder.e;
                synchronized (second) {
                    second.d = flag ? second.g_2 : second.h;
                    second.e = flag ? second.i : second.j;
                }
                return;
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) obj;
                componentActivity.invalidateMenu();
                return;
            case 1:
                Toolbar toolbar = (Toolbar) obj;
                toolbar.l();
                return;
            case 2:
                c0_2 view = (y_2) obj;
                AtomicInteger counter = y_2.D;
                view.p.loadUrl("about:blank");
                view.g("unload");
                return;
            case 3:
                g0_2 adController = (g0_2) obj;
                int u = g0_2.u;
                // getClass sits outside the try, so a null target throws NullPointerException
                // instead of being logged below.
                adController.getClass();
                Activity activity = null;
                // Any RuntimeException in these steps is logged to both logging channels and then
                // swallowed, so a failure partway leaves the later steps undone, including
                // finishing the activity.
                try {
                    WebView webView = adController.p;
                    // The web view is cut loose from its action context in both directions before
                    // r hears of the close; p itself stays set and is what onAdClosed receives.
                    if (webView != null) {
                        webView.setWebViewClient(null);
                        adController.p.removeAllViews();
                        n0_2 dtbInterstitialWebView = adController.p;
                        c0_2 actionContext = dtbInterstitialWebView.a;
                        actionContext.p = null;
                        actionContext.i_3 = null;
                        dtbInterstitialWebView.a = null;
                        com.amazon.device.ads.l_2 dtbAdLoader = adController.r;
                        if (dtbAdLoader != null) {
                            dtbAdLoader.onAdClosed(adController.p);
                        }
                    }
                    // The activity is held through a Reference that may be null or cleared; either
                    // way activity stays null and no finish is attempted.
                    Reference activityReference = com.amazon.device.ads.a_2.d.a;
                    if (activityReference != null) {
                        activity = (Activity) activityReference.get();
                    }
                    // The activity is finished only when d is set and the activity is a
                    // DTBInterstitialActivity that is not already finishing; b runs before finish.
                    if (adController.d && activity != null && !activity.isFinishing() && (activity instanceof DTBInterstitialActivity)) {
                        DTBInterstitialActivity dTBInterstitialActivity = (DTBInterstitialActivity) activity;
                        dTBInterstitialActivity.b();
                        dTBInterstitialActivity.finish();
                    }
                } catch (RuntimeException e) {
                    s1.e("c0", "Failed to execute cleanOnCloseHandler method");
                    g5.a_2.a(h5.b_2.FATAL, c_2.LOG, "Failed to execute cleanOnCloseHandler method", e);
                }
                return;
            case 4:
                h8.a_2 callback = (h8.a_2) obj;
                callback.e(null);
                return;
            case 5:
                i9.l_2 target = (i9.l_2) ((i9.n_2.a_2) obj);
                target.l();
                return;
            case 6:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                Context context = firebaseMessaging.d;
                Context applicationContext = context.getApplicationContext();
                // The flag is read from the application context when there is one, otherwise from
                // the given context; once the flag is true, the rest of this case is skipped.
                boolean initialized = (applicationContext == null ? context : applicationContext)
                        .getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false);

                if (initialized) {
                    return;
                }
                // Delegation stays enabled unless the manifest meta-data turns it off.
                boolean delegationEnabled = true;
                try {
                    Context applicationContext2 = context.getApplicationContext();
                    PackageManager packageManager = applicationContext2.getPackageManager();
                    if (packageManager != null) {
                        // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData
                        // to be filled in.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                        BaseBundle metaData;
                        // An absent key leaves delegation enabled, a present key sets it to the
                        // stored boolean, and a missing package also yields true.
                        if (applicationInfo != null && (metaData = applicationInfo.metaData) != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    delegationEnabled = true;
                }
                // Below API level 29 the case ends by passing null to xb.l_2.e, and w_2 never
                // runs.
                if (Build.VERSION.SDK_INT < 29) {
                    xb.l_2.e(null);
                    return;
                }
                xb.j_2 taskCompletionSource = new xb.j_2<>();
                // w_2 runs at once on this thread, with a fresh completion source that this method
                // does not keep.
                new w_2(context, delegationEnabled, taskCompletionSource).run();
                return;
        }
    }
}
