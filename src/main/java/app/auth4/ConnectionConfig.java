/*
 * Immutable pair of a client and an options object; SpotifyAuthenticator builds one as its shared
 * default.
 */
package app.auth4;

import com.google.android.gms.internal.ads.de_2;
import com.google.android.gms.internal.measurement.w7_2;

public final class ConnectionConfig {
    public final de_2 client;
    public final w7_2 options;

    public ConnectionConfig(de_2 client,
                            w7_2 options) {
        this.client = client;
        this.options = options;
    }
}
