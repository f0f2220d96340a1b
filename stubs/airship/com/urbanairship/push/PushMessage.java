// Stand-in for Airship's PushMessage (com.urbanairship:urbanairship-core, not served here): one
// push payload as a Bundle of strings; the actions are the JSON object under
// "com.urbanairship.actions".
package com.urbanairship.push;

import android.os.Bundle;

import com.urbanairship.actions.ActionValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    public String getExtra(String key) {
        return pushBundle.getString(key);
    }

    public String getAlert() {
        return getExtra(EXTRA_ALERT);
    }

    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }

    /** An actions payload that is not a JSON object gives no actions. */
    public Map<String, ActionValue> getActions() {
        Map<String, ActionValue> actions = new HashMap<>();
        String payload = getExtra(EXTRA_ACTIONS);
        if (payload == null) return actions;
        try {
            JSONObject json = new JSONObject(payload);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                actions.put(key, new ActionValue(json.opt(key)));
            }
        } catch (JSONException e) {
            return actions;
        }
        return actions;
    }
}
