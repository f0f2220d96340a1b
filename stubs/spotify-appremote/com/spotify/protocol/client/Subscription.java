// Stand-in for the Spotify App Remote SDK's subscription (not served here): the callback gets the
// current value and then every change, on the main thread, until the subscription is cancelled.
package com.spotify.protocol.client;

import android.os.Handler;
import android.os.Looper;

public class Subscription<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventCallback<T> callback;
    private T last;
    private volatile boolean canceled;

    public Subscription(T current) {
        this.last = current;
    }

    public Subscription<T> setEventCallback(EventCallback<T> callback) {
        this.callback = callback;
        post(last);
        return this;
    }

    public void post(T value) {
        last = value;
        handler.post(() -> {
            if (!canceled && callback != null) callback.onEvent(value);
        });
    }

    public void cancel() {
        canceled = true;
    }

    public interface EventCallback<T> {
        void onEvent(T data);
    }
}
