// Stand-in for Apple MusicKit for Android's sign-in answer (not served here): the Music user token,
// or the error that ended the sign-in.
package com.apple.android.sdk.authentication;

public class TokenResult {
    private final String musicUserToken;
    private final TokenError error;

    TokenResult(String musicUserToken, TokenError error) {
        this.musicUserToken = musicUserToken;
        this.error = error;
    }

    public boolean isError() {
        return error != null;
    }

    public String getMusicUserToken() {
        return musicUserToken;
    }
}
