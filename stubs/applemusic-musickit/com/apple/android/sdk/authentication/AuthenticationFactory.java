// Stand-in for Apple MusicKit for Android's authentication factory (not served here): gives the
// manager that starts the Apple Music sign-in.
package com.apple.android.sdk.authentication;

import android.content.Context;

public class AuthenticationFactory {
    public static AuthenticationManager createAuthenticationManager(Context context) {
        return developerToken -> new AuthIntentBuilder(context, developerToken);
    }
}
