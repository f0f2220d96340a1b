// Stand-in for the Didomi consent SDK (not served here): the user's consent status.
package io.didomi.sdk.models;

public class UserStatus {
    private final String consentString;

    public UserStatus(String consentString) {
        this.consentString = consentString;
    }

    /** Empty while the user has made no choice. */
    public String getConsentString() {
        return consentString;
    }
}
