/*
 * When run, deactivates the transform and logs an error only if it is still active, so a transform
 * already cancelled or finished is left untouched.
 */
package app.transform;

import app.timer.Log2;

public final class TransformTimeout implements Runnable {
    public final ResourceTransform transform;

    public TransformTimeout(ResourceTransform transform) {
        this.transform = transform;
    }

    @Override
    public final void run() {
        if (transform.active) {
            transform.deactivate();
            Log2.Logger.error("ResourceTransform has exceeded the maximum execution time (3s) and will be aborted.");
        }
    }
}
