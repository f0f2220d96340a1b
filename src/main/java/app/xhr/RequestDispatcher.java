/*
 * Holds HttpRequests in a pending queue and sends each one once the registered transforms let it
 * through. Every added transform gets a listener that calls drain() when the transform is
 * deactivated. drain() checks each request against the transforms in order. A request a transform
 * accepts is queued again for a later drain, and one that leaves a transform in state 2 is
 * dropped. A request that no transform stops is sent with retry().
 */
package app.xhr;

import analytics.Options;
import app.timer.Log2;
import app.transform.TransformBase;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RequestDispatcher {

    public final Options host;

    public final ArrayList interceptors = new ArrayList();

    public ConcurrentLinkedQueue pending = new ConcurrentLinkedQueue();

    public RequestDispatcher(Options host) {
        this.host = host;
    }

    public final void addInterceptor(TransformBase transform) {
        if (transform == null) {
            Log2.Logger.assertFail("Transform is null");
            return;
        }
        TransformBase.Listener listener = new TransformBase.Listener() {
            @Override
            public void onDeactivated() {
                drain();
            }
        };
        transform.listeners.add(listener);
        interceptors.add(transform);
    }

    public final void drain() {
        ConcurrentLinkedQueue current = pending;
        // The queue is swapped before iterating, so requests queued again here wait for the next
        // drain instead of being polled again in this loop.
        pending = new ConcurrentLinkedQueue();
        while (!current.isEmpty()) {
            HttpRequest request = (HttpRequest) current.poll();
            if (request != null) {
                int action = -1; // 0 = held back and queued again, 1 = passed every transform and is sent, 2 = stopped by a transform
                Iterator iter = interceptors.iterator();
                while (iter.hasNext()) {
                    TransformBase transform = (TransformBase) iter.next();
                    if (transform.accepts(request)) {
                        action = 0;
                        break;
                    }
                    transform.handleRequest(request);
                    if (transform.getState() == 2) {
                        action = 2;
                        break;
                    }
                }
                if (action == -1) action = 1;
                if (action == 0) {
                    pending.add(request);
                } else if (action == 1) {
                    request.retry();
                }
            }
        }
    }
}
