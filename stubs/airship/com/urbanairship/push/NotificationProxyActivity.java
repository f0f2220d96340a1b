// Stand-in for Airship's NotificationProxyActivity (com.urbanairship:urbanairship-core, not served
// here): the activity a notification's tap starts. It hands the push to PushManager (taking off
// first if the app has not), which calls the app's listener, and closes.
package com.urbanairship.push;

import android.app.Activity;
import android.os.Bundle;

import com.urbanairship.UAirship;

public class NotificationProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle push = getIntent().getBundleExtra("com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE");
        if (push != null) {
            UAirship.shared().getPushManager().onNotificationOpened(new PushMessage(push),
                    getIntent().getIntExtra("com.urbanairship.push.NOTIFICATION_ID", -1),
                    getIntent().getStringExtra("com.urbanairship.push.NOTIFICATION_TAG"));
        }
        finish();
    }
}
