// Stand-in for Airship's PushManager (com.urbanairship:urbanairship-core, not served here): keeps
// the user-notifications-enabled flag (in the SDK's preference key) and the app's notification
// listener, and routes a notification open to that listener. No push provider, no network.
package com.urbanairship.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import notification2.NotificationInfo;
import notification2.NotificationListener;

public class PushManager {
    static final String USER_NOTIFICATIONS_ENABLED_KEY = "com.urbanairship.push.USER_NOTIFICATIONS_ENABLED";

    private final Context context;
    private final SharedPreferences preferences;
    private NotificationListener notificationListener;

    public PushManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.urbanairship.preferences", Context.MODE_PRIVATE);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(USER_NOTIFICATIONS_ENABLED_KEY, enabled).apply();
    }

    public boolean getUserNotificationsEnabled() {
        return preferences.getBoolean(USER_NOTIFICATIONS_ENABLED_KEY, false);
    }

    public void setNotificationListener(NotificationListener listener) {
        this.notificationListener = listener;
    }

    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    /**
     * A tap on a notification: the app's listener decides whether it opens the push itself; when
     * it does not, the app's launcher activity is started, as the SDK does by default.
     */
    void onNotificationOpened(PushMessage message, int notificationId, String notificationTag) {
        NotificationInfo info = new NotificationInfo(message, notificationId, notificationTag);
        NotificationListener listener = notificationListener;
        if (listener != null && listener.isSuppressed(info)) return;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launch.putExtra("com.urbanairship.push_bundle", message.getPushBundle());
        context.startActivity(launch);
    }
}
