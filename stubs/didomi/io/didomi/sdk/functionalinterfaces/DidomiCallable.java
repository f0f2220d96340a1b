// Stand-in for the Didomi consent SDK (not served here): the callback of onReady.
package io.didomi.sdk.functionalinterfaces;

public interface DidomiCallable {
    void call() throws Exception;
}
