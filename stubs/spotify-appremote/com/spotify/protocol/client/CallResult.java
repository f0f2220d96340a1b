// Stand-in for the Spotify App Remote SDK's one-off call result (not served here): the callback gets
// the result on the main thread.
package com.spotify.protocol.client;

import android.os.Handler;
import android.os.Looper;

public class CallResult<T> {
    private final T result;

    public CallResult(T result) {
        this.result = result;
    }

    public CallResult<T> setResultCallback(ResultCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        return this;
    }

    public interface ResultCallback<T> {
        void onResult(T data);
    }
}
