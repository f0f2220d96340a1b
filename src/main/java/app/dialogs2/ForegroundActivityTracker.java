package app.dialogs2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The host of FragmentDialogHelper: keeps the activity in the foreground, so that dialogs asked
 * for outside any screen are shown on it. Null while no AppCompatActivity is resumed.
 */
public final class ForegroundActivityTracker implements Application.ActivityLifecycleCallbacks {

    public AppCompatActivity activity;

    public ForegroundActivityTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
