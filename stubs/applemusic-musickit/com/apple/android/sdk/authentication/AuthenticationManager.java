// Stand-in for Apple MusicKit for Android's authentication manager (not served here): builds the
// intent that starts the Apple Music sign-in and reads the sign-in's answer.
package com.apple.android.sdk.authentication;

import android.content.Intent;

public interface AuthenticationManager {
    AuthIntentBuilder createIntentBuilder(String developerToken);

    /** The Music user token the sign-in handed back, or USER_CANCELLED when it gave none. */
    default TokenResult handleTokenResult(Intent data) {
        String token = data == null ? null : data.getStringExtra("music_user_token");
        return token == null || token.isEmpty() ? new TokenResult(null, TokenError.USER_CANCELLED) : new TokenResult(token, null);
    }
}
