/*
 * Tracks enabled and active flags plus a listener list; deactivate clears active and notifies
 * every listener in list order, and accepts mirrors active. A repeated deactivate notifies all
 * listeners again, and a non-Listener item in the raw list throws ClassCastException.
 */
package app.transform;

import app.xhr.HttpRequest;

import java.util.ArrayList;

public abstract class TransformBase {
    public final ArrayList listeners = new ArrayList();
    public boolean enabled = true;
    public boolean active = true;

    public final void deactivate() {
        active = false;

        for (Object item : this.listeners) {
            Listener listener = (Listener) item;
            listener.onDeactivated();
        }
    }

    public abstract void handleRequest(HttpRequest req);

    // 2 = disabled, 0 = still active, 1 = finished
    public int getState() {
        if (!enabled) {
            return 2;
        } else if (active) {
            return 0;
        } else {
            return 1;
        }
    }

    public boolean accepts(HttpRequest req) {
        return active;
    }

    public interface Listener {
        void onDeactivated();
    }
}
