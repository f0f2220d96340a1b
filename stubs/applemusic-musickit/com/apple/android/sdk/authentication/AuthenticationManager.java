// Stand-in for Apple MusicKit for Android's authentication manager (not served here): builds the
// intent that starts the Apple Music sign-in.
package com.apple.android.sdk.authentication;

public interface AuthenticationManager {
    AuthIntentBuilder createIntentBuilder(String developerToken);
}
