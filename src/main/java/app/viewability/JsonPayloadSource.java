/*
 * Task host that pairs a SerialExecutor, fixed at construction, with a mutable JSONObject payload
 * that stays null until it is assigned.
 */
package app.viewability;

import app.impression.QueuedTask;
import app.impression.SerialExecutor;

import org.json.JSONObject;

public final class JsonPayloadSource implements QueuedTask.TaskHost {

    public final SerialExecutor dispatcher;
    public JSONObject payload;

    public JsonPayloadSource(SerialExecutor dispatcher) {
        this.dispatcher = dispatcher;
    }
}
