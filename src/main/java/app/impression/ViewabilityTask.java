package app.impression;

import java.util.HashSet;

import org.json.JSONObject;

import app.viewability.JsonPayloadSource;

/**
 * Base task that reports the view state of a set of ad sessions together with a JSON payload.
 */
public abstract class ViewabilityTask extends QueuedTask {
    public final HashSet<String> adSessionIds;
    public final JSONObject payload;
    /**
     * Timestamp of the report, compared with the timestamp of each session's state publisher.
     */
    public final long       timeMillis;

    public ViewabilityTask(JsonPayloadSource host, HashSet<String> sessionIds, JSONObject json, long when) {
        super(host);

        // Copies the ids, so later changes to the caller's set do not change which sessions this
        // task reports to.
        adSessionIds = new HashSet<>(sessionIds);
        payload = json;
        timeMillis = when;
    }
}
