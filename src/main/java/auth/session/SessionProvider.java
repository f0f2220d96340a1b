/*
 * Source of a session token: read it now, observe its changes, or refresh it.
 */
package auth.session;

import values.ValueSource;

public interface SessionProvider {
    public String getToken();

    public ValueSource<String> observeToken();

    void refresh();
}
