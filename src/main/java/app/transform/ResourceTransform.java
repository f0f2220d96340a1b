/*
 * Transform bound to a YouboraAnalytics source that starts inactive, overriding the base default.
 * For /start requests it copies the transportFormat parameter into the source session headers;
 * getUrl prefers options.resourceUrl when options and that value are both set, falling back to
 * url, and cancel deactivates through the base, notifying its listeners.
 */
package app.transform;

import android.os.Handler;

import analytics.Options;
import analytics.YouboraAnalytics;

import app.xhr.HttpRequest;

import java.util.HashMap;

public final class ResourceTransform extends TransformBase {
    public final YouboraAnalytics source;
    public Handler handler;
    public TransformTimeout timeoutTask;
    public String url;

    public ResourceTransform(YouboraAnalytics source) {
        this.source = source;
        this.active = false;
    }

    @Override
    public final void handleRequest(HttpRequest req) {
        if ("/start".equals(req.path)) {
            HashMap<String, String> headers = source.sessionState.headers;
            String transportFormat = req.getParam(null, "transportFormat");
            headers.put("transportFormat", transportFormat);
        }
    }

    public final String getUrl() {
        final YouboraAnalytics src = source;

        if (src != null) {
            Options options = src.options;
            if (options != null && options.resourceUrl != null) {
                return src.options.resourceUrl;
            }
        }

        return url;
    }

    public final void cancel() {
        deactivate();
    }
}
