/*
 * Shows and dismisses DialogFragments by tag on whatever activity the tracker holds at the time of
 * the call. showDialog keeps a per-tag throttle: it records the time of each accepted request in
 * dialogTimes and posts a ShowDialogTask to that activity's UI thread. resetThrottle removes a
 * tag's time so its next request passes at once. dismissDialog finds the fragment by tag and acts
 * only if it is a DialogFragment.
 */
package app.dialogs2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class FragmentDialogHelper {

    public final ForegroundActivityTracker host;
    /**
     * Maps each tag to the System.currentTimeMillis() of its last accepted request; read and
     * written only while holding this object's lock.
     */
    public final LinkedHashMap dialogTimes = new LinkedHashMap();

    public FragmentDialogHelper(ForegroundActivityTracker host) {
        this.host = host;
    }

    public final void dismissDialog(String tag) {
        DialogFragment fragment = null;
        Fragment fragmentByTag;
        FragmentActivity activity = this.host.activity;
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentByTag = fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
        } else {
            fragmentByTag = null;
        }

        // A fragment found under the tag that is not a DialogFragment is left alone, as is a
        // missing one.
        if (fragmentByTag instanceof DialogFragment) {
            fragment = (DialogFragment) fragmentByTag;
        }
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Forgets what is kept for tag (the time of its last show), so the next request for that tag
     * is not held back by an earlier one.
     */
    public final void resetThrottle(String tag) {
        synchronized (this) {
            this.dialogTimes.remove(tag);
        }
    }

    public final void showDialog(String tag, Function0<? extends DialogFragment> dialogProvider) {
        synchronized (this) {
            long currentTimeMillis = System.currentTimeMillis();
            LinkedHashMap linkedHashMap = this.dialogTimes;
            Long l = (Long) linkedHashMap.get(tag);
            // Ignore repeated requests for the same tag within 500 ms
            if (currentTimeMillis - (l != null ? l.longValue() : 0L) > 500) {
                // Stored before the activity check, so a request made while no activity is held
                // still blocks the tag for 500 ms.
                linkedHashMap.put(tag, currentTimeMillis);
                AppCompatActivity activity = this.host.activity;
                if (activity != null) {
                    activity.runOnUiThread(new ShowDialogTask(activity, tag, dialogProvider));
                }
            }
        }
    }
}
