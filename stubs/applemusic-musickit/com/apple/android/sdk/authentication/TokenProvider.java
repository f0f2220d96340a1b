// Stand-in for Apple MusicKit for Android's authentication module (not served here): what gives the
// player the developer token and the signed-in user's Music user token.
package com.apple.android.sdk.authentication;

public interface TokenProvider {
    String getDeveloperToken();

    String getUserToken();
}
