// Stand-in for the Didomi consent SDK (not served here): thrown when the SDK is used before it is ready.
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
    public DidomiNotReadyException() {
        super("Didomi SDK is not ready");
    }
}
