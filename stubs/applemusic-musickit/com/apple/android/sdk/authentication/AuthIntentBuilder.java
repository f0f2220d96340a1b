// Stand-in for Apple MusicKit for Android's sign-in intent builder (not served here): the intent to
// SDKUriHandlerActivity carries the developer token and the affiliate/campaign parameters.
package com.apple.android.sdk.authentication;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class AuthIntentBuilder {
    private final Context context;
    private final String developerToken;
    private HashMap<String, String> customParams;

    public AuthIntentBuilder(Context context, String developerToken) {
        this.context = context;
        this.developerToken = developerToken;
    }

    public AuthIntentBuilder setCustomParams(HashMap<String, String> params) {
        this.customParams = params;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, SDKUriHandlerActivity.class);
        intent.putExtra("developer_token", developerToken);
        if (customParams != null && !customParams.isEmpty()) {
            intent.putExtra("custom_params", customParams);
        }
        return intent;
    }
}
