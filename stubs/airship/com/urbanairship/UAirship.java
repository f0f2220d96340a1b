// Stand-in for Airship's UAirship (com.urbanairship:urbanairship-core, not served here): the
// process-wide entry point. takeOff builds the push manager and the channel, then hands the ready
// instance to the callback; nothing is sent over the network.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static volatile UAirship sharedAirship;
    private static Application application;

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private final PushManager pushManager;
    private final AirshipChannel channel;

    private UAirship(Application application) {
        this.pushManager = new PushManager(application);
        this.channel = new AirshipChannel(application);
    }

    public static void takeOff(Application application) {
        takeOff(application, null, null);
    }

    /**
     * Takes off once per application; a second call is ignored, as in the SDK. (A new application
     * object, as each Robolectric test makes, takes off anew.)
     */
    public static synchronized void takeOff(Application app, AirshipConfigOptions options, OnReadyCallback callback) {
        if (sharedAirship != null && application == app) return;
        application = app;
        UAirship airship = new UAirship(app);
        sharedAirship = airship;
        if (callback != null) callback.onAirshipReady(airship);
    }

    /**
     * On a device the SDK's provider has taken off before any app code runs; Robolectric creates
     * content providers only when asked, so the first call here takes off from the manifest's
     * autopilot instead (and anew for each new application object, as each Robolectric test makes).
     */
    public static UAirship shared() {
        automaticTakeOff();
        UAirship airship = sharedAirship;
        if (airship == null) throw new IllegalStateException("Take off must be called before shared()");
        return airship;
    }

    private static synchronized void automaticTakeOff() {
        Object app;
        try {
            app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // No running application: shared() reports that take-off is missing.
            return;
        }
        if (app == null || app == application) return;
        sharedAirship = null;
        application = null;
        Autopilot.automaticTakeOff((Application) app);
    }

    static boolean isFlying() {
        return sharedAirship != null;
    }

    public static Context getApplicationContext() {
        automaticTakeOff();
        if (application == null) throw new IllegalStateException("TakeOff must be called first.");
        return application.getApplicationContext();
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }
}
