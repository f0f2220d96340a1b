package app.listener;

/**
 * Holds one callback, and the constructor takes only a ResultCallback.
 */
public final class CallbackHolder {
    public final ResultCallback callback;

    public CallbackHolder(ResultCallback callback2) {
        this.callback = callback2;
    }
}
