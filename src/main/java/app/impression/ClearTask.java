/*
 * Clears the host's last reported payload in the background, so the next visible-state report is
 * compared against null.
 */
package app.impression;

import app.viewability.JsonPayloadSource;

public final class ClearTask extends QueuedTask {
    public ClearTask(TaskHost host) {
        super(host);
    }

    @Override
    public String doInBackground(Object... params) {
        JsonPayloadSource src = (JsonPayloadSource) host;

        src.payload = null;

        return null;
    }
}
