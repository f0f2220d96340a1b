package com.amazon.device.ads;

import org.json.JSONException;
import org.json.JSONObject;

// Writes the state into the given JSON object under the "state" key.
public final class q2_2 extends j2_2 {
    public final l2_2 h;

    public q2_2(final l2_2 h) {
        super("state");
        this.h = h;
    }

    @Override
    public final void a(final JSONObject jsonObject) throws JSONException {
        // This stores the text form of h, not a nested object.
        jsonObject.put(a, h.toString());
    }
}
