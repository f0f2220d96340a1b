// Stand-in for the Spotify App Remote SDK's user API (not served here): the user's capabilities, which
// allow playing on demand only for a Premium account (SpotifyAppRemote.premium, off unless a test sets it).
package com.spotify.android.appremote.api;

import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.types.Capabilities;

public class UserApi {
    private final boolean premium;

    UserApi(boolean premium) {
        this.premium = premium;
    }

    public CallResult<Capabilities> getCapabilities() {
        return new CallResult<>(new Capabilities(premium));
    }
}
