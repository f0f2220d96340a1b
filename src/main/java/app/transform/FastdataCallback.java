/*
 * Each failed attempt logs a warning through Log2.Logger; giving up adds no further action.
 */
package app.transform;

import app.timer.Log2;

import app.xhr.HttpRequest;

/**
 * Logs failed Fastdata requests.
 */
public final class FastdataCallback implements HttpRequest.FailureListener {
    @Override
    public void onAttemptFailed() {
        Log2.Logger.warn("Fastdata request failed.");
    }

    @Override
    public void onGiveUp() {

    }
}
