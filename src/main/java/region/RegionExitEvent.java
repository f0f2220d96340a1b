/*
 * Analytics event named "region_event", version 2. Its parameters always carry the action "exit",
 * with region_id and source set to null. toEvent wraps those parameters through JsonParser.of.
 * isValid logs a debug message and returns false on every call.
 */
package region;

import app.analytics.AnalyticsEvent;

import json.JsonConvertible;
import json.JsonObject;
import json.JsonParser;

import logging.UALog;

public final class RegionExitEvent extends AnalyticsEvent implements JsonConvertible {

    @Override
    public final JsonObject buildParams() {
        JsonObject empty = JsonObject.EMPTY;
        JsonObject.Builder builder = new JsonObject.Builder();

        builder.put("region_id", null);
        builder.put("source", null);
        builder.put("action", "exit");

        return builder.build();

    }

    @Override
    public final JsonParser toEvent() {
        JsonParser event;

        event = JsonParser.of(buildParams());

        return event;
    }

    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public final String getName() {
        return "region_event";
    }

    @Override
    public final boolean isValid() {

        UALog.d("The region ID and source must not be null.");
        return false;
    }
}
