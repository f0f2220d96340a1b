// Stand-in for Apple MusicKit for Android's sign-in activity (not served here). There is no Apple
// Music app and no Apple sign-in service on this machine: the flow ends at once as cancelled, so the
// caller gets no Music user token.
package com.apple.android.sdk.authentication;

import android.app.Activity;
import android.os.Bundle;

public class SDKUriHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
