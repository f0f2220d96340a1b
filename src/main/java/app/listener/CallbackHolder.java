package app.listener;

/**
 * Holds one callback, and the constructor takes only a DefaultResultCallback.
 */
public final class CallbackHolder {
    public final ResultCallback callback;

    public CallbackHolder(DefaultResultCallback callback2) {
        this.callback = callback2;
    }
}
