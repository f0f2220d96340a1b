// Stands in for Firebase Performance Monitoring's FirebasePerfUrlConnection (the SDK is not served):
// the two static calls the app makes, without the timing traces. openStream fetches through OkHttp
// with the back-end redirect (the "backend.url" setting, see stubs/backend/BackendRedirect), so a
// run or test can serve the file from this machine; instrument hands back a connection to the same
// place with the same redirect (a fresh, unconnected one when "backend.url" points elsewhere).
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import backend.BackendRedirect;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FirebasePerfUrlConnection {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response.body().byteStream();
    }

    public static Object instrument(Object connection) throws IOException {
        HttpUrl target = BackendRedirect.Companion.target();
        if (target == null || !(connection instanceof URLConnection)) return connection;
        HttpUrl url = HttpUrl.get(((URLConnection) connection).getURL().toString());
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().url().openConnection();
    }
}
