// Stands in for the Triton mobile SDK's on-demand ad loader, AdLoader (the SDK is not served; the tree
// names its package com.brivalor). load(url) asks the ad server for its VAST answer through OkHttp with
// the back-end redirect (the "backend.url" setting, see stubs/backend/BackendRedirect), puts the first
// media file and the impression URLs into the ad bundle ("url", "impression_tracking_urls") and hands
// it to the listener on the main thread; a failed answer gives its HTTP code, no answer -1.
package com.brivalor.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import backend.BackendRedirect;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AdLoader {
    public interface AdLoaderListener {
        void onAdLoaded(AdLoader adLoader, Bundle ad);

        void onAdLoadingError(AdLoader adLoader, int errorCode);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new BackendRedirect()).build();

    private AdLoaderListener listener;

    public void setListener(AdLoaderListener listener) {
        this.listener = listener;
    }

    public void load(String adRequest) {
        new Thread(() -> {
            Bundle ad = null;
            int error = -1;
            try (Response response = CLIENT.newCall(new Request.Builder().url(adRequest).build()).execute()) {
                if (response.isSuccessful()) ad = parse(response.body().string());
                else error = response.code();
            } catch (Exception e) {
                // No answer, or one that is no VAST: the error stays -1.
            }
            Bundle result = ad;
            int code = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) return;
                if (result != null) listener.onAdLoaded(this, result);
                else listener.onAdLoadingError(this, code);
            });
        }).start();
    }

    private static Bundle parse(String vast) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(vast.getBytes(StandardCharsets.UTF_8)));
        Bundle ad = new Bundle();
        NodeList media = doc.getElementsByTagName("MediaFile");
        if (media.getLength() > 0) ad.putString("url", media.item(0).getTextContent().trim());
        ArrayList<String> impressions = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName("Impression");
        for (int i = 0; i < nodes.getLength(); i++) impressions.add(nodes.item(i).getTextContent().trim());
        ad.putStringArrayList("impression_tracking_urls", impressions);
        return ad;
    }
}
