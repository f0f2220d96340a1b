// Stand-in for Apple MusicKit for Android's sign-in errors (not served here).
package com.apple.android.sdk.authentication;

public enum TokenError {
    USER_CANCELLED
}
